/*
 * Adapter that shows each item of its own list as a single-line, rounded grey tag whose text comes
 * from toString. The list starts empty. Callers fill it with onlyAddAll to append or
 * clearAndAddAll to replace, and both notify observers. getView reuses any TextView it is handed
 * and otherwise builds a new tag.
 */
package com.syveren.tframework.view.flowtag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签（如搜索历史）的适配器，每个条目显示为一个圆角标签
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other convertView is ignored
        // and a fresh tag is built.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : createTagView();
        T t = mDataList.get(position);
        // A null item shows as empty text instead of throwing on toString.
        tag.setText(t == null ? "" : t.toString());
        return tag;
    }

    private TextView createTagView() {
        // Sizes are given in dp and scaled by density. At density 2.0 the padding is 24 by 10 px,
        // the corner radius is 28 px and each margin is 10 px; the int casts drop fractional
        // pixels.
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView tag = new TextView(mContext);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(0xff333333);
        tag.setSingleLine();
        tag.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfff2f2f2);
        background.setCornerRadius(14 * density);
        tag.setBackgroundDrawable(background);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (5 * density);
        lp.setMargins(margin, margin, margin, margin);
        tag.setLayoutParams(lp);
        return tag;
    }

    /**
     * 在末尾追加
     */
    public void onlyAddAll(List<T> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // This notifies even when datas is null, so clearAndAddAll(null) still refreshes the views
        // to an empty list.
        notifyDataSetChanged();
    }

    /**
     * 换成datas的内容
     */
    public void clearAndAddAll(List<T> datas) {
        // Clearing and then delegating means a single notification covers both steps.
        mDataList.clear();
        onlyAddAll(datas);
    }
}
