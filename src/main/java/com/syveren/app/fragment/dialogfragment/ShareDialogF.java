package com.syveren.app.fragment.dialogfragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.adapter.share.ShareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class ShareDialogF extends DialogFragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.gvShare)
    GridView gvShare;
    private ShareAdapter shareAdapter;

    private ArrayList<AppInfoVo> appInfoVos;

    private String mParam1;
    private String mParam2;

    /**
     * Set from outside through setOnConfirmListener. It may stay null, so the item-click handler
     * checks it before each use.
     */
    OnConfirmListener onConfirmListener;

    public static ShareDialogF newInstance(String param1, String param2) {
        ShareDialogF fragment = new ShareDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ShareDialogF() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart because the dialog's window exists by then.
        // Bottom gravity and MATCH_PARENT width pin the dialog across the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_f,
                null, false);
        ButterKnife.inject(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initData must run after ButterKnife.inject, because it calls gvShare.setAdapter and
        // gvShare is null until injection.
        initData();
        initClick();
        return view;
    }

    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        appInfoVos = new ArrayList<AppInfoVo>();
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType("image/*");
        // Each ResolveInfo found is one activity that accepts the intent. A single package can
        // contribute several activities with different labels.
        List<ResolveInfo> info = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < info.size(); i++) {
            Log.e("------->pa", info.get(i).activityInfo.packageName + "," + info.get(i).loadLabel(pm).toString());
            // Keeps an entry only when its package equals the fixed name and its label contains
            // neither of the two excluded substrings. For example, 5 results with 3 from that
            // package, one of them bearing an excluded label, leave 2 items.
            if (info.get(i).activityInfo.packageName.equals("com.tencent.mm") && (!info.get(i).loadLabel(pm).toString().contains("收藏") && !info.get(i).loadLabel(pm).toString().contains("快传"))) {
                AppInfoVo appInfoVo = new AppInfoVo();
                ResolveInfo resolveInfo = info.get(i);
                if (info.get(i).activityInfo.packageName.equals("com.tencent.mm")) {
                    // The display name is chosen by whether the activity label contains a fixed
                    // substring. The label itself is never shown.
                    if (resolveInfo.loadLabel(pm).toString().contains("朋友圈")) {
                        appInfoVo.setAppName("微信朋友圈");
                    } else {
                        appInfoVo.setAppName("微信好友/群");
                    }
                } else {
                    if (resolveInfo.loadLabel(pm).toString().contains("电脑")) {
                        appInfoVo.setAppName("发送到电脑");
                    } else {
                        appInfoVo.setAppName("QQ好友");
                    }

                }
                appInfoVo.setIcon(resolveInfo.loadIcon(pm));
                // The package and activity class name together identify the exact component
                // chosen, and the listener receives them in the AppInfoVo.
                appInfoVo.setPackageName(resolveInfo.activityInfo.packageName);
                appInfoVo.setLauncherName(resolveInfo.activityInfo.name);
                appInfoVos.add(appInfoVo);
            }

        }

        // The adapter is built over appInfoVos itself, so grid position i always maps to
        // appInfoVos.get(i).
        shareAdapter = new ShareAdapter(appInfoVos, getActivity());
        gvShare.setAdapter(shareAdapter);
    }

    private void initClick() {
        gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the listener gets the
                // chosen AppInfoVo after the dialog has begun closing.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.clickConfirm(appInfoVos.get(position));
                }

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected gvShare so the destroyed view hierarchy is no longer held by this
        // fragment.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.rl_save)
    public void onViewClicked() {
        dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Receives the share target the user tapped. It is called at most once per tap, and only when
     * a listener has been set.
     */
    public interface OnConfirmListener {
        void clickConfirm(AppInfoVo appInfoVo);
    }
}
