/*
 * Supplies a RecyclerView with ten sale-number rows inflated from item_syveren_sale_nums. It shows
 * a top spacer view only on the first row. Each holder records the position it is bound to, so a
 * tap on the row root can be reported through OnRecyclerViewListener.
 */
package com.syveren.app.adapter.sale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syveren.app.R;

import java.util.List;

public class RVSaleNumsListAdapter extends RecyclerView.Adapter {
    /**
     * Receives row taps; while it is null, taps on rows do nothing.
     */
    private OnRecyclerViewListener onRecyclerViewListener;
    private List<String> mOrders;
    private Context mContext;
    private OnListItemClickListener onListItemClickListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    public RVSaleNumsListAdapter(List<String> orders, Context context) {
        mOrders = orders;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the item root's layout_ attributes are not applied, and
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syveren_sale_nums, null);
        PersonViewHolder viewHolder = new PersonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder viewHolder = (PersonViewHolder) holder;
        // The click listener is created once per holder in its constructor, so it must read the
        // position of whatever row the holder currently shows from this field.
        viewHolder.position = position;
        // Both branches are needed because holders are recycled: a holder bound at 0 and later
        // reused at 3 would otherwise keep its spacer visible.
        if (position == 0) {
            viewHolder.view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_top.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten whatever list was passed in, so positions run from 0 to 9.
        return 10;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        public View view_top;
        public int position;

        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            view_top = itemView.findViewById(R.id.view_top);

            // The listener field is read at click time, so a listener set after holders exist
            // still receives taps.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnListItemClickListener {
        void onListItemClick(int position);
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }
}
