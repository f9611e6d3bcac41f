/*
 * Shows Order_itemTable entries as rows with a product image, title, price prefixed with a yuan
 * sign, SKU text and a pick-status label. getView reuses rows through a ViewHolder kept in the
 * view tag. Each displayed text is overwritten on every bind, so a recycled row does not keep an
 * earlier item's values. The image is handed to Utils.getImage together with the item's img value.
 */
package com.syveren.app.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.Order_itemTable;

import java.util.ArrayList;

public class CancelOrderItemListAdapter extends BaseAdapter {
    private ArrayList<Order_itemTable> list;
    private Context mContext;

    public CancelOrderItemListAdapter(ArrayList<Order_itemTable> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView index the list without that check.
        return list != null ? list.size() : 0;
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
        // Only new rows inflate the layout and look up their child views; recycled rows recover
        // them from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_cancel_order_item,
                    null);

            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
            viewHolder.tvProPrice = (TextView) convertView.findViewById(R.id.tv_pro_price);
            viewHolder.tvSkuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
            viewHolder.tvProNums = (TextView) convertView.findViewById(R.id.tv_pro_nums);
            viewHolder.tv_pick_status = (TextView) convertView.findViewById(R.id.tv_pick_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Utils.getImage(mContext, viewHolder.ivProduct, list.get(position).img);
        if (!TextUtils.isEmpty(list.get(position).title)) {
            viewHolder.tvProTitle.setText(list.get(position).title);
        } else {
            viewHolder.tvProTitle.setText("");
        }
        if (! TextUtils.isEmpty(list.get(position).price)) {
            // The price is a string shown as-is after the ￥ sign, e.g. "12.50" becomes "￥12.50";
            // no number formatting is applied.
            viewHolder.tvProPrice.setText("￥" + list.get(position).price);
        } else {
            viewHolder.tvProPrice.setText("");
        }
        if (! TextUtils.isEmpty(list.get(position).sku_info)) {
            viewHolder.tvSkuName.setText(list.get(position).sku_info);
        } else {
            viewHolder.tvSkuName.setText("");
        }

        // pick_status "1" shows the picked label; any other non-empty value shows the unpicked
        // label, and an empty value clears the text.
        if (!TextUtils.isEmpty(list.get(position).pick_status)){
            if (list.get(position).pick_status.equals("1")) {
                viewHolder.tv_pick_status.setText("已拣");
            }else {
                viewHolder.tv_pick_status.setText("未拣");
            }
        }else {
            viewHolder.tv_pick_status.setText("");
        }


        return convertView;
    }

    /**
     * Cached child views for one row, filled once when the row is inflated.
     */
    class ViewHolder {
        ImageView ivProduct;
        TextView tvProTitle;
        TextView tvProPrice;
        TextView tvSkuName;
        TextView tvProNums;
        TextView tv_pick_status;
        View viewWhite;
    }
}
