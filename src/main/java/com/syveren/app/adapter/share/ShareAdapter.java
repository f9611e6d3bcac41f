/*
 * Lists share targets for a picker, one row per AppInfoVo, showing its app name and a bundled icon
 * chosen from that name. Rows reuse a ViewHolder cached as the view tag, in the usual convertView
 * pattern.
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
 * 选择分享到平台适配器
 *
 */
public class ShareAdapter extends BaseAdapter {
    private ArrayList<AppInfoVo> appInfoVos;

    private Context mContext;

    public ShareAdapter(ArrayList<AppInfoVo> appInfoVos, Context context) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_system_share, null);
            viewHolder.imgIcon = (ImageView) view.findViewById(R.id.iv_plateform_icon);
            viewHolder.tvPlatformName = (TextView) view.findViewById(R.id.tv_plat_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvPlatformName.setText(appInfoVos.get(position).getAppName());
        // The icon is chosen by substring match on the name. A name containing this text gets the
        // circle icon, and every other name gets the chat icon, whatever the app.
        if (appInfoVos.get(position).getAppName().contains("朋友圈")) {
            // Context.getDrawable(int) exists only from API level 21.
            viewHolder.imgIcon.setImageDrawable(mContext.getDrawable(R.drawable.ico_syveren_share_wecircle));//微信朋友圈
        } else {
            viewHolder.imgIcon.setImageDrawable(mContext.getDrawable(R.drawable.ico_syveren_share_wechat));//微信
        }
        return view;
    }

    class ViewHolder {
        ImageView imgIcon;
        TextView tvPlatformName;
    }
}
