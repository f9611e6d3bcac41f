/*
 * Shows the user's current level and the amount still needed for the next one, read from the
 * response object given to the constructor. onCreate inflates the layout, binds views through
 * ButterKnife and then fills two text views. The three clickable views all close the dialog, and
 * only the level row also notifies the OnCloseListener.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.alrono.api.response.IndexIndexResponse;

public class LevelDialog extends Dialog {

    private boolean isCancel = true;
    @InjectView(R.id.tv_login_out)
    TextView tvLoginOut;
    @InjectView(R.id.iv_level)
    ImageView ivLevel;
    @InjectView(R.id.ll_level)
    LinearLayout llLevel;
    @InjectView(R.id.tv_level_value)
    TextView tvLevelValue;
    @InjectView(R.id.tv_up_money)
    TextView tvUpMoney;
    private Context mContext;
    private LevelDialog.OnCloseListener listener;
    private String title;
    private IndexIndexResponse indexIndexResponse;

    public interface OnCloseListener {

        public void onClick(Dialog dialog, boolean isCancel, String title);
    }

    /**
     * content is kept in title. indexResponse and its data must be non-null, because onCreate
     * reads their fields with no checks.
     */
    public LevelDialog(Context context, int theme, String content, boolean cancel, IndexIndexResponse indexResponse, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = cancel;
        this.title = content;
        this.indexIndexResponse = indexResponse;
    }

    protected LevelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level);
        ButterKnife.inject(this);

        // isCancel, taken from the constructor, decides whether a tap outside the dialog closes
        // it.
        setCanceledOnTouchOutside(isCancel);
        // A null or empty level_title leaves the layout's own text in place, and the same holds
        // for upgrade_order_amount below.
        if (!TextUtils.isEmpty(indexIndexResponse.data.level_title)){
            tvLevelValue.setText(indexIndexResponse.data.level_title);
        }
        if (!TextUtils.isEmpty(indexIndexResponse.data.upgrade_order_amount)){
            // The fixed prefix is 10 characters long, so the span from index 10 colours only the
            // amount and the trailing unit. For example, amount "50" gives length 13, and indices
            // 10 to 12 are coloured.
            SpannableString spanString = new SpannableString("距离下一级升级，还有" + indexIndexResponse.data.upgrade_order_amount + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EF3D3D"));
            spanString.setSpan(span, 10, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvUpMoney.setText(spanString);
        }
    }

    /**
     * Every id dismisses the dialog. ll_level then also calls the listener with isCancel false and
     * title "1", so the listener runs after the dialog has started closing.
     */
    @OnClick({R.id.tv_login_out, R.id.ll_level, R.id.iv_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_out:
                dismiss();
                break;
            case R.id.ll_level:
                dismiss();
                if (listener != null) {
                    listener.onClick(this, false, "1");
                }
                break;
            case R.id.iv_level:
                dismiss();
                break;
        }
    }
}
