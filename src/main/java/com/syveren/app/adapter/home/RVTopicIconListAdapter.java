/*
 * Turns a list of tag strings into icons, one item_syveren_topic_icon view per string.
 * onBindViewHolder picks each icon's background drawable from the string's exact value.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syveren.app.R;

import java.util.List;

public class RVTopicIconListAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<String> mOrders;
    private Context mContext;
    public String type = "0";
    private OnRecyclerViewListener onRecyclerViewListener;
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public RVTopicIconListAdapter(List<String> orders, Context context) {
        mOrders = orders;
        mContext = context;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_syveren_topic_icon, null);
        PersonViewHolder personViewHolder = new PersonViewHolder(view);
        return personViewHolder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final PersonViewHolder holder = (PersonViewHolder) viewHolder;
        holder.position = i;
        // Only "new", "sale" and "hot" set a background. Any other value, or an empty one, shows
        // no background.
        holder.ivPic.setBackgroundResource(0);
        // Resetting first matters because holders are recycled. Without it, an unrecognised or
        // empty tag would keep the icon from the row the holder last showed. Matching uses equals,
        // so it is case-sensitive, and "New" shows nothing.
        if(!TextUtils.isEmpty(mOrders.get(i))){
            if(mOrders.get(i).equals("new")){
                holder.ivPic.setBackgroundResource(R.drawable.icon_item_new_glag);
            }else if(mOrders.get(i).equals("sale")){
                holder.ivPic.setBackgroundResource(R.drawable.icon_item_pre_sale_flag);
            }else if(mOrders.get(i).equals("hot")){
                 holder.ivPic.setBackgroundResource(R.drawable.icon_item_hot_flag);
            }
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mOrders != null ? mOrders.size() : 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class PersonViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public ImageView ivPic;

        public PersonViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
        }
    }

    //define interface
    public static interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

}
