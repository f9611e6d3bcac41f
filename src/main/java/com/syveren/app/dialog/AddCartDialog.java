/*
 * Dialog that collects a remark for adding an item to the cart. After its content view is set, the
 * views are injected and outside-touch cancellation follows isCancel. The result goes to the
 * OnCloseListener. ll_no reports confirm=true with null content. ll_yes reports confirm=false with
 * the trimmed remark text. The close icon dismisses without calling the listener.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;

public class AddCartDialog extends Dialog  {
    @InjectView(R.id.et_remark_info)
    EditText etRemarkInfo;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.tv_stoke)
    TextView tvStoke;
    @InjectView(R.id.ll_no)
    LinearLayout llNo;
    @InjectView(R.id.ll_yes)
    LinearLayout llYes;
    private Context mContext;
    private OnCloseListener listener;
    private String title;
    private boolean isCancel=true;

    /**
     * isCancel sets whether a touch outside the dialog cancels it, and listener receives the
     * button results. title is stored but not shown by onCreate.
     */
    public AddCartDialog(Context context, int theme, String title, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.title = title;
    }

    /**
     * This constructor leaves listener unset, so it suits only code paths that never reach the no
     * or yes buttons.
     */
    protected AddCartDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * confirm and content follow the button mapping in onViewClicked(View): ll_no gives (true,
     * null) and ll_yes gives (false, trimmed remark).
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm,String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart_add_remark);
        // Injection must run after setContentView, because the generated injector looks the views
        // up in the layout just inflated.
        ButterKnife.inject(this);
        setCanceledOnTouchOutside(isCancel);

    }

    @OnClick({R.id.ll_no, R.id.ll_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // The dialog is dismissed before the listener runs, so the callback may open
                // another dialog without this one still showing.
                dismiss();
                listener.onClick(this,true,null);
                break;
            case R.id.ll_yes:
                dismiss();
                listener.onClick(this,false,etRemarkInfo.getText().toString().trim());
                break;
        }
    }

    /**
     * Closing through the icon only dismisses, so callers get no callback for this path.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        this.dismiss();
    }
}
