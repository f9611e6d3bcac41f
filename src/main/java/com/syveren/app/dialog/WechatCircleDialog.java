package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.R;

/**
 * Shown once the pictures for WeChat Moments are saved: WeChat takes several pictures only from
 * its own picker, so the user is offered to open WeChat. 打开微信 reports isCancel false (the
 * caller then calls jumpWechat()), 取消 reports true.
 */
public class WechatCircleDialog extends Dialog implements View.OnClickListener {
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    private boolean isCancel = true;

    /**
     * A null content shows the default text.
     */
    public WechatCircleDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_circle);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
        }
    }
}
