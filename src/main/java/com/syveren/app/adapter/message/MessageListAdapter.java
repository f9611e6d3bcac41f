/*
 * Feeds a list of MessageTable records to a swipe-enabled list through the swipe library's
 * adapter. Row creation is split into generateView, which inflates once and wires the swipe layout
 * and delete button, and fillValues, which binds data on every display. fillValues stores the
 * current position in the delete button's tag. The delete click reads that tag back and tells the
 * registered InDeleteItemListener which index to delete. Title, info and a shortened add_time go
 * into three text views, each blanked when its source is empty.
 */
package com.syveren.app.adapter.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.view.abview.AbOnItemClickListener;
import com.alrono.api.table.MessageTable;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseSwipeAdapter {

    private AbOnItemClickListener abOnItemClickListener;
    private Context mContext;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private int mRightWidth = 0;
    private ArrayList<String> items = new ArrayList<String>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public Handler parentHandler;
    public List<MessageTable> mMessages;
    public int flag;
    private LayoutInflater mInflater;

    public MessageListAdapter(Context context, List<MessageTable> messages) {

        mContext = context;
        mMessages = messages;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        // A null message list counts as empty, and getItem returns null for it instead of
        // indexing.
        return (mMessages != null ? mMessages.size() : 0);

    }

    @Override
    public Object getItem(int position) {

        return (mMessages != null ? mMessages.get(position) : null);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id from the item layout, whatever the position.
        return R.id.swipe;
    }


    @Override
    public View generateView(int position, ViewGroup parent) {

        // 滑动
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
        final LinearLayout ll_delete = (LinearLayout) v.findViewById(R.id.ll_delete);

        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // Right swipe is turned off on each new row; the onOpen callback below has an empty body.
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });

        // The index is read from the tag that fillValues sets on each bind. When no listener is
        // set, the click does nothing.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inDeleteItemListener!=null){
                    inDeleteItemListener.deleteItem((Integer) v.getTag());
                }

            }
        });

        return v;
    }

    /**
     * 根据数据填充layout
     */
    @Override
    public void fillValues(int position, View convertView) {

        TextView username = (TextView) convertView.findViewById(R.id.username);
        TextView shopname = (TextView) convertView.findViewById(R.id.shopname);
        TextView yjhl = (TextView) convertView.findViewById(R.id.yjhl);
        // The position is written to the delete button on every bind, so a recycled row reports
        // its current index rather than the one it was created for.
        convertView.findViewById(R.id.ll_delete).setTag(position);

        MessageTable messageTable = mMessages.get(position);

        if(!TextUtils.isEmpty(messageTable.title)){
            username.setText(messageTable.title);
        } else {
            username.setText("");
        }
        if(!TextUtils.isEmpty(messageTable.info)){
            yjhl.setText(messageTable.info);
        } else {
            yjhl.setText("");
        }
        // The split chain needs add_time to contain a space, two dashes before it and a colon
        // after it; if any part is absent, an array index throws.
        if(!TextUtils.isEmpty(messageTable.add_time)){
            // "yyyy-MM-dd HH:mm:ss" -> "MM-dd HH:mm"
            shopname.setText(mMessages.get(position).add_time.split(" ")[0].split("-")[1]+"-"+mMessages.get(position).add_time.split(" ")[0].split("-")[2]+" "+mMessages.get(position).add_time.split(" ")[1].split(":")[0]+":"+mMessages.get(position).add_time.split(" ")[1].split(":")[1]);
        } else {
            shopname.setText("");
        }
    }


    /**
     * Package-private and null until setInDeleteItemListener is called; the delete click checks
     * for null before calling it.
     */
    MessageListAdapter.InDeleteItemListener inDeleteItemListener;

    public void setInDeleteItemListener(MessageListAdapter.InDeleteItemListener _inDeleteItemListener) {
        inDeleteItemListener = _inDeleteItemListener;
    }

    /**
     * Receives the row position read from the delete button's tag.
     */
    public interface InDeleteItemListener {
        void deleteItem(int index);
    }

}
