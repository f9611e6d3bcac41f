/*
 * Renders Order_itemTable entries for an order list, with a public status field, set by the
 * caller, that decides whether an after-sales area appears. Each row shows a product image, title,
 * ￥ price, SKU text, remark and pick status. The refund area's visibility and label come from the
 * item's is_refund code combined with status. Two optional listeners receive the row position, one
 * when the remark area is tapped and one when the refund area is tapped. getView reuses rows via a
 * ViewHolder in the view tag and re-registers both click handlers on every bind so they carry the
 * current position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.Order_itemTable;

import java.util.ArrayList;

public class SendOrderItemListAdapter extends BaseAdapter {
    private ArrayList<Order_itemTable> list;
    private Context mContext;
    /**
     * Read on every getView call, so a change is reflected only on rows bound afterward; only "1"
     * and "2" let the refund area show.
     */
    public String status;

    public SendOrderItemListAdapter(ArrayList<Order_itemTable> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other methods index the list without a null check.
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
        // Only new rows inflate the layout and look up views; recycled rows take the holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_order_send_item,
                    null);

            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
            viewHolder.tvProPrice = (TextView) convertView.findViewById(R.id.tv_pro_price);
            viewHolder.tvSkuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
            viewHolder.tvProNums = (TextView) convertView.findViewById(R.id.tv_pro_nums);
            viewHolder.llBeizu = (LinearLayout) convertView.findViewById(R.id.ll_beizhu);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.ll_apply_tuikuan = (LinearLayout) convertView.findViewById(R.id.ll_apply_tuikuan);
            viewHolder.tv_apply_tuikuan = (TextView) convertView.findViewById(R.id.tv_apply_tuikuan);
            viewHolder.tv_pick_status = (TextView) convertView.findViewById(R.id.tv_pick_status);
            viewHolder.rlApply = (RelativeLayout) convertView.findViewById(R.id.rl_apply_layout);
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
            viewHolder.tvProPrice.setText("￥" + list.get(position).price);
        } else {
            viewHolder.tvProPrice.setText("");
        }
        if (! TextUtils.isEmpty(list.get(position).sku_info)) {
            viewHolder.tvSkuName.setText(list.get(position).sku_info);
        } else {
            viewHolder.tvSkuName.setText("");
        }
        // The remark is cleared when empty so a recycled row does not show the previous item's
        // note.
        if (! TextUtils.isEmpty(list.get(position).remark)){

            viewHolder.tvRemark.setText(list.get(position).remark);
        } else {
            viewHolder.tvRemark.setText("");
        }
        // "1" shows the picked label, any other non-empty code shows the unpicked label, and an
        // empty code clears the text.
        if (!TextUtils.isEmpty(list.get(position).pick_status)){
            if (list.get(position).pick_status.equals("1")) {
                viewHolder.tv_pick_status.setText("已拣");
            }else {
                viewHolder.tv_pick_status.setText("未拣");
            }
        }else {
            viewHolder.tv_pick_status.setText("");
        }

        // The refund area stays hidden when is_refund is empty, when status is empty, or when
        // status is anything other than "1" or "2".
        if (! TextUtils.isEmpty(list.get(position).is_refund)){
            if (!TextUtils.isEmpty(status)){
                // The area is hidden first and then shown with a label for is_refund codes "0" to
                // "4" (apply for after-sales, applying, after-sales in progress, refund succeeded,
                // cancelled); any other code leaves it hidden. For example, status "1" with
                // is_refund "2" shows the in-progress label.
                if (status.equals("1")){
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                    if (list.get(position).is_refund.equals("0")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请售后");
                    }else if (list.get(position).is_refund.equals("1")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请中");
                    }else if (list.get(position).is_refund.equals("2")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("售后中");
                    }else if (list.get(position).is_refund.equals("3")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款成功");
                    }else if (list.get(position).is_refund.equals("4")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("已取消");
                    }

                }else if (status.equals("2")){
                    // Identical to the status "1" branch, so a label change must be made in both
                    // places.
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                    if (list.get(position).is_refund.equals("0")) {
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请售后");
                    }else if (list.get(position).is_refund.equals("1")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("申请中");
                    }else if (list.get(position).is_refund.equals("2")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("售后中");
                    }else if (list.get(position).is_refund.equals("3")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("退款成功");
                    }else if (list.get(position).is_refund.equals("4")){
                        viewHolder.ll_apply_tuikuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_apply_tuikuan.setText("已取消");
                    }
                }else {
                    // With a non-empty but unrecognised status, the area is hidden regardless of
                    // is_refund.
                    viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
                }

            }else {
                viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
            }
        }else {
            viewHolder.ll_apply_tuikuan.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind because each anonymous class captures this
        // call's position; otherwise a recycled row would report the item it was first created
        // for.
        viewHolder.llBeizu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUpdateRemarkListener!=null){
                    // A tap with no listener registered does nothing.
                    onUpdateRemarkListener.updateRemark(position);
                }
            }
        });
        // The click fires for every shown label, including refunded or cancelled; the listener
        // gets only the position, not the is_refund code.
        viewHolder.ll_apply_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyRefundListener!=null){
                    onApplyRefundListener.applyRefund(position);
                }
            }
        });


        return convertView;
    }

    /**
     * Cached child views for one row, filled once at inflation.
     */
    class ViewHolder {
        ImageView ivProduct;
        TextView tvProTitle;
        TextView tvProPrice;
        TextView tvSkuName;
        TextView tvProNums;
        TextView tvRemark;
        LinearLayout llBeizu;
        LinearLayout ll_apply_tuikuan;
        TextView tv_apply_tuikuan;
        TextView tv_pick_status;
        View viewWhite;
        RelativeLayout rlApply;
    }



    public void setOnUpdateRemarkListener(OnUpdateRemarkListener onUpdateRemarkListener) {
        this.onUpdateRemarkListener = onUpdateRemarkListener;
    }

    /**
     * Public, so it can be assigned directly or through the setter; null means remark taps are
     * ignored.
     */
    public OnUpdateRemarkListener onUpdateRemarkListener;
    public interface OnUpdateRemarkListener{
        void updateRemark(int position);
    }
    public void setOnApplyRefundListener(OnApplyRefundListener onApplyRefundListener) {
        this.onApplyRefundListener = onApplyRefundListener;
    }

    public OnApplyRefundListener onApplyRefundListener;
    /**
     * Receives the position of the row whose refund area was tapped.
     */
    public interface OnApplyRefundListener{
        void applyRefund(int position);
    }
}
