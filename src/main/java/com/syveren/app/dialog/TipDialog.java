/*
 * Yes/no dialog: shows content and reports which button was tapped through one listener,
 * dismissing first in both cases.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.R;

/**
 * Asks a yes/no question (content). The listener gets isCancel true for 取消 and false for 确定,
 * after the dialog has dismissed itself.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    /**
     * Only decides whether touching outside closes the dialog; that close calls no listener.
     */
    private boolean isCancel = true;

    public TipDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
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
        setContentView(R.layout.dialog_tip);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // A null content shows as empty text.
        tvContent.setText(content);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    // The listener runs after dismiss, so it may open another dialog.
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
