/*
 * Shows one image with a close button. The constructor stores the content string. onCreate
 * inflates the layout, binds views via ButterKnife and passes the context, ivIamge and that string
 * to Utils.getImage. The close button only dismisses the dialog; the listener is never called.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.tframework.utils.Utils;

public class LoginImageDialog extends Dialog {

    public int position = 1;
    private boolean isCancel = true;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.iv_iamge)
    ImageView ivIamge;
    private Context mContext;
    private LoginImageDialog.OnCloseListener listener;
    private String title;

    public interface OnCloseListener {

        public void onClick(Dialog dialog, boolean isCancel, int position);
    }

    /**
     * content is stored in title and handed to Utils.getImage in onCreate, so it must be set
     * before show() triggers onCreate.
     */
    public LoginImageDialog(Context context, int theme, String content, boolean cancel, LoginImageDialog.OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = cancel;
        this.title = content;
    }

    protected LoginImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_image);
        ButterKnife.inject(this);

        // isCancel, from the constructor, controls whether touching outside the dialog closes it.
        setCanceledOnTouchOutside(isCancel);
        Utils.getImage(getContext(),ivIamge,title);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();

    }
}
