/*
 * Lists cart entries as rows with a picture, title, SKU info, price, remark and stock. Each row
 * has a buy area that reports its position through OnReBuyListener. Views are cached per row in a
 * ViewHolder, and every field is rewritten on each bind.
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

public class RecyclerCartItemListAdapter extends BaseAdapter {

	private ArrayList<CartTable> list;
	private Context mContext;
	public RecyclerCartItemListAdapter(ArrayList<CartTable> list, Context ctx) {
		super();
		this.list = list;
		this.mContext = ctx;
	}
	/**
	 * Set by the owner and null-checked on click, so a click with no listener does nothing.
	 */
	public OnReBuyListener onReBuyListener;
	@Override
	public int getCount() {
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
		ViewHolder viewHolder;
		// Inflates and caches views only for a new row. Recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_syveren_cart_item_recycler, null);
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.tvStoke = (TextView) convertView.findViewById(R.id.tv_item_stoke);
			viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
			viewHolder.tv_sku_name = (TextView) convertView.findViewById(R.id.tv_sku_name);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
			viewHolder.ll_buy = (LinearLayout) convertView.findViewById(R.id.ll_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image comes from the entry's item.img through Utils.getImage. Each entry is assumed
		// to have a non-null item.
		Utils.getImage(mContext,viewHolder.ivPic, list.get(position).item.img);
		// Each text field is cleared when its value is empty so that recycled rows never show data
		// from an earlier entry.
		if (!TextUtils.isEmpty(list.get(position).item.title)){
			viewHolder.tvProTitle.setText(list.get(position).item.title);
		}else{
			viewHolder.tvProTitle.setText("");
		}
		if (!TextUtils.isEmpty(list.get(position).sku_info)){
			viewHolder.tv_sku_name.setText(list.get(position).sku_info);
		}else{
			viewHolder.tv_sku_name.setText("");
		}
		if (!TextUtils.isEmpty(list.get(position).price)){
			// The price is shown with a currency sign in front, so a price of "12.50" displays as
			// "￥12.50".
			viewHolder.tvPrice.setText("￥"+list.get(position).price);
		}else{
			viewHolder.tvPrice.setText("");
		}
		if (!TextUtils.isEmpty(list.get(position).remark)){
			viewHolder.tvRemark.setText(list.get(position).remark);
		}else{
			viewHolder.tvRemark.setText("");
		}
		// The stock string is shown exactly as stored.
		if (!TextUtils.isEmpty(list.get(position).item.stock)){
			viewHolder.tvStoke.setText(list.get(position).item.stock);
		}else{
			viewHolder.tvStoke.setText("");
		}
		// The listener is rebound on every bind, so the position it reports always matches the
		// entry being shown.
		viewHolder.ll_buy.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(onReBuyListener!=null){
					onReBuyListener.clickOnReBuy(position);
				}
			}
		});
		return convertView;
	}
	class ViewHolder {
		ImageView ivPic;
		LinearLayout ll_buy;
		TextView tvStoke;
		TextView tvProTitle;
		TextView tv_sku_name;
		TextView tvPrice;
		TextView tvRemark;	
	}
	/**
	 * Receives the list position of the row whose buy area was clicked.
	 */
	public interface OnReBuyListener{
		void clickOnReBuy(int position);
	}
	
	public void setOnReBuyListener(OnReBuyListener onReBuyListener){
		this.onReBuyListener = onReBuyListener;
	}
}
