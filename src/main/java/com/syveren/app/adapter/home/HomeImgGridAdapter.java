/*
 * Backs a grid of images with one cell per Topic_imgTable entry, reusing recycled cells. The cells
 * set no click listener of their own, so item taps reach the grid. A null list gives no cells.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.Topic_imgTable;

import java.util.ArrayList;

/**
 * 主题图片网格：每格一张 topic_img_list 的图片。点击由网格自己的 OnItemClickListener 处理，
 * 所以格子本身不拦截点击。
 */
public class HomeImgGridAdapter extends BaseAdapter {
    private ArrayList<Topic_imgTable> list;
    private Context mContext;

    public HomeImgGridAdapter(ArrayList<Topic_imgTable> list, Context context) {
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
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is passed in; a reused cell is rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_img_grid, parent, false);
        }
        // The cell view is cast to ImageView, so the layout root must be an ImageView.
        Utils.getImage(mContext, (ImageView) convertView, list.get(position).img);
        return convertView;
    }
}
