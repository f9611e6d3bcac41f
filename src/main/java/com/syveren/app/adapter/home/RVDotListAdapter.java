/*
 * Draws a row of page dots, one per string in the list, with the dot at selectedPosition white and
 * the rest light. Only the list size matters; the strings themselves are not read.
 * selectedPosition is a public field read on each bind, so a change shows only after the items are
 * bound again.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syveren.app.R;

import java.util.List;

public class RVDotListAdapter extends RecyclerView.Adapter{
	private List<String> mOrders;
	private Context mContext;
	public int selectedPosition = 0;
	
	private OnRecyclerViewListener mOnRecyclerViewListener;
	
	public void setOnRecyclerViewListener(
			OnRecyclerViewListener mOnRecyclerViewListener) {
		this.mOnRecyclerViewListener = mOnRecyclerViewListener;
	}
	public RVDotListAdapter(List<String> orders, Context context) {
		mOrders = orders;
		mContext = context;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params on the item's root element are not applied.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_syveren_dot, null);
        return new PersonViewHolder(view);
    }
	
	@Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
		PersonViewHolder holder = (PersonViewHolder)viewHolder; 
		// Records the index this holder was last bound to.
		holder.position=i;
		if (selectedPosition == i) {
			holder.ivPic.setImageResource(R.drawable.main_dot_white);
		}else {
			holder.ivPic.setImageResource(R.drawable.main_dot_light);
		}
		
	}
	
	@Override
	public int getItemCount() {
		// A null list gives zero dots.
		return mOrders != null ? mOrders.size() : 0;
	}
	class PersonViewHolder extends RecyclerView.ViewHolder{
		public ImageView ivPic;
		public int position;
        public PersonViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_dot);
        }
   }
	public interface OnRecyclerViewListener {
		void onItemClick(int position);
	}
}
