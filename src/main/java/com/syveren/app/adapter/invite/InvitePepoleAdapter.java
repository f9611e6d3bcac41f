/*
 * Binds a list of UserTable records to list rows, one inflated item layout per user, showing an
 * avatar, a name, a level title and a last-time value split across two text views. getView reuses
 * recycled rows through a ViewHolder stored as the view tag. It clears every text field, then
 * fills only those whose source value is non-empty. The avatar is loaded by Glide from a URL built
 * from the user id, with a placeholder drawable when the load fails or the model is null.
 */
package com.syveren.app.adapter.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syveren.app.R;
import com.alrono.api.table.UserTable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class InvitePepoleAdapter extends BaseAdapter {
    private ArrayList<UserTable> list;
    private Context mContext;
    public InvitePepoleAdapter(ArrayList<UserTable> list, Context mContext){
        this.list = list;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView index the list directly, so they
        // rely on a non-null list whenever the count is positive.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its child views; a recycled row takes
        // its holder back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_invite_pepole,
                    null);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.user_avatar);
            viewHolder.tvUserLevel = (TextView) convertView.findViewById(R.id.tv_user_level);
            viewHolder.tvUserTime = (TextView) convertView.findViewById(R.id.tv_user_time);
            viewHolder.tv_user_time_minute = (TextView) convertView.findViewById(R.id.tv_user_time_minute);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The URL ends in the user id, so each row requests its own image; Glide shows
        // no_login_head when the request fails or the model is null.
        String url = "https://api.store.example/index.php/api/assets/avatar?uid=" + list.get(position).id;
        Glide.with(mContext).load(url).
                error(R.drawable.no_login_head).
                fallback(R.drawable.no_login_head).
                into(viewHolder.roundedImageView);
        // All four texts are cleared first because a recycled row still shows the previous user's
        // values; each is then set only when its field has content.
        viewHolder.tvUserName.setText("");
        viewHolder.tvUserTime.setText("");
        viewHolder.tv_user_time_minute.setText("");
        viewHolder.tvUserLevel.setText("");
        if (! TextUtils.isEmpty(list.get(position).username)) {
            viewHolder.tvUserName.setText(list.get(position).username);
        }

        if (! TextUtils.isEmpty(list.get(position).last_time)){
            // last_time is split on a space into its date and time halves, so a value shaped like
            // "yyyy-MM-dd HH:mm:ss" fills the two views separately; the value must contain a
            // space, since index 1 is read.
            viewHolder.tvUserTime.setText(list.get(position).last_time.split(" ")[0]);
            viewHolder.tv_user_time_minute.setText(list.get(position).last_time.split(" ")[1]);
        }

        // The level title is shown only when a level object exists and its id is non-empty; the
        // title itself is not checked for emptiness.
        if(list.get(position).user_level!=null) {
            if(!TextUtils.isEmpty(list.get(position).user_level.id)){
                viewHolder.tvUserLevel.setText(list.get(position).user_level.title);
            }

        }
        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
       TextView  tvUserName;
       RoundedImageView roundedImageView;
       TextView  tvUserLevel;
       TextView  tvUserTime;
       TextView tv_user_time_minute;

    }
}
