/*
 * Fills a list widget with one card per scanned order item, showing its image, order number,
 * title, price, product number, SKU text, barcode, address and an optional remark. getView reuses
 * a recycled row through a ViewHolder stored as the view's tag, then rewrites every shown field so
 * data from an earlier item does not remain. The pick status chooses between the unpicked and
 * picked panels. A tap on the unpicked panel is passed by position to the OnChangeStatus callback
 * that the owner sets.
 */
package com.syveren.app.adapter.scan;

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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 扫码商品适配器
 *
 */
public class ScanProductListAdapter extends BaseAdapter {
    /**
     * Backing items; when null the count is zero, while getItem and getView index into it directly
     * and so are only called for positions below getCount.
     */
    private ArrayList<Order_itemTable> list;

    private Context mContext;

    public ScanProductListAdapter(ArrayList<Order_itemTable> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating without a parent means the row root's layout_ attributes are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_scan_product, null);
            viewHolder.ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            viewHolder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_product_title);
            viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.tvProNO = (TextView) view.findViewById(R.id.tv_product_no);
            viewHolder.tv_barcode = (TextView) view.findViewById(R.id.tv_barcode);
            viewHolder.tvSku = (TextView) view.findViewById(R.id.tv_sku_info);
            viewHolder.tvContactInfo = (TextView) view.findViewById(R.id.tv_contact_info);
            viewHolder.tvRemark = (TextView) view.findViewById(R.id.tv_remark_info);
            viewHolder.llbeizhu = (RelativeLayout) view.findViewById(R.id.rl_remark);
            viewHolder.ll_unpick = (LinearLayout) view.findViewById(R.id.ll_unpick);
            viewHolder.ll_pick = (LinearLayout) view.findViewById(R.id.ll_pick);
            // Caching the holder on the row lets recycled views skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Glide.clear cancels any load still pending into a recycled image view, so an earlier
        // item's picture does not show up on an item that has no image.
        if (!TextUtils.isEmpty(list.get(position).item.img)){
            Utils.getImage(mContext,viewHolder.ivProduct,list.get(position).item.img);
        }else{
            Glide.clear(viewHolder.ivProduct);
        }
        // Each text field is set on both branches: an empty or null value writes an empty string
        // rather than leaving the recycled row's old text.
        if (!TextUtils.isEmpty(list.get(position).orderid)){
            viewHolder.tvOrderNo.setText("订单号："+ list.get(position).orderid);
        }else{
            viewHolder.tvOrderNo.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).title)){
            viewHolder.tvTitle.setText(list.get(position).title);
        }else{
            viewHolder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).price)){
            viewHolder.tvPrice.setText("￥"+list.get(position).price);
        }else{
            viewHolder.tvPrice.setText("");
        }

        // Only the exact string "1" shows the picked panel; a null, empty or any other value, such
        // as "0" or "2", shows the unpicked panel.
        if (!TextUtils.isEmpty(list.get(position).pick_status)){
            if (list.get(position).pick_status.equals("1")){
                viewHolder.ll_unpick.setVisibility(View.GONE);
                viewHolder.ll_pick.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ll_unpick.setVisibility(View.VISIBLE);
                viewHolder.ll_pick.setVisibility(View.GONE);
            }
        }else{//pick_status为空
            viewHolder.ll_unpick.setVisibility(View.VISIBLE);
            viewHolder.ll_pick.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(position).sn)){
            viewHolder.tvProNO.setText(list.get(position).sn);
        }else{
            viewHolder.tvProNO.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).skus)){
            viewHolder.tvSku.setText(list.get(position).skus);
        }else{
            viewHolder.tvSku.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).barcode)){
            viewHolder.tv_barcode.setText(list.get(position).barcode);
        }else{
            viewHolder.tv_barcode.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).address)){
            viewHolder.tvContactInfo.setText(list.get(position).address);
        }else{
            viewHolder.tvContactInfo.setText("");
        }
        // The remark row is hidden when the remark is empty, and its text is only rewritten when
        // the row is shown.
        if (!TextUtils.isEmpty(list.get(position).remark)){
            viewHolder.llbeizhu.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setText("备注："+list.get(position).remark);
        }else{
            viewHolder.llbeizhu.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so it captures this row's current position. The
        // callback is looked up at click time and skipped while it is unset.
        viewHolder.ll_unpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeStatus != null) {
                    onChangeStatus.clickChangeStatus(position);
                }
            }
        });
        viewHolder.ll_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    public interface OnChangeStatus {
        void clickChangeStatus(int position);
    }

    /**
     * Package-private callback for taps on the unpicked panel; while it is null those taps do
     * nothing.
     */
    OnChangeStatus onChangeStatus;

    public void setOnChangeStatus(OnChangeStatus onChangeStatus) {
        this.onChangeStatus = onChangeStatus;
    }

    class ViewHolder {
        ImageView ivProduct;
        TextView tvOrderNo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvStatus;
        TextView tvProNO;
        TextView tv_barcode;
        TextView tvSku;
        TextView tvContactInfo;
        TextView tvRemark;
        RelativeLayout llbeizhu;
        LinearLayout ll_unpick;
        LinearLayout ll_pick;
    }
}
