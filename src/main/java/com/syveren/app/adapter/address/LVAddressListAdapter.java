/*
 * Fills a list of saved addresses, each row showing name, phone, the joined address and whether it
 * is the default, and reports taps on a row's edit, delete and set-default areas to one listener.
 * getView reuses recycled rows through a holder kept in the view's tag, rebinds every field for
 * the given position and reattaches the three click listeners. Each listener passes a type code
 * and the row position. The listener is optional; with none set, the taps do nothing.
 */
package com.syveren.app.adapter.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.alrono.api.table.User_addressTable;

import java.util.List;

public class LVAddressListAdapter extends BaseAdapter {

    public String type = "0";
    /**
     * Address rows; a null list makes the adapter report zero rows.
     */
    private List<User_addressTable> mOrders;
    private Context mContext;
    private OnBottomItemListener onBottomItemListener;

    public LVAddressListAdapter(List<User_addressTable> list, Context context) {
        this.mOrders = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up child views only for a new row; recycled rows take the holder
        // stored in their tag.
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the row's root element are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_address, null);
            viewHolder = new ViewHolder();
            viewHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tvUsertel = (TextView) convertView.findViewById(R.id.tv_user_tel);
            viewHolder.tvUserAddress = (TextView) convertView.findViewById(R.id.tv_user_address);
            viewHolder.ll_default = (LinearLayout) convertView.findViewById(R.id.ll_default);
            viewHolder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            viewHolder.llDel = (LinearLayout) convertView.findViewById(R.id.ll_del);

            viewHolder.ivDefaultChecked = (ImageView) convertView.findViewById(R.id.iv_default_selected);
            viewHolder.ivDefaultUnChecked = (ImageView) convertView.findViewById(R.id.iv_default_unselected);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Empty or null names and phones are set to "" explicitly, so a recycled row never keeps
        // another address's text.
        if (!TextUtils.isEmpty(mOrders.get(position).name)) {
            viewHolder.tvUsername.setText(mOrders.get(position).name);
        } else {
            viewHolder.tvUsername.setText("");
        }
        if (!TextUtils.isEmpty(mOrders.get(position).tele)) {
            viewHolder.tvUsertel.setText(mOrders.get(position).tele);
        } else {
            viewHolder.tvUsertel.setText("");
        }
        // Province, city, area and street are joined with no separator; string concatenation
        // writes any null part as "null".
        viewHolder.tvUserAddress.setText(mOrders.get(position).province + mOrders.get(position).city + mOrders.get(position).area + mOrders.get(position).address);
        // Only the exact string "1" counts as default; exactly one of the two icons is visible
        // afterwards.
        if (mOrders.get(position).is_default.equals("1")) {
            viewHolder.ivDefaultChecked.setVisibility(View.VISIBLE);
            viewHolder.ivDefaultUnChecked.setVisibility(View.GONE);
        } else {
            viewHolder.ivDefaultChecked.setVisibility(View.GONE);
            viewHolder.ivDefaultUnChecked.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind so a recycled row reports its current position;
        // code "0" means edit.
        viewHolder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomItemListener != null) {
                    onBottomItemListener.onBottomClick("0", position);
                }
            }
        });
        // Code "1" means delete.
        viewHolder.llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomItemListener != null) {
                    onBottomItemListener.onBottomClick("1", position);
                }
            }
        });
        // Code "2" means set as default.
        viewHolder.ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomItemListener != null) {
                    onBottomItemListener.onBottomClick("2", position);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null silences the taps.
     */
    public void setOnBottomItemListener(OnBottomItemListener onBottomItemListener) {
        this.onBottomItemListener = onBottomItemListener;
    }

    /**
     * type is "0" for edit, "1" for delete or "2" for set default, and position is the row index
     * the tap came from.
     */
    public interface OnBottomItemListener {
        void onBottomClick(String type, int position);
    }

    /**
     * Caches the row's child views so rebinding avoids repeated findViewById calls.
     */
    class ViewHolder {
        public TextView tvUsername;
        public TextView tvUsertel;
        public TextView tvUserAddress;
        public LinearLayout ll_default, llEdit, llDel;
        public ImageView ivDefaultChecked, ivDefaultUnChecked;
    }
}
