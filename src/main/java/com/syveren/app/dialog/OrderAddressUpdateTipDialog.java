/*
 * Shows one notice with a single confirm button. The layout's own text stays unless content is
 * non-empty, and confirm dismisses and reports.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.R;

/**
 * Tells the user that an order already being handled for shipment (status "10") can no longer
 * have its address changed. 确定 closes it and reports confirm false.
 */
public class OrderAddressUpdateTipDialog extends Dialog {
    TextView tvContent;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    /**
     * Only decides whether touching outside closes the dialog; that path calls no listener.
     */
    private boolean isCancel = true;

    /**
     * A null content shows the default notice.
     */
    public OrderAddressUpdateTipDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_address_update_tip);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // An empty string is treated like null and keeps the layout's text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Always reports false; there is no other choice to report.
                    listener.onClick(OrderAddressUpdateTipDialog.this, false);
                }
            }
        });
    }
}
