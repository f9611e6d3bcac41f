/*
 * Shows the payment methods as rows of icon, title and tip, marking at most one row as selected.
 * The selection lives in the public selectedPosition field, which getView compares with each row's
 * position; the adapter itself never changes it, so a caller sets it and refreshes the list to
 * move the mark. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.syveren.app.adapter.cart;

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
import com.alrono.api.data.Pay_list_itemData;

import java.util.ArrayList;

/**
 * 列表  - - >支付方式
 */

public class CartCalculatePayListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Pay_list_itemData> list;
    /**
     * Starts at 0, so the first method is marked until a caller changes it; a value outside the
     * list marks no row.
     */
    public int selectedPosition = 0;

    public CartCalculatePayListAdapter(ArrayList<Pay_list_itemData> list, Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_pay_list, null);
            holder.tvBrandTitle = (TextView) convertView.findViewById(R.id.tv_pay_title);
            holder.tvPayTip = (TextView) convertView.findViewById(R.id.tv_pay_tip);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.ivPay= (ImageView) convertView.findViewById(R.id.iv_pay);
            holder.ivUnselected = (ImageView) convertView.findViewById(R.id.iv_unselected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is loaded on every bind. An empty title or tip clears the text.
        Utils.getImage(mContext, holder.ivPay, list.get(position).icon);
        if (!TextUtils.isEmpty(list.get(position).title)) {
            holder.tvBrandTitle.setText(list.get(position).title);
        } else {
            holder.tvBrandTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).tip)) {
            holder.tvPayTip.setText(list.get(position).tip);
        } else {
            holder.tvPayTip.setText("");
        }
        // Both icons are set in each branch so a recycled row shows exactly one of them: with
        // selectedPosition 1, row 1 shows ivSelected while rows 0 and 2 show ivUnselected.
        if (position == selectedPosition) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.ivUnselected.setVisibility(View.GONE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
            holder.ivUnselected.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivPay, ivSelected, ivUnselected;
        TextView tvBrandTitle;
        TextView tvPayTip;

    }


}
