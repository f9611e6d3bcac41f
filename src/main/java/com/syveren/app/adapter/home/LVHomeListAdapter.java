/*
 * Binds a list of topic rows for a ListView: each row shows an image, expandable text, a start
 * time cut down to month-day hour:minute, a title, a countdown to the end or the start, and a grid
 * of images. getView reuses row views through a ViewHolder and routes every tap back to the
 * matching listener interface with the row position. Running countdown timers are kept in a
 * SparseArray keyed by the hash code of each row's end-time TextView. When a recycled row is bound
 * again, its old timer is cancelled before a new one starts. cancelAllTimers stops every stored
 * timer at once.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.TimeTools;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyGridView;
import com.alrono.api.table.TopicTable;

import java.text.SimpleDateFormat;
import java.util.List;

public class LVHomeListAdapter extends BaseAdapter{
	
	
	/**
	 * Backing list held by reference. getCount treats null as empty, but getItem and getView index
	 * into it directly.
	 */
	private List<TopicTable> mOrders;
	private Context mContext;
	private OnGridViewItemListener onGridViewItemListener;
	private OnCopyLongClickListener onCopyLongClickListenre;
	private OnConsultItemListener onConsultItemListener;
	private OnFavsItemListener onFavsItemListener;
	private OnShareTopicListener onShareTopicListener;
    /**
     * Holds one timer per row view, keyed by that view's tv_end hash code rather than by list
     * position. A recycled view therefore maps to the timer it last started.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Shared by all rows and passed with the row position to every ExpandableTextView.setText
     * call.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    private OnFinishRefreshListener onFinishRefreshListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only in getView. Any value other than "wait_sale" falls through to the per-row
     * time_flag handling. Rows already on screen change only when getView runs for them again.
     */
    public String  type = "0";//0为普通,"wait_sale"为预售中
	
	public LVHomeListAdapter(List<TopicTable> orders, Context mContext) {
		super();
		this.mOrders = orders;
		this.mContext = mContext;
		countDownCounters = new SparseArray<CountDownTimer>();
	}
	
    /**
     * Cancels each stored timer but leaves the entries in the map. A later bind of the same view
     * cancels that timer again before replacing it.
     */
    public void cancelAllTimers() {  
        if (countDownCounters == null)  
            return;  
        Log.e("TAG", "size :  "+countDownCounters.size());  
        int length = countDownCounters.size();  
        CountDownTimer cdt;  
        // Keys are hash codes, not 0..n, so entries are reached by index through keyAt.
        for (int i = 0; i < length; i++) {  
        	cdt = countDownCounters.get(countDownCounters.keyAt(i));  
            if (cdt != null) {  
                cdt.cancel();  
             }  
         }  
     }  

	@Override
	public int getCount() {
		return mOrders == null ? 0 : mOrders.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no null or range guard, unlike getCount.
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views are cached in a holder stored as the tag. A
		// recycled row reads the holder back instead of searching the views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_home, null);
			viewHolder = new ViewHolder();
			viewHolder.gvImage = (MyGridView) convertView.findViewById(R.id.gv_image);
			viewHolder.gvImageSecond = (MyGridView) convertView.findViewById(R.id.gv_image_second);
			viewHolder.llNormal = (LinearLayout) convertView.findViewById(R.id.ll_activity_normal);
			viewHolder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			viewHolder.llPre = (LinearLayout) convertView.findViewById(R.id.ll_activity_pre);
			viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.iv_favs = (ImageView) convertView.findViewById(R.id.iv_favs);
			viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
			viewHolder.textView = (ExpandableTextView)convertView.findViewById(R.id.text_view_expandable);
			viewHolder.viewBottom = (View) convertView.findViewById(R.id.view_bottom);
			viewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			viewHolder.tv_end_text = (TextView) convertView.findViewById(R.id.tv_end_text);
			viewHolder.ll_consult = (LinearLayout) convertView.findViewById(R.id.ll_consult);	
			viewHolder.ll_share_topic = (LinearLayout) convertView.findViewById(R.id.ll_share_topic);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Utils.getImage(mContext,viewHolder.ivProduct,mOrders.get(position).img);
		// Empty text still calls setText with "", so a recycled row does not keep the previous
		// row's text.
		if(!TextUtils.isEmpty(mOrders.get(position).adv)){
			viewHolder.textView.setText(mOrders.get(position).adv,mCollapsedStatus,position);
		}else{
			viewHolder.textView.setText("",mCollapsedStatus,position);
		}
		if(!TextUtils.isEmpty(mOrders.get(position).stime)){
			// Expects stime shaped like "yyyy-MM-dd HH:mm:ss" and shows only "MM-dd HH:mm". A
			// value with no space, or with fewer than three date parts or two time parts, throws
			// ArrayIndexOutOfBoundsException.
			viewHolder.tvStartTime.setText(mOrders.get(position).stime.split(" ")[0].split("-")[1]+"-"+mOrders.get(position).stime.split(" ")[0].split("-")[2]+" "+mOrders.get(position).stime.split(" ")[1].split(":")[0]
					+":"+mOrders.get( position).stime.split(" ")[1].split(":")[1]);
		}else{
			viewHolder.tvStartTime.setText("");
		}
		
		if(!TextUtils.isEmpty(mOrders.get(position).title)){
			viewHolder.tvProTitle.setText(mOrders.get(position).title);
		}else{
			viewHolder.tvProTitle.setText("");
		}
		//定时器处理结束时间
        // 1) cancel the count down already bound to this view  
        CountDownTimer countDownTimer = countDownCounters.get(viewHolder.tv_end.hashCode());  
        if (countDownTimer != null) {  
            countDownTimer.cancel();  
        } 
        
        // Presale mode shows a fixed label, hides the prefix text and the share button, and starts
        // no timer.
        if(!TextUtils.isEmpty(type)&&type.equals("wait_sale")){
        	viewHolder.tv_end.setVisibility(View.VISIBLE);
        	viewHolder.tv_end_text.setVisibility(View.GONE);
        	viewHolder.tv_end.setText("预售中");
        	viewHolder.ll_share_topic.setVisibility(View.GONE);
        }else{
        	viewHolder.ll_share_topic.setVisibility(View.VISIBLE);
	        // A null time_flag throws NullPointerException here, because equals is called on the
	        // field.
	        if(mOrders.get(position).time_flag.equals("on")){
	        	viewHolder.tv_end.setVisibility(View.VISIBLE);
	        	viewHolder.tv_end_text.setVisibility(View.VISIBLE);
	        	viewHolder.tv_end_text.setText("距结束：");
				//计算时间差
	    		long timer = 0;
	    		try {
	    			// If etime fails to parse, the exception is swallowed and timer stays 0. After
	    			// the current time is subtracted it is negative, so the row shows 00:00:00.
	    			timer  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mOrders.get(position).etime).getTime();
	    		} catch (Exception e) {}
	    		// Gives the milliseconds left. For example, an end time 90 s away gives 90000,
	    		// which counts down in 1000 ms ticks.
	    		timer  -= System.currentTimeMillis();
	    		
	    		if(timer>0){
	    			final ViewHolder holder = viewHolder;
	    			 // The anonymous timer captures holder and position from this bind. onFinish
	    			 // reports the position the row had when the timer started.
	    			 countDownTimer = new CountDownTimer(timer, 1000) {
		               @Override  
		               public void onTick(long millisUntilFinished) {  
		            	   holder.tv_end.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
		               }  
		               @Override  
		               public void onFinish() {  
		            	   holder.tv_end.setText("00:00:00");
		            	   if(onFinishRefreshListener!=null){
		            		   onFinishRefreshListener.onFinishRefresh(position);
		            	   }
		               }  
	                } ;
		            
	                	
		            countDownTimer.start();  
		            // Stored under the view's key so the next bind of this view can find the timer
		            // and cancel it.
		            countDownCounters.put(viewHolder.tv_end.hashCode(), countDownTimer);
	    		}else{
	    			viewHolder.tv_end.setText("00:00:00");
	    		}
	        }else if(mOrders.get(position).time_flag.equals("wait")){       	
	        	viewHolder.tv_end.setVisibility(View.VISIBLE);
	        	viewHolder.tv_end_text.setVisibility(View.VISIBLE);
	        	viewHolder.tv_end_text.setText("距开始：");
		        //计算时间差
		    		long timer = 0;
		    		try {
		    			// A parse failure leaves timer at 0, which becomes negative below and
		    			// shows 00:00:00.
		    			timer  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mOrders.get(position).stime).getTime();
		    		} catch (Exception e) {}
		    		
		    		timer  -= System.currentTimeMillis();
		    		
		    		if(timer>0){
		    			final ViewHolder holder = viewHolder;
		    			 countDownTimer = new CountDownTimer(timer, 1000) { 
			               @Override  
			               public void onTick(long millisUntilFinished) {  
			            	   holder.tv_end.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
			               }  
			               @Override  
			               public void onFinish() {  
			            	   holder.tv_end.setText("00:00:00");
			            	   if(onFinishRefreshListener!=null){
			            		   onFinishRefreshListener.onFinishRefresh(position);
			            	   }
			               }  
		                	};
			            
		                	
			            countDownTimer.start(); 
			            countDownCounters.put(viewHolder.tv_end.hashCode(), countDownTimer);
		    		}else{
		    			viewHolder.tv_end.setText("00:00:00");
		    		}	
	        }else{
	        	// Any other flag hides the prefix and blanks the countdown text.
	        	viewHolder.tv_end_text.setVisibility(View.GONE);
	        	viewHolder.tv_end.setVisibility(View.VISIBLE);
	        	viewHolder.tv_end.setText("");
	        }	    
        }
		//正常
    	viewHolder.llPre.setVisibility(View.GONE);
    	viewHolder.llNormal.setVisibility(View.VISIBLE);
    	// Listeners are set again on every bind, so each one captures the position of the row now
    	// shown in this recycled view.
    	viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(position);
				}
			}
		});
    	viewHolder.ll_consult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onConsultItemListener!=null){
					onConsultItemListener.onConsultClick(position);
				}
			}
		});
    	viewHolder.ll_share_topic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onShareTopicListener!=null){
					onShareTopicListener.onShareTopic(position);
				}
			}
		});
    	viewHolder.iv_favs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onFavsItemListener!=null){
					onFavsItemListener.onFavsClick(position);
				}
			}
		});
    	// A new grid adapter is built on every bind. A list of exactly 4 images goes to the second
    	// grid. Any other size, including 0, or a null list, goes to the first grid, and the
    	// unused grid is hidden.
    	HomeImgGridAdapter  homeImgGridAdapter = new HomeImgGridAdapter(mOrders.get(position).topic_img_list, mContext);
    	if(mOrders.get(position).topic_img_list!=null){
	    	if(mOrders.get(position).topic_img_list.size()!=4){
	    		viewHolder.gvImage.setVisibility(View.VISIBLE);
	    		viewHolder.gvImageSecond.setVisibility(View.GONE);
	    		viewHolder.gvImage.setAdapter(homeImgGridAdapter);
	    	}else{
	    		viewHolder.gvImage.setVisibility(View.GONE);
	    		viewHolder.gvImageSecond.setVisibility(View.VISIBLE);
	    		viewHolder.gvImageSecond.setAdapter(homeImgGridAdapter);
	    	}
    	}else{
    		viewHolder.gvImage.setVisibility(View.VISIBLE);
    		viewHolder.gvImageSecond.setVisibility(View.GONE);
    		viewHolder.gvImage.setAdapter(homeImgGridAdapter);
    	}
    	
    	viewHolder.textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(position);
				}
			}
		});
		// Returning true consumes the long press, so the text view's click listener does not also
		// fire.
		viewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(onCopyLongClickListenre!=null){
					onCopyLongClickListenre.onCopyClick(mOrders.get(position).adv);
				}
				return true;
			}
		});
		// position1 is the cell index inside the grid. The listener gets both the row and the
		// cell.
		viewHolder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {	
				if(onGridViewItemListener!=null){
					onGridViewItemListener.onItemClick(position,position1);
				}
			}
		});
		viewHolder.gvImageSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {	
				if(onGridViewItemListener!=null){
					onGridViewItemListener.onItemClick(position,position1);
				}
			}
		});
		// The bottom spacer is visible only on the last row, and hidden on recycled views used
		// elsewhere.
		if(position ==mOrders.size()-1){
			viewHolder.viewBottom.setVisibility(View.VISIBLE);
		}else{
			viewHolder.viewBottom.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row. It lives in the row's tag for as long as that
	 * view is recycled.
	 */
	class ViewHolder {
		public MyGridView gvImage;
		public MyGridView gvImageSecond;
		public LinearLayout llNormal;
		public LinearLayout ll_root;
		public LinearLayout llPre;
		public ImageView ivProduct;
		public ImageView iv_favs;
		public TextView tvStartTime;
		public TextView tvProTitle;
		public ExpandableTextView textView;
		public View viewBottom;
		public TextView tv_end;
		public LinearLayout ll_consult;
		public LinearLayout ll_share_topic;
		public TextView tv_end_text;
		public TextView tv_time;
	}
	
	/**
	 * position is the list row and position_second is the tapped cell within that row's image
	 * grid.
	 */
	public interface OnGridViewItemListener{
		void onItemClick(int position,int position_second);
	}
	
	/**
	 * Receives the row's raw adv text, which may be null or empty.
	 */
	public interface OnCopyLongClickListener{
		void onCopyClick(String adv);
	}
	
	public interface OnConsultItemListener{
		void onConsultClick(int position);
	}
	
	public interface OnFavsItemListener{
		void onFavsClick(int position);
	}
	public interface OnShareTopicListener{
		void onShareTopic(int position);
	}
	/**
	 * Called from a timer's onFinish with the row position captured when the timer was started.
	 */
	public interface OnFinishRefreshListener{
		void onFinishRefresh(int position);
	}
	
	public interface  OnItemClickListener{
		void onItemClick(int position);
	}
	
	public void setOnGridViewItemListener(
			OnGridViewItemListener onGridViewItemListener) {
		this.onGridViewItemListener = onGridViewItemListener;
	}

	public void setOnCopyLongClickListener(
			OnCopyLongClickListener onCopyLongClickListenre) {
		this.onCopyLongClickListenre = onCopyLongClickListenre;
	}
	
	public void setOnConsultItemListener(
			OnConsultItemListener onConsultItemListener) {
		this.onConsultItemListener = onConsultItemListener;
	}
	public void setOnShareTopicListener(
			OnShareTopicListener onShareTopicListener) {
		this.onShareTopicListener = onShareTopicListener;
	}
	public void setOnFavsItemListener(OnFavsItemListener onFavsItemListener){
		this.onFavsItemListener = onFavsItemListener;
	}
	
	/**
	 * Registers the listener that each finished countdown calls in onFinish.
	 */
	public void setOnFinishItemListener(OnFinishRefreshListener onFinishItemListener){
		this.onFinishRefreshListener = onFinishItemListener;
	}
	
	public void setOnItemClickListener(OnItemClickListener  onItemClickListenre){
		this.onItemClickListener = onItemClickListenre;
	}

	
}
