/*
 * Remark editor: onCreate fills the field with the current remark and wires both buttons. Each
 * button dismisses, then reports; confirm sends the trimmed text, cancel sends null.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syveren.app.R;

/**
 * Edits an item's remark (备注), shown filled with the current one. 确定 reports isCancel false
 * with the trimmed text; 取消 reports true with null, as AddCartDialog does.
 */
public class UpdateBeizuDialog extends Dialog implements View.OnClickListener {
    EditText etRemarkInfo;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String remark;
    /**
     * Only decides whether touching outside closes the dialog; that close calls no listener.
     */
    private boolean isCancel = true;

    public UpdateBeizuDialog(Context context, int theme, String remark, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.remark = remark;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, String remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_beizu);
        etRemarkInfo = (EditText) findViewById(R.id.et_remark_info);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // A null or empty remark leaves the field blank.
        if (!TextUtils.isEmpty(remark)) {
            etRemarkInfo.setText(remark);
            // The cursor goes to the end so typing appends to the old remark.
            etRemarkInfo.setSelection(etRemarkInfo.getText().length());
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
                    listener.onClick(this, true, null);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (listener != null) {
                    // A field of only spaces reports "", which differs from cancel's null.
                    listener.onClick(this, false, etRemarkInfo.getText().toString().trim());
                }
                break;
        }
    }
}
