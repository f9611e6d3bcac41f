/*
 * Draws a row of indicator dots, one for each entry in the supplied list, and highlights the dot
 * whose index equals selectedPosition. Each bind picks either the main or the gray circle
 * drawable. After selectedPosition changes, the highlight moves only once the affected rows are
 * bound again.
 */
package com.syveren.app.adapter.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syveren.app.R;

import java.util.List;

public class RVImageDotListAdapter extends RecyclerView.Adapter {
    private OnRecyclerViewListener onRecyclerViewListener;
    private List<String> mOrders;
    private Context mContext;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    public RVImageDotListAdapter(List<String> orders, Context context) {
        mOrders = orders;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syveren_dot, null);
        PersonViewHolder viewHolder = new PersonViewHolder(view);
        return viewHolder;
    }

    /**
     * Index of the highlighted dot, starting at the first. A value outside 0 to count minus one
     * leaves every dot gray.
     */
    public int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder viewHolder = (PersonViewHolder) holder;
        viewHolder.position = position;
        // Both drawables are set explicitly because a holder can be recycled from the selected
        // position to an unselected one.
        if (selectedPosition == position) {
            viewHolder.ivPic.setImageResource(R.drawable.bc_circle_share_main);
        } else {
            viewHolder.ivPic.setImageResource(R.drawable.bc_circle_share_gray);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero dots rather than an exception.
        return mOrders != null ? mOrders.size() : 0;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public int position;

        public PersonViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_dot);
        }
    }
}
