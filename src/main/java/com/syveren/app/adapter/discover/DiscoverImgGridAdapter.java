/*
 * Backs a grid of images with one cell per Trend_imgTable entry, reusing recycled cells and
 * reporting taps by cell position to a listener that may be set at any time. getCount treats a
 * null list as empty, but getItem and getView index the list directly, so they depend on the grid
 * asking only for positions below getCount.
 */
package com.syveren.app.adapter.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.Trend_imgTable;

import java.util.ArrayList;

/**
 * 动态图片网格：每格一张 trend_img_list 的图片。点一格时把格子序号交给 OnGridViewItemListener。
 */
public class DiscoverImgGridAdapter extends BaseAdapter {
    private ArrayList<Trend_imgTable> list;
    private Context mContext;
    private OnGridViewItemListener onGridViewItemListener;

    public DiscoverImgGridAdapter(ArrayList<Trend_imgTable> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // 列表可能为空（null），此时不显示格子
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has no old one to reuse; a reused cell keeps
        // its old image until the line below replaces it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_img_grid, parent, false);
        }
        // The whole cell view is cast to ImageView, so the root of item_syveren_img_grid must
        // itself be an ImageView.
        Utils.getImage(mContext, (ImageView) convertView, list.get(position).img);
        // A new listener is set on every bind, so a recycled cell reports its current position,
        // not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the adapter is attached
                // still works; with none set, taps are ignored.
                if (onGridViewItemListener != null) {
                    onGridViewItemListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener) {
        this.onGridViewItemListener = onGridViewItemListener;
    }

    /**
     * childPosition indexes the list given to the constructor.
     */
    public interface OnGridViewItemListener {
        void onItemClick(int childPosition);
    }
}
