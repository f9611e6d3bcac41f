/*
 * Binds a list of order items into rows that show an image, title, price, SKU, remark, pick state
 * and a refund control, and reuses row views through a holder stored as each row's tag. getView
 * reads the item at the given position on each bind and rewrites the title, price, SKU, remark and
 * pick-status text, so a recycled row does not keep those from its earlier item. The public status
 * field, set by the caller, works together with each item's is_refund value to decide whether the
 * refund control appears. Taps on the remark and refund rows go back by position to listeners that
 * callers register through the two setters.
 */
package com.syveren.app.adapter.order;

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
import com.alrono.api.table.Order_itemTable;

import java.util.ArrayList;

public class UnSendOrderItemListAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so changes the caller makes to this list show after the
     * adapter is told the data changed; a null list makes getCount return zero.
     */
    private ArrayList<Order_itemTable> list;
    private Context mContext;

    /**
     * Order-level status code, compared only with "1" and "10" in getView; any other value, null
     * or empty hides every refund control, so it should be set before the list is drawn or
     * refreshed.
     */
    public String status;
    public OnUpdateRemarkListener onUpdateRemarkListener;
    public OnApplyRefundListener onApplyRefundListener;


    public UnSendOrderItemListAdapter(ArrayList<Order_itemTable> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Null-safe so an adapter built before its data arrives shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // The first use inflates the row and caches its child views in a holder stored as the tag;
        // later calls reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_unsend_order_item, null);
            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
            viewHolder.tvProPrice = (TextView) convertView.findViewById(R.id.tv_pro_price);
            viewHolder.tvSkuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
            viewHolder.tvProNums = (TextView) convertView.findViewById(R.id.tv_pro_nums);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.llBeizu = (LinearLayout) convertView.findViewById(R.id.ll_beizhu);
            viewHolder.ll_apply_tuikuan = (LinearLayout) convertView.findViewById(R.id.ll_apply_tuikuan);
            viewHolder.tv_apply_tuikuan = (TextView) convertView.findViewById(R.id.tv_apply_tuikuan);
            viewHolder.tv_pick_status = (TextView) convertView.findViewById(R.id.tv_pick_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Image loading is handed to the shared Utils helper with the item's img value.
        Utils.getImage(mContext, viewHolder.ivProduct, list.get(position).img);

        // Empty fields are set to "" rather than skipped, since a recycled row would otherwise
        // still show the previous item's text.
        if (!TextUtils.isEmpty(list.get(position).title)) {
            viewHolder.tvProTitle.setText(list.get(position).title);
        } else {
            viewHolder.tvProTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).price)) {
            // The price gets a yuan sign prefix, so "12.50" is shown as "￥12.50".
            viewHolder.tvProPrice.setText("￥"+list.get(position).price);
        } else {
            viewHolder.tvProPrice.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).sku_info)) {
            viewHolder.tvSkuName.setText(list.get(position).sku_info);
        } else {
            viewHolder.tvSkuName.setText("");
        }

        // Both branches leave the remark row visible, so every row keeps a tap target for the
        // remark callback even when no remark exists.
        if (!TextUtils.isEmpty(list.get(position).remark)) {
            viewHolder.tvRemark.setText(list.get(position).remark);
            viewHolder.llBeizu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRemark.setText("");
            viewHolder.llBeizu.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(list.get(position).pick_status)) {
            // Only the exact value "1" gives the first label; any other non-empty value gives the
            // second, and an empty value clears the text.
            if (list.get(position).pick_status.equals("1")) {
                viewHolder.tv_pick_status.setText("已拣");
            }else{
                viewHolder.tv_pick_status.setText("未拣");
            }
        } else {
            viewHolder.tv_pick_status.setText("");
        }

        // The refund control can show only when is_refund and status are both non-empty and status
        // is "1" or "10"; every other path hides it.
        if (!TextUtils.isEmpty(list.get(position).is_refund)) {
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("1")) {
                    // Hidden first, then shown only for is_refund values "0" to "4", each with its
                    // own label; an unlisted value such as "7" leaves it hidden.
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                    if (list.get(position).is_refund.equals("0")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款");
                    } else if (list.get(position).is_refund.equals("1")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请中");
                    } else if (list.get(position).is_refund.equals("2")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("售后中");
                    }else if (list.get(position).is_refund.equals("3")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款成功");
                    } else if (list.get(position).is_refund.equals("4")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("已取消");
                    }
                } else if(status.equals("10")){
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                    if (list.get(position).is_refund.equals("0")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款");
                    } else if (list.get(position).is_refund.equals("1")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请中");
                    } else if (list.get(position).is_refund.equals("2")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("售后中");
                    }else if (list.get(position).is_refund.equals("3")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款成功");
                    } else if (list.get(position).is_refund.equals("4")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("已取消");
                    }
                }else{
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                }
            }else{
                viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so the captured position matches the item now
        // in this possibly recycled row; with no listener registered the tap does nothing.
        viewHolder.llBeizu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpdateRemarkListener != null) {
                    onUpdateRemarkListener.updateRemark(position);
                }
            }
        });

        // The refund row uses the same pattern and can only be tapped while visible, which the
        // status checks above decide.
        viewHolder.ll_apply_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyRefundListener != null) {
                    onApplyRefundListener.applyRefund(position);
                }
            }
        });
        return convertView;
    }

    /**
     * The listener fields are also public, so calling this setter and writing the field directly
     * have the same effect.
     */
    public void setOnUpdateRemarkListener(OnUpdateRemarkListener listener) {
        onUpdateRemarkListener = listener;
    }

    public void setOnApplyRefundListener(OnApplyRefundListener listener) {
        onApplyRefundListener = listener;
    }

    public interface OnUpdateRemarkListener {
        void updateRemark(int position);
    }

    public interface OnApplyRefundListener {
        void applyRefund(int position);
    }

    /**
     * Holds the row's child views and lives as the row's tag for as long as that row view exists.
     */
    class ViewHolder {
        ImageView ivProduct;
        TextView tvProTitle;
        TextView tvProPrice;
        TextView tvSkuName;
        TextView tvProNums;
        TextView tvRemark;
        TextView tv_pick_status;
        View viewWhite;
        LinearLayout llBeizu;
        LinearLayout ll_apply_tuikuan;
        TextView tv_apply_tuikuan;
    }
}
