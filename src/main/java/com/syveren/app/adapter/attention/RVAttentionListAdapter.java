/*
 * RecyclerView adapter that turns each ItemTable into a product card showing an image, titles,
 * ￥-prefixed prices, a shortened start time, a favourite icon, a nested image grid and a row of
 * size tags. onBindViewHolder fills the views and stores the row position in the holder. The
 * holder's click listeners are created once and read that stored position, so they report
 * whichever row was bound last to the callbacks registered through the setters. Picking an
 * in-stock size tag changes the checked flags in the shared data and rebinds the whole list so
 * SkuTagAdapter redraws from them.
 */
package com.syveren.app.adapter.attention;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.home.TopicItemImgGridAdapter;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.syveren.tframework.view.evaluate.OnTagClickListener;
import com.alrono.api.table.ItemTable;

import java.util.List;

public class RVAttentionListAdapter extends RecyclerView.Adapter{
	/**
	 * Held by reference: the tag click handler writes isChecked and isJiaGou straight into these
	 * objects.
	 */
	private List<ItemTable> mOrders;
	private Context mContext;
	/**
	 * Optional callbacks; each is null until its setter runs, and every dispatch checks for null
	 * first.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;
	private OnGridViewItemListener onGridViewItemListener;
	private OnBottomClickListener onBottomClickListener;
	private OnFavsItemListener onFavsItemListener;


	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}
	public RVAttentionListAdapter(List<ItemTable> list,Context mContext) {
		this.mOrders = list ;
		this.mContext=mContext;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syveren_attention_list, null);
		return new PersonViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final PersonViewHolder holder=(PersonViewHolder)viewHolder;
		// The listeners built in PersonViewHolder read this field, so it must be refreshed on
		// every bind because holders are reused for other rows.
		holder.position=position;
		Utils.getImage(mContext, holder.ivPic, mOrders.get(position).img);//图片
		// Empty fields are set to "" instead of being skipped, otherwise a reused holder would
		// keep the previous row's text.
		if (!TextUtils.isEmpty(mOrders.get(position).topic_title)){
			holder.tvTopicTitle.setText(mOrders.get(position).topic_title);//主题名称
		}else{
			holder.tvTopicTitle.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(position).info)){
			holder.tvProTitle.setText(mOrders.get(position).info);//款号名称
		}else{
			holder.tvProTitle.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(position).price)){
			// Prices are shown as the raw string after ￥, with no numeric parsing.
			holder.tvProPrice.setText("￥"+mOrders.get(position).price);//款号价格
		}else{
			holder.tvProPrice.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(position).mprice)){
			holder.tvOldPrice.setText("￥"+mOrders.get(position).mprice);
		}else{
			holder.tvOldPrice.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(position).sprice)){
			holder.tvProMakePrice.setText("￥"+mOrders.get(position).sprice);
		}else{
			holder.tvProMakePrice.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(position).stime)){
			// A value shaped "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm", built from the second
			// and third date parts and the first two time parts. The value needs a space, two
			// dashes and a colon.
			holder.tvStartTime.setText(mOrders.get(position).stime.split(" ")[0].split("-")[1]+"-"+mOrders.get(position).stime.split(" ")[0].split("-")[2]+" "+
					mOrders.get(position).stime.split(" ")[1].split(":")[0]+":"+mOrders.get(position).stime.split(" ")[1].split(":")[1]+"");
		}else{
			holder.tvStartTime.setText("");
		}

		// Only the exact string "1" shows the selected icon; null, empty or any other value shows
		// unselected.
		if(!TextUtils.isEmpty(mOrders.get(position).is_favs)){
			//是否收藏 0没收藏 1已经收藏
			if(mOrders.get(position).is_favs.equals("1")){
				holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_selected);
			}else{
				holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
			}
		}else{
			holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
		}
		// The bottom spacer appears on the last row only; with 5 items that is position 4.
		if (position==mOrders.size()-1){
			holder.viewBottom.setVisibility(View.VISIBLE);
		}else {
			holder.viewBottom.setVisibility(View.GONE);
		}

		// A new grid adapter is built on every bind from this item's image list.
		final TopicItemImgGridAdapter homeImgGridAdapter = new TopicItemImgGridAdapter(mOrders.get(position).item_img_list,mContext);
		holder.gvImage.setAdapter(homeImgGridAdapter);
		// setFlags replaces all paint flags with strike-through, which is why anti-aliasing has to
		// be switched on again on the next line.
		holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
		// A null or empty SKU list hides the whole size row.
		if (mOrders.get(position).item_sku_list==null||mOrders.get(position).item_sku_list.size()==0){
			holder.ll_sku.setVisibility(View.GONE);
		}else {
			holder.ll_sku.setVisibility(View.VISIBLE);
			// A fresh tag adapter per bind; its tags are styled from each entry's stock and
			// isChecked.
			final SkuTagAdapter selectedAdapter=new SkuTagAdapter(mContext);
			holder.gvProSize.setAdapter(selectedAdapter);
			selectedAdapter.clearAndAddAll(mOrders.get(position).item_sku_list);
			holder.gvProSize.setOnTagClickListener(new OnTagClickListener() {
				@Override
				public void onItemClick(FlowTagLayout parent, View view, int y) {
					//库存不为空且不为0时才可以选择
					if(!TextUtils.isEmpty(mOrders.get(position).item_sku_list.get(y).stock)&&
							!mOrders.get(position).item_sku_list.get(y).stock.equals("0")) {
						// Makes tag y the only checked entry of this item; the other items'
						// selections are untouched.
						for (int k = 0; k < mOrders.get(position).item_sku_list.size(); k++) {
							if (y == k) {
								mOrders.get(position).item_sku_list.get(y).isChecked = true;
							} else {
								mOrders.get(position).item_sku_list.get(k).isChecked = false;
							}
						}
						mOrders.get(position).isJiaGou = true;
						selectedAdapter.selectedposition=y;
						// Rebinds every row, which rebuilds the tag adapters so the new isChecked
						// state is drawn.
						notifyDataSetChanged();
					}
				}
			});
		}
		// Passes the row position captured at bind time together with the tapped image index.
		holder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int imgposition, long l) {
				if (onGridViewItemListener!=null){
					onGridViewItemListener.onItemClick(position,imgposition);
				}
			}
		});
	}
	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return mOrders!=null?mOrders.size():0;
	}

	/**
	 * Listeners are attached once here and take the row from the position field, not from the bind
	 * call.
	 */
	class PersonViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout rootView;
		public LinearLayout ll_bohuo;
		public ImageView ivPic,ivFavs;
		public TextView tvProTitle,tvProPrice,tvOldPrice,tvProMakePrice,tvProColor,tvProSize,tvProNo,tvTopicTitle,tvStartTime;
		public FlowTagLayout gvProSize;
		public LinearLayout ll_sku;//规格布局
		public MyGridView gvImage;
		public int position;
		public View viewBottom;

		public PersonViewHolder(View itemView) {
			super(itemView);
			rootView=(LinearLayout)itemView.findViewById(R.id.ll_root);
			ll_bohuo=(LinearLayout)itemView.findViewById(R.id.ll_bohuo);
			gvImage=(MyGridView)itemView.findViewById(R.id.gv_image);
			gvProSize=(FlowTagLayout)itemView.findViewById(R.id.fl_sku);
			ll_sku=(LinearLayout)itemView.findViewById(R.id.ll_sku);
			tvProMakePrice=(TextView)itemView.findViewById(R.id.tv_make_price);
			tvProPrice = (TextView) itemView.findViewById(R.id.tv_price);
			tvOldPrice = (TextView) itemView.findViewById(R.id.tv__old_price);
			tvProNo = (TextView) itemView.findViewById(R.id.tv_pro_no);
			tvProSize = (TextView) itemView.findViewById(R.id.tv_pro_size);
			tvProColor = (TextView) itemView.findViewById(R.id.tv_pro_color);
			tvProTitle = (TextView) itemView.findViewById(R.id.tv_pro_title);
			tvTopicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
			ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
			ivFavs=(ImageView)itemView.findViewById(R.id.iv_favs);
			tvStartTime=(TextView)itemView.findViewById(R.id.tv_start_time);
			viewBottom=(View)itemView.findViewById(R.id.view_bottom);

			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onRecyclerViewListener!=null){
						onRecyclerViewListener.onItemClick(position);
					}
				}
			});
			ll_bohuo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onBottomClickListener!=null){
						// This callback always sends the type "1".
						onBottomClickListener.onBottomClick("1",position);
					}
				}
			});
			ivFavs.setOnClickListener(new View.OnClickListener() {//图片的收藏
				@Override
				public void onClick(View v) {
					if (onFavsItemListener!=null)
						onFavsItemListener.onFavsClick(position);
				}
			});
		}
	}
	public interface OnRecyclerViewListener {
		void onItemClick(int position);
	}

	public interface OnGridViewItemListener {
		void onItemClick(int pisition, int y);
	}

	public interface OnBottomClickListener {
		void onBottomClick(String type, int position);
	}

	public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
		this.onBottomClickListener = onBottomClickListener;
	}

	public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener) {
		this.onGridViewItemListener = onGridViewItemListener;
	}

	//图片的收藏点击事件
	public void setOnFavsItemListener(RVAttentionListAdapter.OnFavsItemListener onFavsItemListener) {
			this.onFavsItemListener = onFavsItemListener;
	}

	public interface OnFavsItemListener {
			void onFavsClick(int position);
	}
}
