/*
 * Shows SKU option values as tags, each styled as selected or unselected from its own isChecked
 * flag. The internal list starts empty and is filled by appending or by replacing, and both paths
 * trigger a redraw.
 */
package com.syveren.app.adapter.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.alrono.api.table.Item_skuTable;

import java.util.ArrayList;
import java.util.List;

public class CartSkuTagAdapter extends BaseAdapter {

	private final Context mContext;
	private List<Item_skuTable> mDataList;
	View.OnClickListener tagClick;
	public int selectedposition = -1;
	
	public CartSkuTagAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<>();
	}

	public void setTagClick(View.OnClickListener l) {
		tagClick = l;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated on every call, so styling always starts from a fresh layout.
		view = (LayoutInflater.from(mContext)).inflate(R.layout.item_syveren_cart_size, null);
		TextView tvSize = (TextView) view.findViewById(R.id.tv_pro_size);
		LinearLayout llBgSize = (LinearLayout) view.findViewById(R.id.ll_bg_size);
		Item_skuTable t = mDataList.get(position);
		tvSize.setText(t.val);
		// Each entry's isChecked flag alone decides whether it gets the selected background and
		// white text.
		if(mDataList.get(position).isChecked){
			llBgSize.setBackgroundResource(R.drawable.bc_cart_pro_size_selected);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			llBgSize.setBackgroundResource(R.drawable.bc_cart_pro_size);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}
		return view;
	}

	/**
	 * Appends to the existing entries and then notifies the view.
	 */
	public void onlyAddAll(List<Item_skuTable> datas) {
		mDataList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Clears first and then goes through onlyAddAll, so only one change notification is sent.
	 */
	public void clearAndAddAll(List<Item_skuTable> datas) {
		mDataList.clear();
		onlyAddAll(datas);
	}
}
