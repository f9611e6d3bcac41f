/*
 * Binds a list of item rows for a ListView: each row shows a cover image, titles, prices, a start
 * time, a favourite icon, an image grid and tappable size tags. getView reuses inflated rows
 * through a ViewHolder kept as the view's tag, so every field is set or cleared on each bind. Taps
 * on the buttons, images, favourite icon and long presses on the description are passed on to
 * optional callbacks set through the setters, always with the row index. A size tap changes the
 * item's isChecked and isJiaGou flags in the shared list and redraws every row, and the buy
 * callback later reads those flags back.
 */
package com.syveren.app.adapter.home.hots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.attention.SkuTagAdapter;
import com.syveren.app.adapter.home.TopicItemImgGridAdapter;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.syveren.tframework.view.evaluate.OnTagClickListener;
import com.alrono.api.table.ItemTable;

import java.util.List;

public class LVHotsListAdapter extends BaseAdapter {
	private List<ItemTable> mOrders;
	private Context mContext;
	private OnCopyLongClickListener onCopyLongClickListenre;
	private OnBottomClickListener onBottomClickListener;
	private OnBuyClickListener onBuyClickListener;
	private OnGridViewItemListener onGridViewItemListener;
	private OnFavsItemListener onFavsItemListener;
	public String type = "0";//1 是 补货，0是咨询
	public int skuPosition =0;
	String copyContent = "";

	public LVHotsListAdapter(List<ItemTable> mMessages,Context mContext) {
		this.mOrders = mMessages;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return mOrders!=null?mOrders.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Views are inflated only when no recycled row is offered; a recycled row brings its
		// holder through its tag, which skips the findViewById calls.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_attention_list, null);
			mViewHolder.rootView = (LinearLayout)convertView.findViewById(R.id.ll_root);
			mViewHolder.ll_bohuo = (LinearLayout)convertView.findViewById(R.id.ll_bohuo);
			mViewHolder.ll_consult =(LinearLayout)convertView.findViewById(R.id.ll_consult);
			mViewHolder.ll_buy = (LinearLayout)convertView.findViewById(R.id.ll_buy);
			mViewHolder.ll_sku = (LinearLayout)convertView.findViewById(R.id.ll_sku);
			mViewHolder.gvImage = (MyGridView)convertView.findViewById(R.id.gv_image);
			mViewHolder.gvProSize = (FlowTagLayout)convertView.findViewById(R.id.fl_sku);
			mViewHolder.tvProMakePrice = (TextView)convertView.findViewById(R.id.tv_make_price);
			mViewHolder.tvProPrice = (TextView)convertView.findViewById(R.id.tv_price);
			mViewHolder.tvOldPrice = (TextView)convertView.findViewById(R.id.tv__old_price);
			mViewHolder.tvProNo = (TextView)convertView.findViewById(R.id.tv_pro_no);
			mViewHolder.tvProSize = (TextView)convertView.findViewById(R.id.tv_pro_size);
			mViewHolder.tvProColor = (TextView)convertView.findViewById(R.id.tv_pro_color);
			mViewHolder.tvProTitle = (TextView)convertView.findViewById(R.id.tv_pro_title);
			mViewHolder.tvTopicTitle = (TextView)convertView.findViewById(R.id.tv_topic_title);
			mViewHolder.ivPic = (ImageView)convertView.findViewById(R.id.iv_pic);
			mViewHolder.ivFavs = (ImageView)convertView.findViewById(R.id.iv_favs);
			mViewHolder.tvStartTime = (TextView)convertView.findViewById(R.id.tv_start_time);
			mViewHolder.viewBottom= (View)convertView.findViewById(R.id.view_bottom);
			mViewHolder.iv_stoke_flag= (ImageView)convertView.findViewById(R.id.iv_stoke_flag);
			mViewHolder.iv_half_tou= (ImageView)convertView.findViewById(R.id.iv_half_tou);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		Utils.getImage(mContext, mViewHolder.ivPic, mOrders.get(index).topic_img);
		if(!TextUtils.isEmpty(mOrders.get(index).item_show_title)){
			mViewHolder.tvTopicTitle.setText(mOrders.get(index).item_show_title);
		}else{
			// A recycled row still holds the last item's text, so an empty title must be cleared
			// here and not just skipped.
			mViewHolder.tvTopicTitle.setText("");
		}
		
		// copyContent is one field for the whole adapter. The long-click handler keeps a copy of
		// the value set during this bind, so it is fixed to this row.
		copyContent = "";
		if(!TextUtils.isEmpty(mOrders.get(index).desc_format)){
			mViewHolder.tvProTitle.setVisibility(View.VISIBLE);
			// split drops trailing empty strings, so a desc_format that ends with "%s" or has
			// none gives no split[1]; the end text is then "".
			String[] split = mOrders.get(index).desc_format.split("%s");
			String strStart = split[0];
			String strEnd = split.length > 1 ? split[1] : "";
			// A stored mark-up is looked up under the item's topic_id plus "SETTING". When one
			// exists, the shown price is price plus the mark-up plus sprice, summed by
			// ArithmeticUtil.addDecimal with 2 passed as the scale. For example, "10.00", "5" and
			// "2.50" give "17.50".
			if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(index).topic_id+"SETTING"))){
				String proPrice = mOrders.get(index).price;
				String addPrice = SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(index).topic_id+"SETTING");
				String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2),mOrders.get(index).sprice, 2);
				String strMiddle = total+"  【已加价"+addPrice+"元】";
				
				// Only the text before the first "%s" and the text right after it are used, so
				// anything after a second "%s" is not shown.
				String totalLast = strStart+strMiddle+strEnd;
				// The copied text keeps the summed price but leaves out the bracketed mark-up
				// note.
				copyContent = strStart+total+strEnd;
				// The red span is meant to cover the bracketed mark-up note. Its length is worked
				// out from total, so it matches the note. Example: strStart of 2 chars, total "17.50",
				// proPrice "10.00", addPrice "5", strEnd of 3 chars gives a 19-char string, a
				// length of 7, and chars 9..15 "【已加价5元】".
				int redLenth = totalLast.length() - strStart.length() - total.length() - strEnd.length() - 2;
				int starmRed = strStart.length() + total.length() + 2;
				int end = starmRed + redLenth;
                // 创建一个 SpannableString对象
				SpannableString spannableStringLast = new SpannableString(totalLast); 
                // 设置字体前景色
				spannableStringLast.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")), starmRed, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
                mViewHolder.tvProTitle.setText(spannableStringLast);
			}else{
				// With no stored mark-up, the plain desc is shown and copied, not the format
				// string.
				mViewHolder.tvProTitle.setText(mOrders.get(index).desc);
				copyContent = mOrders.get(index).desc;
			}
		}else{
			// INVISIBLE keeps the line's space in the layout, and copyContent stays empty, so a
			// long press then copies "".
			mViewHolder.tvProTitle.setVisibility(View.INVISIBLE);
		}
		if(!TextUtils.isEmpty(mOrders.get(index).price)){
			// Each price gets a full-width yen sign; an empty value clears the view so a recycled
			// row shows no old price.
			mViewHolder.tvProPrice.setText("￥"+mOrders.get(index).price);
		}else{
			mViewHolder.tvProPrice.setText("");
		}
		if(!TextUtils.isEmpty(mOrders.get(index).mprice)){
			mViewHolder.tvOldPrice.setText("￥"+mOrders.get(index).mprice);
		}else{
			mViewHolder.tvOldPrice.setText("");
		}

		if(!TextUtils.isEmpty(mOrders.get(index).sprice)){
			mViewHolder.tvProMakePrice.setText("￥"+mOrders.get(index).sprice);
		}else{
			mViewHolder.tvProMakePrice.setText("");
		}
		if(!TextUtils.isEmpty(mOrders.get(index).stime)){
			// The output is "month-day hour:minute", built from the second and third dash parts of
			// the date token and the first two colon parts of the time token. A value with no
			// space, fewer than two dashes or no colon throws ArrayIndexOutOfBoundsException.
			mViewHolder.tvStartTime.setText(mOrders.get(index).stime.split(" ")[0].split("-")[1]+"-"+mOrders.get(index).stime.split(" ")[0].split("-")[2]+" "+mOrders.get(index).stime.split(" ")[1].split(":")[0]+":"+mOrders.get(index).stime.split(" ")[1].split(":")[1]);
		}else{
			mViewHolder.tvStartTime.setText("");
		}

		if(!TextUtils.isEmpty(mOrders.get(index).is_favs)){
			// Only "1" marks the item as a favourite; any other value, or none, shows the
			// unselected icon.
			if(mOrders.get(index).is_favs.equals("1")){
				mViewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_selected);
			}else{
				mViewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
			}
		}else{
			mViewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
		}

		// The bottom spacer is shown on the last row only, and hidden on all others because rows
		// are reused.
		if(index == mOrders.size()-1){
			mViewHolder.viewBottom.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.viewBottom.setVisibility(View.GONE);
		}

		TopicItemImgGridAdapter homeImgGridAdapter = new TopicItemImgGridAdapter(mOrders.get(index).item_img_list, mContext);
		mViewHolder.gvImage.setAdapter(homeImgGridAdapter);

		// setFlags replaces every paint flag, so anti-aliasing has to be turned back on after the
		// strike-through is set.
		mViewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mViewHolder.tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿  

		// isJiaGou is set to true by a size tap below, which gives the buy button its selected
		// background on the next redraw.
		if(mOrders.get(index).isJiaGou){
			mViewHolder.ll_buy.setBackgroundResource(R.drawable.bc_attention_pro_size_selected);
		}else{
			mViewHolder.ll_buy.setBackgroundResource(R.drawable.bc_attention_item_jiagou);
		}


		// Only is_stock "1" counts as in stock. Any other value shows the out-of-stock marks,
		// hides the size tags and greys the restock button.
		if(!TextUtils.isEmpty     (mOrders.get(index).is_stock) && mOrders.get(index).is_stock.equals("1")){
			mViewHolder.iv_stoke_flag.setVisibility(View.GONE);
			mViewHolder.iv_half_tou.setVisibility(View.GONE);
			mViewHolder.ll_sku.setVisibility(View.VISIBLE);
			mViewHolder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom);
		}else{
			mViewHolder.iv_stoke_flag.setVisibility(View.VISIBLE);
			mViewHolder.iv_half_tou.setVisibility(View.VISIBLE);
			mViewHolder.ll_sku.setVisibility(View.GONE);
			mViewHolder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom_gray);
		}


		if(mOrders.get(index).item_sku_list != null && mOrders.get(index).item_sku_list.size()!=0){

			//商品型号
			final SkuTagAdapter selectedAdapter = new SkuTagAdapter(mContext);
			mViewHolder.gvProSize.setAdapter(selectedAdapter);
			selectedAdapter.clearAndAddAll(mOrders.get(index).item_sku_list);
			mViewHolder.gvProSize.setOnTagClickListener(new OnTagClickListener() {

				@Override
				public void onItemClick(FlowTagLayout parent, View view, int position) {
					// Taps on sizes whose stock is empty or "0" are ignored. Otherwise only the
					// tapped size is checked, and the rest are unchecked.
					if(!TextUtils.isEmpty(mOrders.get(index).item_sku_list.get(position).stock ) && !mOrders.get(index).item_sku_list.get(position).stock.equals("0")){
						for(int k = 0; k<mOrders.get(index).item_sku_list.size();k++){
							if(position  == k){
								mOrders.get(index).item_sku_list.get(position).isChecked = true;
							}else{
								mOrders.get(index).item_sku_list.get(k).isChecked = false;
							}
						}
						mOrders.get(index).isJiaGou = true;
						selectedAdapter.selectedposition = position;
						// Redrawing rebinds every row, which updates the buy button background
						// from isJiaGou.
						LVHotsListAdapter.this.notifyDataSetChanged();
					}
				}
			});
		}else{
			// A row with no sizes gets an empty tag adapter and no listener, so a recycled view
			// does not keep the last row's tags or tap handler.
			mViewHolder.gvProSize.setAdapter(new SkuTagAdapter(mContext));
			mViewHolder.gvProSize.setOnTagClickListener(null);
		}



		mViewHolder.ll_bohuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LVHotsListAdapter.this.onBottomClickListener != null){
					// The restock button reports type "1" and the consult button reports "0", both
					// with this row's index.
					LVHotsListAdapter.this.onBottomClickListener.onBottomClick("1",index);
				}
			}
		});
		mViewHolder.ll_consult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LVHotsListAdapter.this.onBottomClickListener != null){
					LVHotsListAdapter.this.onBottomClickListener.onBottomClick("0",index);
				}
			}
		});
		mViewHolder.ll_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LVHotsListAdapter.this.onBuyClickListener != null){
					// The size picked in this row, -1 when none is.
					int skuPosition = -1;
					// The null check sits in the loop condition, so a null size list gives -1. A
					// size tap leaves at most one size checked.
					for(int k = 0; mOrders.get(index).item_sku_list != null && k<mOrders.get(index).item_sku_list.size();k++){
						if(mOrders.get(index).item_sku_list.get(k).isChecked){
							skuPosition = k;
						}
					}
					LVHotsListAdapter.this.onBuyClickListener.onBuyClick(index,skuPosition);
				}
			}
		});
		mViewHolder.ivFavs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LVHotsListAdapter.this.onFavsItemListener != null){
					LVHotsListAdapter.this.onFavsItemListener.onFavsClick(index);
				}
			}
		});
		
		final String rowCopyContent = copyContent;
		mViewHolder.tvProTitle.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public boolean onLongClick(View v) {
		    	if(LVHotsListAdapter.this.onCopyLongClickListenre != null){
		    		LVHotsListAdapter.this.onCopyLongClickListenre.onCopyClick(rowCopyContent);
				}
		        // Returning true consumes the long press, so no normal click follows it.
		        return true;
		    }
		});
		
		mViewHolder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(LVHotsListAdapter.this.onGridViewItemListener != null){
					// Reports both this row's index and the tapped image's position in the row's
					// grid.
					LVHotsListAdapter.this.onGridViewItemListener.onItemClick(index,position);
				}
			}
		});
		return convertView;
	}


	/**
	 * Caches one inflated row's child views, set once at inflate time and stored as the row's tag.
	 */
	class ViewHolder {
		public LinearLayout rootView;
		public LinearLayout ll_bohuo;
		public LinearLayout ll_consult;
		public LinearLayout ll_buy;
		public LinearLayout ll_sku;
		public TextView tvProNo;
		public TextView tvProColor;
		public TextView tvProSize;
		public TextView tvStartTime;
		public TextView tvProTitle;
		public TextView tvTopicTitle;
		public MyGridView gvImage;
		public FlowTagLayout gvProSize;
		public TextView tvProPrice;
		public TextView tvOldPrice;
		public TextView tvProMakePrice;
		public ImageView ivFavs;
		public ImageView ivPic;
		public View viewBottom;
		public ImageView iv_stoke_flag;
		public ImageView iv_half_tou;
	}


	/**
	 * Each setter holds a single listener and replaces the last one. Null is allowed, since every
	 * click handler checks for it.
	 */
	public void setOnCopyLongClickListener(OnCopyLongClickListener onCopyLongClickListenre){
		this.onCopyLongClickListenre = onCopyLongClickListenre;
	}

	public interface OnCopyLongClickListener{
		public void onCopyClick(String content);
	}

	public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener){
		this.onBottomClickListener = onBottomClickListener;
	}

	public interface OnBottomClickListener{
		public void onBottomClick(String type,int index);
	}
	public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener){
		this.onBuyClickListener = onBuyClickListener;
	}
	public interface OnBuyClickListener{
		/**
		 * postion is the checked size index, or -1 when no size is checked.
		 */
		public void onBuyClick(int index,int postion);
	}

	public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener){
		this.onGridViewItemListener = onGridViewItemListener;
	}
	public interface OnGridViewItemListener{
		public void onItemClick(int index,int position);
	}

	public void setOnFavsItemListener(OnFavsItemListener onFavsItemListener){
		this.onFavsItemListener = onFavsItemListener;
	}
	public interface OnFavsItemListener{
		/**
		 * position receives the row index from getView.
		 */
		public void onFavsClick(int position);
	}

}
