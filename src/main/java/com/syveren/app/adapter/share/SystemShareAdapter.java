/*
 * Lists system share targets, one row per AppInfoVo showing its name and the icon it carries, with
 * the same ViewHolder reuse as ShareAdapter. Unlike ShareAdapter, which picks one of two bundled
 * drawables, each row's image comes straight from that entry's getIcon result.
 */
package com.syveren.app.adapter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveren.app.R;

import java.util.ArrayList;

/**
 * 系统分享适配器
 *
 */
public class SystemShareAdapter extends BaseAdapter {
    private ArrayList<AppInfoVo> appInfoVos;

    private Context mContext;

    public SystemShareAdapter(ArrayList<AppInfoVo> appInfoVos, Context context) {
        this.appInfoVos = appInfoVos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return appInfoVos != null ? appInfoVos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the list directly, so it is only valid for positions below getCount.
        return appInfoVos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Uses the same row layout and view ids as ShareAdapter.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_system_share, null);
            viewHolder.imgIcon = (ImageView) view.findViewById(R.id.iv_plateform_icon);
            viewHolder.tvPlatformName = (TextView) view.findViewById(R.id.tv_plat_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvPlatformName.setText(appInfoVos.get(position).getAppName());
        // Setting the drawable on each bind replaces any icon left over from a recycled row.
        viewHolder.imgIcon.setImageDrawable(appInfoVos.get(position).getIcon());
        return view;
    }

    class ViewHolder {
        ImageView imgIcon;
        TextView tvPlatformName;
    }
}
