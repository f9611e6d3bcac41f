/*
 * Lays out checkout as one row per brand group, showing brand title, item count, total price and
 * shipping, with the group's cart entries listed inside the row by a nested
 * CartCalculateItemListAdapter. Each bind builds a new inner adapter over the group's cart_list
 * and relays its remark taps upward as a pair of group index and entry index. Rows are recycled
 * through a ViewHolder kept in the view tag, and each text field is either filled or cleared on
 * every bind.
 */
package com.syveren.app.adapter.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;
import com.alrono.api.data.CartByBrandItemData;

import java.util.ArrayList;

/**
 * 类描述--结算
 */

public class CartCalculateListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CartByBrandItemData> list;
    private String total = "0";

    public CartCalculateListAdapter(ArrayList<CartByBrandItemData> list, Context context) {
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
        final ViewHolder holder;
        // Only a newly inflated row looks up its child views; a recycled row takes them from the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_cart_calculate, null);
            holder.lvProduct = (MyListView2) convertView.findViewById(R.id.lv_product);
            holder.tvBrandTitle = (TextView) convertView.findViewById(R.id.tv_brand_title);
            holder.tvTotalNums = (TextView) convertView.findViewById(R.id.tv_total_nums);
            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_express = (TextView) convertView.findViewById(R.id.tv_express);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text is set or cleared so a recycled row does not show another group's values.
        if (!TextUtils.isEmpty(list.get(position).brand_title)) {
            holder.tvBrandTitle.setText(list.get(position).brand_title);
        } else {
            holder.tvBrandTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).total_nums)) {
            // With total_nums "3" the text reads "共3件".
            holder.tvTotalNums.setText("共" + list.get(position).total_nums + "件");
        } else {
            holder.tvTotalNums.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).total_price)) {
            holder.tvTotalPrice.setText("￥" + list.get(position).total_price);
        } else {
            holder.tvTotalPrice.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).total_express)) {
            // With total_express "10" the text reads "（含运费：10）"; the full-width brackets are part
            // of the string.
            holder.tv_express.setText("（含运费：" + list.get(position).total_express + "）");
        } else {
            holder.tv_express.setText("");
        }
        // A new inner adapter is made on each bind, because the recycled inner list may have shown
        // a different group's entries.
        CartCalculateItemListAdapter adapter = new CartCalculateItemListAdapter(list.get(position).cart_list, mContext);
        holder.lvProduct.setAdapter(adapter);
        // The inner adapter reports only the entry index; this handler adds the group position
        // captured from this bind, so a tap on entry 2 of group 1 calls clickBeiZhu(1, 2).
        adapter.setOnClickBeiZhuListener(new CartCalculateItemListAdapter.OnClickBeiZhuListener() {
            @Override
            public void clickBeiZhu(int cartItemPosition) {
                if (onClickBeiZhuListener!=null){
                    onClickBeiZhuListener.clickBeiZhu(position,cartItemPosition);
                }

            }
        });



        return convertView;
    }
    /**
     * Left null, remark taps from any group are dropped.
     */
    public OnClickBeiZhuListener onClickBeiZhuListener;
    public void setOnClickBeiZhuListener(OnClickBeiZhuListener dl){
        this.onClickBeiZhuListener=dl;
    }

/**
 * Callback for remark taps; position is the group index and cartItemPosition the index within that
 * group's cart_list.
 */
public interface OnClickBeiZhuListener{
    void clickBeiZhu(int position,int cartItemPosition);
}
    class ViewHolder {
        MyListView2 lvProduct;
        TextView tvBrandTitle;
        TextView tvTotalNums;
        TextView tvTotalPrice;
        TextView tv_express;
    }
}
