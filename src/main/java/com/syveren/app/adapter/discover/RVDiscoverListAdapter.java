/*
 * Binds a list of TrendTable posts into RecyclerView rows that show an avatar, author name,
 * shortened publish time, title, expandable content, a top marker and an image grid. Each row gets
 * its own DiscoverImgGridAdapter, placed in one of two grids depending on image count. Row taps,
 * forward taps and grid-image taps go out through three optional listener interfaces, each set by
 * its own setter and skipped while null. The row index reaches those callbacks through
 * PersonViewHolder.position, which onBindViewHolder refreshes on every bind.
 */
package com.syveren.app.adapter.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyGridView;
import com.alrono.api.table.TrendTable;

import java.util.List;

/**
 * 发现adapter
 */
public class RVDiscoverListAdapter extends RecyclerView.Adapter {
    private List<TrendTable> mOrders;
    private Context mContext;
    private OnForwardListener onForwardListener;
    private RVDiscoverListAdapter.OnRecyclerViewListener onRecyclerViewListener;
    private OnGridViewItemListener onGridViewItemListener;
    /**
     * Shared by all rows and passed with the row position to each ExpandableTextView, so expanded
     * or collapsed state is tracked by position rather than by recycled view.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public void setOnRecyclerViewListener(RVDiscoverListAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener{
        void onItemClick(int position);
    }

    /**
     * The list is held by reference, not copied, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public RVDiscoverListAdapter(List<TrendTable> mOrders, Context context) {
        this.mOrders = mOrders;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout parameters are not resolved against the
        // RecyclerView.
        View itemView=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_syveren_discover,null);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonViewHolder holderRe = (PersonViewHolder) holder;
        // Stored so the click handlers built once in the holder's constructor report the row
        // currently bound, not the row the view was first created for.
        holderRe.position = position;

        // The avatar address is built by appending the post's uid as a query parameter.
        Utils.getImage(mContext,holderRe.ivItem,"https://api.shop.example/index.php/api/assets/avatar"
                + "?uid="+mOrders.get(position).uid);
        if(!TextUtils.isEmpty(mOrders.get(position).uname)){
            holderRe.tvTopicTitle.setText(mOrders.get(position).uname);
        }
        if(!TextUtils.isEmpty(mOrders.get(position).add_time)){
            // Expects add_time in 'YYYY-MM-DD hh:mm:ss' form and keeps only month-day and
            // hour:minute, so 'YYYY-MM-DD hh:mm:ss' becomes 'MM-DD hh:mm 发布'; text lacking the
            // space, both dashes or a colon makes an index lookup throw.
            holderRe.tvPunlishTime.setText(mOrders.get(position).add_time.split(" ")[0].split("-")[1]+"-"
                    +mOrders.get(position).add_time.split(" ")[0].split("-")[2]+" "
                    +mOrders.get(position).add_time.split(" ")[1].split(":")[0]+":"
                    +mOrders.get(position).add_time.split(" ")[1].split(":")[1]+" 发布");
        }
        if(!TextUtils.isEmpty(mOrders.get(position).title)){
            holderRe.tvProTitle.setText(mOrders.get(position).title);
        }

        if(!TextUtils.isEmpty(mOrders.get(position).content)){
            holderRe.textView.setText(mOrders.get(position).content,mCollapsedStatus,position);
        }

        // The top marker shows only when is_hots is non-empty and not "0"; any other value, such
        // as "1", shows it.
        if(!TextUtils.isEmpty(mOrders.get(position).is_hots)){
            if(mOrders.get(position).is_hots.equals("0")){
                holderRe.ll_top.setVisibility(View.GONE);
            }else{
                holderRe.ll_top.setVisibility(View.VISIBLE);
            }
        }else{
            holderRe.ll_top.setVisibility(View.GONE);
        }

        // A fresh grid adapter is made on every bind and is given the image list as is, even when
        // that list is null.
        DiscoverImgGridAdapter homeImgGridAdapter = new DiscoverImgGridAdapter(mOrders.get(position).trend_img_list,
                mContext);

        // 四张图时使用第二种网格布局
        if(mOrders.get(position).trend_img_list!=null){
            if(mOrders.get(position).trend_img_list.size()!=4){
                holderRe.gvImage.setVisibility(View.VISIBLE);
                holderRe.gvImageSecond.setVisibility(View.GONE);
                holderRe.gvImage.setAdapter(homeImgGridAdapter);
            }else{
                holderRe.gvImage.setVisibility(View.GONE);
                holderRe.gvImageSecond.setVisibility(View.VISIBLE);
                holderRe.gvImageSecond.setAdapter(homeImgGridAdapter);
            }
        }else{
            // A null image list falls back to the first grid, the same as any count other than
            // four.
            holderRe.gvImage.setVisibility(View.VISIBLE);
            holderRe.gvImageSecond.setVisibility(View.GONE);
            holderRe.gvImage.setAdapter(homeImgGridAdapter);
        }

        // Turns a tap inside the grid into the outer (row, image) pair, using the position
        // captured when this row was bound; the outer listener is read at tap time, so it may be
        // set after binding.
        homeImgGridAdapter.setOnGridViewItemListener(new DiscoverImgGridAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int childPosition) {
                if (onGridViewItemListener != null) {
                    onGridViewItemListener.onItemClick(position,childPosition);
                }
            }
        });

        // Only the last row shows the bottom view; the else branch hides it again when a recycled
        // view is bound to an earlier row.
        if(position == mOrders.size()-1){
            holderRe.viewBottom.setVisibility(View.VISIBLE);
        }else{
            holderRe.viewBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mOrders == null){
            return 0;
        }else{
            return mOrders.size();
        }
    }

    class PersonViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootView;
        public ExpandableTextView textView;
        public TextView tvTopicTitle;
        public TextView tvProTitle;
        public TextView tvPunlishTime;
        public ImageView ivItem;
        public LinearLayout ll_forward;
        public LinearLayout ll_top;
        public MyGridView gvImage;
        public MyGridView gvImageSecond;
        public View viewBottom;

        public int position;

        /**
         * Finds each child view once and attaches the forward and whole-row click handlers, which
         * read the adapter's listener fields only when tapped.
         */
        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout)itemView.findViewById(R.id.ll_root);
            textView = (ExpandableTextView) itemView.findViewById(R.id.text_view_expandable);
            tvTopicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            tvProTitle = (TextView) itemView.findViewById(R.id.tv_pro_title);
            tvPunlishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
            ll_forward = (LinearLayout)itemView.findViewById(R.id.ll_forward);
            ll_top = (LinearLayout)itemView.findViewById(R.id.ll_top);
            gvImage = (MyGridView)itemView.findViewById(R.id.gv_image);
            gvImageSecond = (MyGridView)itemView.findViewById(R.id.gv_image_second);
            viewBottom = (View)itemView.findViewById(R.id.view_bottom);

            ll_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onForwardListener!=null){
                        onForwardListener.onForward(position);
                    }
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRecyclerViewListener!=null){
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnForwardListener {
        void onForward(int position);
    }

    public void setOnForwardListener(OnForwardListener onForwardListener) {
        this.onForwardListener = onForwardListener;
    }


    /**
     * position is the outer row index; childPosition is the tapped image's index within that row's
     * grid.
     */
    public interface OnGridViewItemListener {
        void onItemClick(int position,int childPosition);
    }

    public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener) {
        this.onGridViewItemListener = onGridViewItemListener;
    }
}
