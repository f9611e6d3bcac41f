/*
 * Binds the editable cart's entries to rows with image, title, SKU text, price, remark and stock,
 * a checked or unchecked toggle, a delete icon and a remark area. The adapter changes nothing in
 * the data: each tap is forwarded by row position to one of four listeners, so flipping isChecked,
 * removing an entry or editing a remark is left to the caller, followed by a refresh of the list
 * view. Rows are recycled through a ViewHolder in the view tag, and every field and click handler
 * is reset on each bind.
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
 * 类描述--购物车列表可编辑
 */

public class CartItemListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CartTable> list;
    public  boolean isOutChecked=false;

    /**
     * Returns the same list object the adapter reads from, so changes made through it appear on
     * the next bind.
     */
    public ArrayList<CartTable> getList() {
        return list;
    }

    public CartItemListAdapter(ArrayList<CartTable> list, Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_cart_item, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_default_selected);
            holder.llChoose = (LinearLayout) convertView.findViewById(R.id.ll_choose);
            holder.llUnChoose = (LinearLayout) convertView.findViewById(R.id.ll_un_choose);
            holder.ivUnChecked = (ImageView) convertView.findViewById(R.id.iv_default_unselected);
            holder.tvStoke = (TextView) convertView.findViewById(R.id.tv_item_stoke);
            holder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
            holder.tv_sku_name= (TextView) convertView.findViewById(R.id.tv_sku_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.ll_beizhu= (LinearLayout) convertView.findViewById(R.id.ll_beizhu);
            holder.view_splite= convertView.findViewById(R.id.view_splite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden under the last row only: with four entries, position 3 gets GONE
        // and the rest VISIBLE. Both branches are needed because a recycled row may carry the
        // other state.
        if (position== list.size()-1){
            holder.view_splite.setVisibility(View.GONE);
        }else {
            holder.view_splite.setVisibility(View.VISIBLE);
        }
        Utils.getImage(mContext, holder.ivPic, list.get(position).item.img);
        // Each text is set or cleared so a recycled row does not keep another entry's value.
        if (!TextUtils.isEmpty(list.get(position).item.title)) {
            holder.tvProTitle.setText(list.get(position).item.title);
        } else {
            holder.tvProTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).sku_info)){
            holder.tv_sku_name.setText(list.get(position).sku_info);
        } else {
            holder.tv_sku_name.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).price)) {
            // The price gets a yuan sign prefix: "12.50" is shown as "￥12.50".
            holder.tvPrice.setText("￥" + list.get(position).price);
        } else {
            holder.tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).remark)) {
            holder.tvRemark.setText(list.get(position).remark);
        } else {
            holder.tvRemark.setText("");
        }
        // Stock is shown as the raw string, with no prefix or unit added.
        if (!TextUtils.isEmpty(list.get(position).item.stock)) {
            holder.tvStoke.setText( list.get(position).item.stock);
        } else {
            holder.tvStoke.setText("");
        }
        // isChecked picks which of the two toggle layouts is visible; both are set in each branch
        // so a recycled row shows exactly one.
        if (list.get(position).isChecked) {
            holder.llChoose.setVisibility(View.VISIBLE);
            holder.llUnChoose.setVisibility(View.GONE);
        } else {
            holder.llChoose.setVisibility(View.GONE);
            holder.llUnChoose.setVisibility(View.VISIBLE);
        }
        // Handlers are replaced on every bind so each captures this bind's position. Tapping the
        // checked layout reports checkedCartItemClick but does not clear isChecked, so the row
        // stays checked until the caller changes the entry and redraws.
        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCartItemCheckedClickListener!=null){
                    onCartItemCheckedClickListener.checkedCartItemClick(position);
                }
            }
        });
        // Likewise, tapping the unchecked layout reports unCheckedCartItemClick for this position
        // and leaves isChecked as it is.
        holder.llUnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCartItemUnCheckedClickListener!=null){
                    onCartItemUnCheckedClickListener.unCheckedCartItemClick(position);
                }
            }
        });
        // Delete only reports the position; removing the entry and refreshing is the caller's job.
        // After a removal, later entries shift down one index, and rows carry their old indices
        // until they are bound again.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteCartItemListener!=null){
                    onDeleteCartItemListener.deleteCartItem(position);
                }
            }
        });
        // A tap on the remark area reports this position so the caller can edit that entry's
        // remark.
        holder.ll_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRemarkItemListener!=null){
                    onClickRemarkItemListener.clickRemarkItem(position);
                }
            }
        });


        return convertView;
    }


    class ViewHolder {
        ImageView ivPic, ivDelete, ivChecked, ivUnChecked;
        LinearLayout llChoose, llUnChoose;
        TextView tvStoke, tvProTitle, tv_sku_name,tvPrice, tvRemark;
        LinearLayout ll_beizhu;
        View view_splite;
    }


    //删除;
    public interface OnDeleteCartItemListener {
        /**
         * position is the index in this adapter's list of the entry whose delete icon was tapped.
         */
        void deleteCartItem(int position);
    }

    /**
     * The four listener fields are public and may stay null; a tap whose listener is null does
     * nothing.
     */
    public OnDeleteCartItemListener onDeleteCartItemListener;

    public void setOnDeleteCartItemListener(OnDeleteCartItemListener dl) {
        this.onDeleteCartItemListener = dl;
    }

    //备注
    public interface OnClickRemarkItemListener {
        /**
         * position is the index of the entry whose remark area was tapped.
         */
        void clickRemarkItem(int position);
    }

    public OnClickRemarkItemListener onClickRemarkItemListener;

    public void setOnClickRemarkItemListener(OnClickRemarkItemListener dl) {
        this.onClickRemarkItemListener = dl;
    }

    //未勾选按钮
    public interface OnCartItemUnCheckedClickListener {
        /**
         * position is the index of an entry currently shown as unchecked.
         */
        void unCheckedCartItemClick(int position);
    }

    public OnCartItemUnCheckedClickListener onCartItemUnCheckedClickListener;

    public void setOnCartItemUnCheckedClickListener(OnCartItemUnCheckedClickListener dl) {
        this.onCartItemUnCheckedClickListener = dl;
    }

    //勾选按钮
    public interface OnCartItemCheckedClickListener {
        /**
         * position is the index of an entry currently shown as checked.
         */
        void checkedCartItemClick(int position);
    }

    public OnCartItemCheckedClickListener onCartItemCheckedClickListener;

    public void setOnCartItemCheckedClickListener(OnCartItemCheckedClickListener dl) {
        this.onCartItemCheckedClickListener = dl;
    }
}
