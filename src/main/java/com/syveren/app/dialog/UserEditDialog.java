/*
 * Name editor: onCreate fills the field with the current name, and each button dismisses and then
 * reports. It takes no isCancel, so outside touches follow the dialog and theme defaults. Confirm
 * sends the trimmed text; cancel sends null.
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
 * Edits the user name, shown filled with the current one. 确定 reports isCancel false with the
 * trimmed text; 取消 reports true with null.
 */
public class UserEditDialog extends Dialog implements View.OnClickListener {
    EditText etContent;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String name;

    public UserEditDialog(Context context, int theme, String name, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.name = name;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_edit);
        etContent = (EditText) findViewById(R.id.et_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // A null or empty name leaves the field blank.
        if (!TextUtils.isEmpty(name)) {
            etContent.setText(name);
            // The cursor goes to the end so the user edits from there.
            etContent.setSelection(etContent.getText().length());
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
                    // Input of only spaces reports "", not null, so callers can tell it apart from
                    // cancel.
                    listener.onClick(this, false, etContent.getText().toString().trim());
                }
                break;
        }
    }
}
