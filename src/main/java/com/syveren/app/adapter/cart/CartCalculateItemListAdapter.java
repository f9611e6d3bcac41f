/*
 * Binds each cart entry of a checkout group to a read-only row showing image, title, SKU text,
 * price and remark, and reports taps on the remark area by position. getView reuses rows through a
 * ViewHolder kept in the view tag, fills every field on each bind, and sets a fresh click handler
 * that forwards to the listener given to setOnClickBeiZhuListener. The constructor's list is held
 * by reference and read on every call, so a caller that changes it must refresh the list view.
 */
package com.syveren.app.adapter.cart;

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
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.CartTable;

import java.util.ArrayList;

/**
 * 类描述--结算
 */

public class CartCalculateItemListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CartTable> list;

    /**
     * Returns the same list object the adapter reads from, so changes made through it appear on
     * the next bind.
     */
    public ArrayList<CartTable> getList() {
        return list;
    }

    public CartCalculateItemListAdapter(ArrayList<CartTable> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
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
        ViewHolder holder;
        // Only a newly inflated row looks up its child views; a recycled row takes them from the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_cart_item_calculate, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
            holder.tv_pro_size= (TextView) convertView.findViewById(R.id.tv_pro_size);
            holder.tv_pro_price= (TextView) convertView.findViewById(R.id.tv_pro_price);
            holder.view_splite= convertView.findViewById(R.id.view_splite);
            holder.tv_remark= (TextView) convertView.findViewById(R.id.tv_remark);
            holder.ll_beizhu= (LinearLayout) convertView.findViewById(R.id.ll_beizhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden under the last row only: with three entries, position 2 gets GONE
        // and positions 0 and 1 get VISIBLE. Both branches set visibility because a recycled row
        // may carry the other state.
        if (position== list.size()-1){
            holder.view_splite.setVisibility(View.GONE);
        }else {
            holder.view_splite.setVisibility(View.VISIBLE);
        }
        Utils.getImage(mContext, holder.ivPic, list.get(position).item.img);
        // Empty or null text clears the field, so a recycled row does not keep another entry's
        // value.
        if (!TextUtils.isEmpty(list.get(position).item.title)){
            holder.tvProTitle.setText(list.get(position).item.title);
        } else {
            holder.tvProTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).sku_info)){
            holder.tv_pro_size.setText(list.get(position).sku_info);
        } else {
            holder.tv_pro_size.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).price)){
            // The price gets a yuan sign prefix: "12.50" is shown as "￥12.50".
            holder.tv_pro_price.setText("￥"+list.get(position).price);
        } else {
            holder.tv_pro_price.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).remark)){
            holder.tv_remark.setText(list.get(position).remark);
        } else {
            holder.tv_remark.setText("");
        }
        // A new handler is set on every bind so it captures this bind's position rather than the
        // one the recycled row showed before.
        holder.ll_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (onClickBeiZhuListener!=null){
                    onClickBeiZhuListener.clickBeiZhu(position);
                }
            }
        });

        return convertView;
    }
        public OnClickBeiZhuListener onClickBeiZhuListener;
        public void setOnClickBeiZhuListener(OnClickBeiZhuListener dl){
            this.onClickBeiZhuListener=dl;
        }
        /**
         * Callback for remark taps; position is the index in this adapter's list.
         */
        public interface OnClickBeiZhuListener{
            void clickBeiZhu(int position);
        }

        class ViewHolder {
        ImageView ivPic;
        TextView tvProTitle;
        TextView tv_pro_size;
        TextView tv_pro_price;
        TextView tv_remark;
        View view_splite;
        LinearLayout ll_beizhu;
    }

}
