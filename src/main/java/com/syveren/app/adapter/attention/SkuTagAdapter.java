/*
 * BaseAdapter that renders SKU entries as size tags for a FlowTagLayout. Each getView inflates a
 * new tag, shows its val and picks a style: out of stock (empty or "0") is grey, in stock and
 * checked is highlighted with white text, and otherwise it is the default. The list starts empty
 * and is replaced through clearAndAddAll.
 */
package com.syveren.app.adapter.attention;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 尺码
 *
 */
public class SkuTagAdapter extends BaseAdapter {
	private final Context mContext;
	private List<Item_skuTable> mDataList;

	public SkuTagAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<Item_skuTable>();
	}

	View.OnClickListener tagClick;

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
	public int selectedposition=-1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates a new view.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_attention_size, null);
		TextView tvSize = (TextView) view.findViewById(R.id.tv_pro_size);
		LinearLayout llBgSize=(LinearLayout)view.findViewById(R.id.ll_bg_size);

		final Item_skuTable t = mDataList.get(position);
		tvSize.setText(t.val);
		// Stock is checked before isChecked, so an out-of-stock tag is drawn grey even if it is
		// flagged as checked.
		if(TextUtils.isEmpty(mDataList.get(position).stock)||mDataList.get(position).stock.equals("0")){
			//没货
			llBgSize.setBackgroundResource(R.drawable.bc_attention_pro_no_stoke);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
		}else{
			//有货
				if(mDataList.get(position).isChecked){
					llBgSize.setBackgroundResource(R.drawable.bc_attention_pro_size_selected);
					tvSize.setTextColor(mContext.getResources().getColor(R.color.white));
				}else{
					llBgSize.setBackgroundResource(R.drawable.bc_attention_pro_size);
					tvSize.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
				}
		}
		return view;
	}

	/**
	 * Appends to the current entries, then notifies so the layout redraws.
	 */
	public void onlyAddAll(List<Item_skuTable> datas) {
		mDataList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Clears first so that repeated fills replace the entries instead of adding duplicates.
	 */
	public void clearAndAddAll(List<Item_skuTable> datas) {
		mDataList.clear();
		this.onlyAddAll(datas);
	}
}
