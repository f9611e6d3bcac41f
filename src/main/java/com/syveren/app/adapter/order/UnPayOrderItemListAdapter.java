/*
 * Renders Order_itemTable entries of an order list with a product image, title, ￥ price, SKU text,
 * pick status and a remark area. getView reuses rows via a ViewHolder in the view tag and
 * overwrites each text on every bind. It also attaches fresh click handlers to the remark and
 * cancel areas so each reports the current row position. That position goes to
 * OnUpdateRemarkListener or OnCancelItemListener when one is set.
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

public class UnPayOrderItemListAdapter extends BaseAdapter {
    private ArrayList<Order_itemTable> list;
    private Context mContext;

    public UnPayOrderItemListAdapter(ArrayList<Order_itemTable> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView rely on a non-null list whenever the
        // count is positive.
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
        // Only a fresh row inflates the layout and resolves its views; a recycled row reads the
        // holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_order_item,
                    null);

            viewHolder.ll_pay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
            viewHolder.llBeiZhu = (LinearLayout) convertView.findViewById(R.id.ll_beizhu);
            viewHolder.llCancel = (LinearLayout) convertView.findViewById(R.id.ll_cancel);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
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
        // Image loading is delegated to Utils.getImage with the item's img value.
        Utils.getImage(mContext, viewHolder.ivProduct, list.get(position).img);
        if (!TextUtils.isEmpty(list.get(position).title)) {
            viewHolder.tvProTitle.setText(list.get(position).title);
        } else {
            viewHolder.tvProTitle.setText("");
        }
        // The price string is appended to the ￥ sign unchanged, e.g. "8" becomes "￥8"; an empty
        // price clears the view.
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


        // The remark area is always visible in this list. Remark text is set from the item, and
        // cleared when the item has an empty remark.
        viewHolder.llBeiZhu.setVisibility(View.VISIBLE);
        if (! TextUtils.isEmpty(list.get(position).remark)){

            viewHolder.tvRemark.setText(list.get(position).remark);
        } else {
            viewHolder.tvRemark.setText("");
        }

        // Re-registered on each bind because the handler captures this call's position; a tap with
        // no listener does nothing.
        viewHolder.llBeiZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUpdateRemarkListener!=null){
                    onUpdateRemarkListener.updateRemark(position);
                }
            }
        });

        // Cancel taps pass the same captured position, so the listener receives the index of the
        // row currently bound to this view.
        viewHolder.llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelItemListener!=null){
                    onCancelItemListener.cancelItem(position);
                }
            }
        });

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
        TextView tvRemark;
        LinearLayout llBeiZhu;
        LinearLayout llCancel;
        LinearLayout ll_pay;
        TextView tv_pick_status;
        View viewWhite;
    }

    public void setOnUpdateRemarkListener(OnUpdateRemarkListener onUpdateRemarkListener) {
        this.onUpdateRemarkListener = onUpdateRemarkListener;
    }

    /**
     * Public and null until set; remark taps are ignored while it is null.
     */
    public OnUpdateRemarkListener onUpdateRemarkListener;
    public interface OnUpdateRemarkListener{
        void updateRemark(int position);
    }

    public void setOnCancelItemListener(OnCancelItemListener onCancelItemListener) {
        this.onCancelItemListener = onCancelItemListener;
    }

    public OnCancelItemListener onCancelItemListener;
    /**
     * Receives the position of the row whose cancel area was tapped; it is null-checked before
     * each call.
     */
    public interface OnCancelItemListener{
        void cancelItem(int position);
    }
}
