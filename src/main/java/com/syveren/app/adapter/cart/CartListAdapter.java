/*
 * Shows cart entries grouped by brand, one row per group. Each row shows the brand title, a toggle
 * that looks checked only when every item in the group is checked, and a nested list that a new
 * CartItemListAdapter fills from the group's cart_list. Clicks on the toggle and inside the nested
 * list go to listeners that the owning screen sets. Child events carry both the group position and
 * the child index. The adapter keeps the caller's list reference, so the caller's later edits to
 * that list show up on the next redraw.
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
import com.syveren.tframework.view.MyListView2;
import com.alrono.api.data.CartByBrandItemData;

import java.util.ArrayList;

public class CartListAdapter extends BaseAdapter {

	/**
	 * Brand groups shown by this adapter. It may be null: getCount treats null as empty, but the
	 * other methods assume it is not null.
	 */
	private ArrayList<CartByBrandItemData> list;
	private Context mContext;
	public CartListAdapter(ArrayList<CartByBrandItemData> list, Context ctx) {
		super();
		this.list = list;
		this.mContext = ctx;
	}
	/**
	 * All listeners start unset and each is null-checked when a click fires. A click with no
	 * listener set is ignored, and a listener may be set before or after the list is shown.
	 */
	public OnDeleteCartItemListener onDeleteCartItemListener;
	public OnUnCheckedClickListener onUnCheckedClickListener;
	public OnCheckedClickListener onCheckedClickListener;
	public OnCartItemUnCheckedClickListener onCartItemUnCheckedClickListener;
	public OnCartItemCheckedClickListener onCartItemCheckedClickListener;
	public OnClickRemarkItemListener onClickRemarkItemListener;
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
		// The id is just the position, so ids change whenever groups are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only for a new row. A recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_syveren_cart, null);
			viewHolder.lvProduct = (MyListView2) convertView.findViewById(R.id.lv_product);
			viewHolder.tvBrandTitle = (TextView) convertView.findViewById(R.id.tv_brand_title);
			viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_default_selected);
			viewHolder.llChoose = (LinearLayout) convertView.findViewById(R.id.ll_choose);
			viewHolder.llUnchoose = (LinearLayout) convertView.findViewById(R.id.ll_un_choose);
			viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_default_selected);
			viewHolder.ivUnselected = (ImageView) convertView.findViewById(R.id.iv_default_unselected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Picks which toggle layout is visible. For example, a group of three items that are all
		// checked shows llChoose, while one unchecked item shows llUnchoose. A group with no items
		// counts as all checked.
		if(isCartAllChecked(position)){
			viewHolder.llChoose.setVisibility(View.VISIBLE);
			viewHolder.llUnchoose.setVisibility(View.GONE);
		}else{
			viewHolder.llChoose.setVisibility(View.GONE);
			viewHolder.llUnchoose.setVisibility(View.VISIBLE);
		}
		
		// The title is cleared when it is empty so that a recycled row does not keep the previous
		// group's title.
		if (!TextUtils.isEmpty(list.get(position).brand_title)){
			viewHolder.tvBrandTitle.setText(list.get(position).brand_title);
		} else {
			viewHolder.tvBrandTitle.setText("");
		}
		// Click handlers are set again on every bind, so a recycled row reports the position it
		// currently shows rather than the one it was created for.
		viewHolder.llUnchoose.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(onUnCheckedClickListener!=null){
					onUnCheckedClickListener.unCheckedClick(position);
				}
			}
		});
		viewHolder.llChoose.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(onCheckedClickListener!=null){
					onCheckedClickListener.checkedClick(position);
				}
			}
		});
		// A fresh child adapter is built on every bind, so the nested list always reflects this
		// group's current cart_list.
		CartItemListAdapter cartItemListAdapter = new CartItemListAdapter(list.get(position).cart_list, mContext);
		viewHolder.lvProduct.setAdapter(cartItemListAdapter);
		// Forward child item events with the brand group position prepended
		cartItemListAdapter.setOnCartItemCheckedClickListener(new CartItemListAdapter.OnCartItemCheckedClickListener() {		
			@Override
			public void checkedCartItemClick(int itemPos) {
				if(onCartItemCheckedClickListener!=null){
					onCartItemCheckedClickListener.checkedCartItemClick(position, itemPos);
				}
			}
		});
		cartItemListAdapter.setOnCartItemUnCheckedClickListener(new CartItemListAdapter.OnCartItemUnCheckedClickListener() {			
			@Override
			public void unCheckedCartItemClick(int itemPos) {
				if(onCartItemUnCheckedClickListener!=null){
					onCartItemUnCheckedClickListener.unCheckedCartItemClick(position, itemPos);
				}
			}
		});
		cartItemListAdapter.setOnDeleteCartItemListener(new CartItemListAdapter.OnDeleteCartItemListener() {			
			@Override
			public void deleteCartItem(int itemPos) {
				if(onDeleteCartItemListener!=null){
					onDeleteCartItemListener.deleteCartItem(position, itemPos);
				}
			}
		});
		cartItemListAdapter.setOnClickRemarkItemListener(new CartItemListAdapter.OnClickRemarkItemListener() {
			
			@Override
			public void clickRemarkItem(int itemPos) {
				if(onClickRemarkItemListener!=null){
					onClickRemarkItemListener.clickRemarkItem(position, itemPos);
				}
			}
		});
		return convertView;
	}
	/**
	 * Caches the child views of one row to avoid repeated findViewById calls.
	 */
	class ViewHolder {
		MyListView2 lvProduct;
		ImageView ivSelected;
		ImageView ivUnselected;
		TextView tvBrandTitle;
		LinearLayout llChoose;
		LinearLayout llUnchoose;
	}
	
	/**
	 * Reports a delete in the nested list. position is the brand group and itemPos is the item
	 * within it.
	 */
	public interface OnDeleteCartItemListener{
		void deleteCartItem(int position, int itemPos);
	}
	
	public void setOnDeleteCartItemListener(OnDeleteCartItemListener onDeleteCartItemListener){
		this.onDeleteCartItemListener = onDeleteCartItemListener;
	}
	
	/**
	 * Fired from the llUnchoose area with the group position.
	 */
	public interface OnUnCheckedClickListener{
		void unCheckedClick(int position);
	}
	
	public void setOnUnCheckedClickListener(OnUnCheckedClickListener onUnCheckedClickListener){
		this.onUnCheckedClickListener = onUnCheckedClickListener;
	}
	
	/**
	 * Fired from the llChoose area with the group position.
	 */
	public interface OnCheckedClickListener{
		void checkedClick(int position);
	}
	
	public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener){
		this.onCheckedClickListener = onCheckedClickListener;
	}
	
	/**
	 * groupPos is the brand row and childPos is the item inside it. For example, the third item of
	 * the second brand arrives as (1, 2).
	 */
	public interface OnCartItemUnCheckedClickListener{
		void unCheckedCartItemClick(int groupPos, int childPos);
	}
	
	public void setOnCartItemUnCheckedClickListener(OnCartItemUnCheckedClickListener onUnCheckedClickListener){
		this.onCartItemUnCheckedClickListener = onUnCheckedClickListener;
	}
	
	public interface OnCartItemCheckedClickListener{
		void checkedCartItemClick(int groupPos, int childPos);
	}
	
	public void setOnCartItemCheckedClickListener(OnCartItemCheckedClickListener onCheckedClickListener){
		this.onCartItemCheckedClickListener = onCheckedClickListener;
	}
	
	public interface OnClickRemarkItemListener{
		void clickRemarkItem(int groupPos, int childPos);
	}
	
	public void setOnClickRemarkItemListener(OnClickRemarkItemListener onClickRemarkItemListener){
		this.onClickRemarkItemListener = onClickRemarkItemListener;
	}
	/**
	 * Scans the group's cart_list and returns false at the first unchecked item, and true
	 * otherwise, including for an empty list. It assumes cart_list is not null.
	 */
	private boolean isCartAllChecked(final int position){
		for (int k = 0; k < list.get(position).cart_list.size(); k++){
			if(!list.get(position).cart_list.get(k).isChecked){
				return false;
			}
		}
		return true;
	}
}
