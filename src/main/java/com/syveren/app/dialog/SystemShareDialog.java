/*
 * Share picker. onCreate asks PackageManager for every activity that takes ACTION_SEND with an
 * image, builds one AppInfoVo per activity and binds the list to the grid through
 * SystemShareAdapter. A tap dismisses, reports the position to the close listener from the
 * constructor, then passes the AppInfoVo at that position to the item listener set separately.
 * Grid positions match list indexes because the same list backs both.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.adapter.share.SystemShareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多: every app on the phone that takes a shared image, listed with SystemShareAdapter. A tap
 * closes the dialog, reports isCancel false with the position to the close listener and hands the
 * target to the item listener; 取消 reports isCancel true with position -1.
 */
public class SystemShareDialog extends Dialog implements View.OnClickListener {
    GridView gvShare;
    TextView tvCancel;
    private Context mContext;
    private OnCloseListener listener;
    private OnItemClickListener onItemClickListener;
    private String content;
    private boolean isCancel = true;
    /**
     * Built in initData; the grid's positions index into it, so its order must stay as the adapter
     * has it.
     */
    private ArrayList<AppInfoVo> appInfoVos;

    public SystemShareDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, int position);
    }

    public interface OnItemClickListener {
        void clickItemShare(AppInfoVo appInfoVo);
    }

    /**
     * Callers set it right after show(); it is read when an item is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system_share);
        gvShare = (GridView) findViewById(R.id.gv_share);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(isCancel);
        // Runs after gvShare is found, since initData sets its adapter.
        initData();
        gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callbacks; appInfoVos stays readable afterwards.
                dismiss();
                if (listener != null) {
                    listener.onClick(SystemShareDialog.this, false, position);
                }
                // If no item listener was set, a tap only closes and reports the position.
                if (onItemClickListener != null) {
                    onItemClickListener.clickItemShare(appInfoVos.get(position));
                }
            }
        });
        tvCancel.setOnClickListener(this);
    }

    /**
     * One entry per activity that answers ACTION_SEND with an image, named by its own label.
     */
    private void initData() {
        PackageManager pm = mContext.getPackageManager();
        appInfoVos = new ArrayList<AppInfoVo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType("image/*");
        List<ResolveInfo> info = pm.queryIntentActivities(intent, 0);
        // The order is that of queryIntentActivities; an app with two matching activities gives
        // two entries, and no matches gives an empty grid.
        for (ResolveInfo resolveInfo : info) {
            AppInfoVo appInfoVo = new AppInfoVo();
            appInfoVo.setAppName(resolveInfo.loadLabel(pm).toString());
            appInfoVo.setIcon(resolveInfo.loadIcon(pm));
            // Package plus class name pick the exact activity to send to.
            appInfoVo.setPackageName(resolveInfo.activityInfo.packageName);
            appInfoVo.setLauncherName(resolveInfo.activityInfo.name);
            appInfoVos.add(appInfoVo);
        }
        gvShare.setAdapter(new SystemShareAdapter(appInfoVos, mContext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    // -1 marks that no target was chosen.
                    listener.onClick(this, true, -1);
                }
                break;
        }
    }
}
