/*
 * Fills a ListView of topics with an image, a title, a checked state and, when the topic has
 * icons, a horizontal strip of them. getView reuses a ViewHolder through the view tag and sets
 * every state in both branches, so recycled rows show only the current topic. isChecked is read
 * here but never changed.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.TopicTable;

import java.util.List;

public class LVTopicListAdapter extends BaseAdapter{
	private List<TopicTable> mOrders;
	private Context mContext;
	/**
	 * Holds the icon adapter built most recently; each bind of a row with icons replaces it.
	 */
	RVTopicIconListAdapter rvTopicIconListAdapter;
	public String type = "0";
	public LVTopicListAdapter(List<TopicTable> order, Context mContext) {
		super();
		this.mOrders = order;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mOrders == null ? 0 : mOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_syveren_topic_list_dialog, null);
			viewHolder = new ViewHolder();
			
			viewHolder.tvTopicName = (TextView) convertView.findViewById(R.id.tv_topic_title);
			viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.rv_icon);
			viewHolder.ivTopic = (ImageView) convertView.findViewById(R.id.iv_topic);
			viewHolder.ivChoose = (ImageView) convertView.findViewById(R.id.iv_chosoe);
			viewHolder.ivChooseSelected = (ImageView) convertView.findViewById(R.id.iv_chosoe_selected);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Utils.getImage(mContext, viewHolder.ivTopic, mOrders.get(position).img);
		
		// An empty title clears the TextView's text.
		if (!TextUtils.isEmpty(mOrders.get(position).title)) {
			viewHolder.tvTopicName.setText(mOrders.get(position).title);
		} else {
			viewHolder.tvTopicName.setText("");
		}
		// A checked topic gets the bg_Main title colour and the selected marker. An unchecked
		// topic gets text_color and hides both markers.
		if (mOrders.get(position).isChecked) {
			viewHolder.tvTopicName.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
			viewHolder.ivChooseSelected.setVisibility(View.VISIBLE);
			viewHolder.ivChoose.setVisibility(View.GONE);
		}else {
			viewHolder.tvTopicName.setTextColor(mContext.getResources().getColor(R.color.text_color));
			viewHolder.ivChooseSelected.setVisibility(View.GONE);
			viewHolder.ivChoose.setVisibility(View.GONE);
		}
		
		// A null or empty icon_list hides the strip. Otherwise a new horizontal
		// LinearLayoutManager and a new RVTopicIconListAdapter are set on every bind.
		if (mOrders.get(position).icon_list == null || mOrders.get(position).icon_list.size() == 0) {
			viewHolder.recyclerView.setVisibility(View.GONE);
		}else {
			viewHolder.recyclerView.setVisibility(View.VISIBLE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
			viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
			
			rvTopicIconListAdapter = new RVTopicIconListAdapter(mOrders.get(position).icon_list, mContext);
			viewHolder.recyclerView.setAdapter(rvTopicIconListAdapter);
		}
		
		return convertView;
	}
	

	/**
	 * Caches the row's views in the convertView tag.
	 */
	class ViewHolder {
		TextView tvTopicName;
		RecyclerView recyclerView;
		ImageView ivTopic, ivChoose, ivChooseSelected;
	}
	
	
}
