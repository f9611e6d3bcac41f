/*
 * Binds each ItemTable of a topic to a product row: image, title with an optional added-price
 * note, prices, start time, favourite state, image grid, stock markers and sku tags. getView reads
 * the row's data plus a per-topic added price from SharedPrefsUtil, and hands every tap to an
 * optional listener set through the setters, passing the row index. The sku tag listener is the
 * only code here that writes back to the data. It marks one sku checked, sets isJiaGou and calls
 * notifyDataSetChanged so the row redraws with the selected buy background. copyContent and
 * skuPosition are adapter-wide fields shared by all rows.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.attention.SkuTagAdapter;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.syveren.tframework.view.evaluate.OnTagClickListener;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;

import java.util.List;

public class LVTopicDetailListAdapter extends BaseAdapter{
	private List<ItemTable> mOrders;
	private Context mContext;
    private OnFavsItemListener onFavsItemListener;
	public TopicTable topicTable;
	public String type = "0";
	/**
	 * Index of the sku last tapped in any row. It stays 0 until a tap, and it is what onBuyClick
	 * reports whichever row's buy button is pressed.
	 */
	public int skuPosition = 0;
	private OnGridViewItemListener onGridViewItemListener;
	private OnBuyClickListener onBuyClickListener;
	private OnBottomClickListener onBottomClickListener;
	private OnCopyLongClickListener onCopyLongClickListenre;
	/**
	 * Copy text for the row currently being bound. getView resets it, and a final copy is taken
	 * per row before the long-click listener is built, because binding later rows overwrites this
	 * field.
	 */
	String copyContent = "";
	/**
	 * Keeps the given list reference; getCount and getView read it on every call.
	 */
	public LVTopicDetailListAdapter(List<ItemTable> order, Context mContext) {
		super();
		this.mOrders = order;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mOrders != null ? mOrders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		// Views are looked up only for a new row; recycled rows reuse the ViewHolder stored in the
		// tag. Every bind below therefore sets each view state in both branches, to clear what the
		// previous row left behind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_syveren_attention_list, null);
			viewHolder.rootView = (LinearLayout) convertView.findViewById(R.id.ll_root);
			viewHolder.ll_bohuo = (LinearLayout) convertView.findViewById(R.id.ll_bohuo);
			viewHolder.ll_buy = (LinearLayout) convertView.findViewById(R.id.ll_buy);
			viewHolder.ll_sku = (LinearLayout) convertView.findViewById(R.id.ll_sku);
			viewHolder.rlSecond = (RelativeLayout) convertView.findViewById(R.id.rlSecond);
			viewHolder.rlThree = (RelativeLayout) convertView.findViewById(R.id.rlThree);
			viewHolder.gvImage = (MyGridView) convertView
					.findViewById(R.id.gv_image);
			viewHolder.gvImageSecond = (MyGridView) convertView
					.findViewById(R.id.gv_image_second);
			
			viewHolder.gvProSize = (FlowTagLayout) convertView
					.findViewById(R.id.fl_sku);
			viewHolder.tvProMakePrice = (TextView) convertView
					.findViewById(R.id.tv_make_price);
			viewHolder.tvProPrice = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.tvOldPrice = (TextView) convertView
					.findViewById(R.id.tv__old_price);
			viewHolder.tvProNo = (TextView) convertView
					.findViewById(R.id.tv_pro_no);
			viewHolder.tvProSize = (TextView) convertView
					.findViewById(R.id.tv_pro_size);
			viewHolder.tvProColor = (TextView) convertView
					.findViewById(R.id.tv_pro_color);
			viewHolder.tvProTitle = (TextView) convertView
					.findViewById(R.id.tv_pro_title);
		
			viewHolder.tvTopicTitle = (TextView) convertView
					.findViewById(R.id.tv_topic_title);
			
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.ivFavs = (ImageView) convertView.findViewById(R.id.iv_favs);
			viewHolder.iv_stoke_flag = (ImageView) convertView.findViewById(R.id.iv_stoke_flag);
			viewHolder.iv_stoke_flag_second = (ImageView) convertView.findViewById(R.id.iv_stoke_flag_second);
			viewHolder.iv_half_tou = (ImageView) convertView.findViewById(R.id.iv_half_tou);
			viewHolder.iv_half_tou_second = (ImageView) convertView.findViewById(R.id.iv_half_tou_second);
			viewHolder.tvStartTime = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			viewHolder.viewBottom = (View) convertView
					.findViewById(R.id.view_bottom);
			viewHolder.ll_consult = (LinearLayout) convertView.findViewById(R.id.ll_consult);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Utils.getImage(mContext, viewHolder.ivPic, mOrders.get(index).topic_img);//专题图片
		if (!TextUtils.isEmpty(mOrders.get(index).item_show_title)) {
			viewHolder.tvTopicTitle.setText(mOrders.get(index).item_show_title);//专题标题
		} else {
			viewHolder.tvTopicTitle.setText("");
		}
		// Cleared on each bind, and left empty when desc_format is empty.
		copyContent = "";
		if (!TextUtils.isEmpty(mOrders.get(index).desc_format)) {
			viewHolder.tvProTitle.setVisibility(View.VISIBLE);
			// str[0] is the text before the %s placeholder and str[1] the text after it, empty
			// when the placeholder ends the format or is missing.
			String[] str = mOrders.get(index).desc_format.split("%s", -1);
			String strStart = str[0];
			String strEnd = str.length > 1 ? str[1] : "";
			// A stored added price for this topic (key topic_id plus "SETTING") switches the title
			// to the format with the summed price. Without one, the plain desc is shown and copied
			// and the format is not used.
			if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext)
					.getAddPrice(mOrders.get(index).topic_id+"SETTING"))) {
				String proPrice = mOrders.get(index).price;
				String addPrice = SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(index).topic_id+"SETTING");
				// The total is price plus the added price plus sprice, with scale 2 passed to both
				// addDecimal calls.
				String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2), mOrders.get(index).sprice, 2);
				String showTtile = total+"  "+"【已加价"+addPrice+"元】";
				String strMiddle = showTtile;
				// The copied text carries the total but not the added-price note.
				copyContent = strStart+total+strEnd;
				String totalLast = strStart+strMiddle+strEnd;
				// length of the added-price note that follows the total
				int lastLength = totalLast.length()-str[0].length()-total.length()-strEnd.length()-2;
				SpannableString spannableStringLast = new SpannableString(totalLast);
				// The red span starts after strStart, the total and the two spaces, and covers
				// only the note. Example: strStart "Hi " (3 chars), a 5-char total, addPrice "5"
				// so the note "【已加价5元】" is 7 chars, and an empty strEnd. Then totalLast is 17
				// chars, lastLength is 17-3-5-0-2 = 7, and the span runs from 10 to 17.
				spannableStringLast.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")), strStart.length()+total.length()+2, strStart.length()+total.length()+2+lastLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tvProTitle.setText(spannableStringLast);
			}else {
				viewHolder.tvProTitle.setText(mOrders.get(index).desc);//标题
				copyContent = mOrders.get(index).desc;
			}
		}else {
			// INVISIBLE rather than GONE keeps the title's space in the layout.
			viewHolder.tvProTitle.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(mOrders.get(index).price)) {
			viewHolder.tvProPrice.setText("￥"+mOrders.get(index).price);//拿货价
		} else {
			viewHolder.tvProPrice.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(index).mprice)) {
			viewHolder.tvOldPrice.setText("￥"+mOrders.get(index).mprice);//吊牌价
		} else {
			viewHolder.tvOldPrice.setText("");
		}
		if (!TextUtils.isEmpty(mOrders.get(index).sprice)) {
			viewHolder.tvProMakePrice.setText("￥"+mOrders.get(index).sprice);//工费
		} else {
			viewHolder.tvProMakePrice.setText("");
		}
		
		if (!TextUtils.isEmpty(mOrders.get(index).stime)) {
			// Expects "date time", with the date split by "-" into year, month and day and the
			// time split by ":" into at least hour and minute. Only month-day and hour:minute are
			// shown. A value without a space, or with fewer parts, throws
			// ArrayIndexOutOfBoundsException.
			viewHolder.tvStartTime.setText(mOrders.get(index).stime.split(" ")[0].split("-")[1]+"-"+mOrders.get(index).stime.split(" ")[0].split("-")[2]+" "+mOrders.get(index).stime.split(" ")[1].split(":")[0]+":"+mOrders.get(index).stime.split(" ")[1].split(":")[1]);//开抢时间
		} else {
			viewHolder.tvStartTime.setText("");
		}
		// Only "1" shows the selected favourite icon; empty, null or any other value shows the
		// unselected one.
		if (!TextUtils.isEmpty(mOrders.get(index).is_favs)) {
			if (mOrders.get(index).is_favs.equals("1")) {
				viewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_selected);
			}else {
				viewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
			}
		}else {
			viewHolder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
		}
		// The bottom spacer view shows only under the last row.
		if (index == mOrders.size()-1) {
			viewHolder.viewBottom.setVisibility(View.VISIBLE);
		}else {
			viewHolder.viewBottom.setVisibility(View.GONE);
		}
		
		// A new image grid adapter is built on every bind, even when the image list is null.
		final TopicItemImgGridAdapter homeImgGridAdapter = new TopicItemImgGridAdapter(mOrders
				.get(index).item_img_list, mContext);
		
		if (mOrders.get(index).item_img_list != null) {
			// Exactly four images use the rlSecond layout with gvImageSecond. Any other count, or
			// no list, uses rlThree with gvImage. The stock markers below follow the same choice.
			if (mOrders.get(index).item_img_list.size() == 4) {
				viewHolder.rlThree.setVisibility(View.GONE);
				viewHolder.rlSecond.setVisibility(View.VISIBLE);
				viewHolder.gvImageSecond.setAdapter(homeImgGridAdapter);
			}else {
				viewHolder.rlThree.setVisibility(View.VISIBLE);
				viewHolder.rlSecond.setVisibility(View.GONE);
				viewHolder.gvImage.setAdapter(homeImgGridAdapter);
			}
		}else {
			viewHolder.rlThree.setVisibility(View.VISIBLE);
			viewHolder.rlSecond.setVisibility(View.GONE);
			viewHolder.gvImage.setAdapter(homeImgGridAdapter);
		}
		
		// The tag price is drawn struck through, with anti-aliasing on.
		viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.tvOldPrice.getPaint().setAntiAlias(true);
		// isJiaGou is set by a sku tag tap and chooses the buy button background.
		if (mOrders.get(index).isJiaGou) {
			viewHolder.ll_buy.setBackgroundResource(R.drawable.bc_attention_pro_size_selected);
		}else {
			viewHolder.ll_buy.setBackgroundResource(R.drawable.bc_attention_item_jiagou);
		}
		// is_stock "1" hides the stock flag and half images of the chosen grid layout, shows the
		// sku tags and uses the normal bottom background. Any other value, or none, shows those
		// images, hides the tags and uses the gray bottom background.
		if (!TextUtils.isEmpty(mOrders.get(index).is_stock) && mOrders.get(index).is_stock.equals("1")) {
			if (mOrders.get(index).item_img_list != null) {
				if (mOrders.get(index).item_img_list.size() == 4) {
					viewHolder.iv_stoke_flag_second.setVisibility(View.GONE);
					viewHolder.iv_half_tou_second.setVisibility(View.GONE);
				}else {
					viewHolder.iv_stoke_flag.setVisibility(View.GONE);
					viewHolder.iv_half_tou.setVisibility(View.GONE);
				}
			}else {
				viewHolder.iv_stoke_flag.setVisibility(View.GONE);
				viewHolder.iv_half_tou.setVisibility(View.GONE);
			}

			viewHolder.ll_sku.setVisibility(View.VISIBLE);
			viewHolder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom);
		}else {
			if (mOrders.get(index).item_img_list != null) {
				if (mOrders.get(index).item_img_list.size() == 4) {
					viewHolder.iv_stoke_flag_second.setVisibility(View.VISIBLE);
					viewHolder.iv_half_tou_second.setVisibility(View.VISIBLE);
				}else {
					viewHolder.iv_stoke_flag.setVisibility(View.VISIBLE);
					viewHolder.iv_half_tou.setVisibility(View.VISIBLE);
				}
			}else {
				viewHolder.iv_stoke_flag.setVisibility(View.VISIBLE);
				viewHolder.iv_half_tou.setVisibility(View.VISIBLE);
			}
			viewHolder.ll_sku.setVisibility(View.GONE);
			viewHolder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom_gray);
		}
		
		// A new SkuTagAdapter is created on each bind. Rows without skus get a new SkuTagAdapter
		// with nothing added.
		if (mOrders.get(index).item_sku_list != null && mOrders.get(index).item_sku_list.size() != 0) {
			final SkuTagAdapter selectedAdapter = new SkuTagAdapter(mContext);
			viewHolder.gvProSize.setAdapter(selectedAdapter);
			selectedAdapter.clearAndAddAll(mOrders.get(index).item_sku_list);
			viewHolder.gvProSize.setOnTagClickListener(new OnTagClickListener() {
				
				@Override
				public void onItemClick(FlowTagLayout parent, View view,
						int position) {
					// Taps on a sku whose stock is empty or "0" are ignored.
					if (!TextUtils.isEmpty(mOrders.get(index).item_sku_list.get(position).stock) && !mOrders.get(index).item_sku_list.get(position).stock.equals("0")) {
						skuPosition=position;
						// Leaves exactly one sku of this row checked.
						for (int i = 0; i < mOrders.get(index).item_sku_list.size(); i++) {
							if (position == i) {
								mOrders.get(index).item_sku_list.get(position).isChecked = true;
							}else {
								mOrders.get(index).item_sku_list.get(i).isChecked = false;
							}
						}
						mOrders.get(index).isJiaGou = true;
						selectedAdapter.selectedposition = position;
						// Redraws all rows so the tag selection and the isJiaGou background
						// appear.
						notifyDataSetChanged();
					}
				}
			});
		} else {
			viewHolder.gvProSize.setAdapter(new SkuTagAdapter(mContext));
		}
		// A final snapshot, so this row's long press copies its own text and not whatever
		// copyContent holds after later rows bind.
		final String rowCopyContent = copyContent;
		viewHolder.tvProTitle.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (onCopyLongClickListenre!=null) {
					onCopyLongClickListenre.onCopyClick(rowCopyContent);
				}
				
				// Returning true consumes the long press.
				return true;
			}
		});
		viewHolder.ll_bohuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBottomClickListener != null) {
					// ll_bohuo reports type "1" and ll_consult reports type "0" through the same
					// callback.
					onBottomClickListener.onBottomClick("1", index);
				}
			}
		});
		viewHolder.ll_consult.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onBottomClickListener != null) {
					onBottomClickListener.onBottomClick("0", index);
				}
			}
		});
		
		viewHolder.ll_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBuyClickListener != null) {
					// skuPosition is read from the shared field at click time, not captured at
					// bind time.
					onBuyClickListener.onBuyClick(index, skuPosition);
				}
			}
		});

		viewHolder.ivFavs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onFavsItemListener != null) {
					onFavsItemListener.onFavsClick(index);
				}
			}
		});
		// Both grids report the row index and the tapped image position, and only the grid left
		// visible above can be tapped.
		viewHolder.gvImage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onGridViewItemListener != null) {
					onGridViewItemListener.onItemClick(index, position);
				}
				
        	}
        });
		viewHolder.gvImageSecond.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onGridViewItemListener != null) {
					onGridViewItemListener.onItemClick(index, position);
				}
				
        	}
        });
		return convertView;
	}

	/**
	 * Holds the row's looked-up views, stored as the convertView tag.
	 */
	class ViewHolder {
		public LinearLayout ll_bohuo;
		public LinearLayout rootView;
		public LinearLayout ll_buy;
		public LinearLayout ll_consult;
		public FlowTagLayout gvProSize;
		public LinearLayout ll_sku;
		public MyGridView gvImage;
		public MyGridView gvImageSecond;
		public RelativeLayout rlSecond;
		public RelativeLayout rlThree;
		public ImageView ivPic;
		public ImageView ivFavs;
		public ImageView iv_stoke_flag;
		public ImageView iv_stoke_flag_second;
		public ImageView iv_half_tou;
		public ImageView iv_half_tou_second;
		public TextView tvProNo;
		public TextView tvProPrice;
		public TextView tvOldPrice;
		public TextView tvProMakePrice;
		public TextView tvProColor;
		public TextView tvProSize;
		public TextView tvProTitle;
		public TextView tvTopicTitle;
		public TextView tvStartTime;
		public View viewBottom;
	}
	
	
	/**
	 * Every listener is optional; each click handler checks its listener for null before calling
	 * it.
	 */
	public interface OnFavsItemListener{
		public void onFavsClick(int index);
	}
	public void setOnCopyLongClickListener(OnCopyLongClickListener onCopyLongClickListenre) {
		this.onCopyLongClickListenre = onCopyLongClickListenre;
	}
	public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
		this.onBottomClickListener = onBottomClickListener;
	}
	public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
		this.onBuyClickListener = onBuyClickListener;
	}
	public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener) {
		this.onGridViewItemListener = onGridViewItemListener;
	}
	public void setOnFavsItemListener(OnFavsItemListener onFavsItemListener) {
		this.onFavsItemListener = onFavsItemListener;
	}
	public interface OnGridViewItemListener{
		public void onItemClick(int index, int gvPostion);
	}
	public interface OnBuyClickListener{
		public void onBuyClick(int index, int skuPostion);
	}
	public interface OnBottomClickListener{
		public void onBottomClick(String type,int index);
	}
	public interface OnCopyLongClickListener{
		public void onCopyClick(String content);
	}
}
