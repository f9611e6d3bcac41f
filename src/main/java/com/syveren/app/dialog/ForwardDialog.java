/*
 * Dialog with four radio buttons for the forwarding style. The constructor stores the starting
 * choice and listener, and onCreate inflates the layout, checks the starting button and wires both
 * buttons. Each button dismisses first and then calls the listener with the index read back from
 * the radio group, so even 取消 passes the current choice.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syveren.app.R;

/**
 * Picks how an item is forwarded. The index reported is the style's number, in the order the
 * callers branch on and SaveForwardPhotoDialog names them: 0 商品多图+复制文字, 1 首图文字+商品多图,
 * 2 商品首图+文字图片, 3 文字图片+九宫格多图. 确定 reports isCancel false with the checked index,
 * 取消 reports true.
 */
public class ForwardDialog extends Dialog implements View.OnClickListener {
    RadioGroup rgForward;
    RadioButton rbFirst;
    RadioButton rbSecond;
    RadioButton rbThird;
    RadioButton rbFourth;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    /**
     * Only controls whether touching outside closes the dialog; the listener's isCancel comes from
     * which button was tapped.
     */
    private boolean isCancel = true;

    /**
     * content is the index checked when the dialog opens ("0" to "3"); anything else checks 0.
     */
    public ForwardDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, int index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forward);
        rgForward = (RadioGroup) findViewById(R.id.rg_forward);
        rbFirst = (RadioButton) findViewById(R.id.rb_first);
        rbSecond = (RadioButton) findViewById(R.id.rb_second);
        rbThird = (RadioButton) findViewById(R.id.rb_third);
        rbFourth = (RadioButton) findViewById(R.id.rb_fourth);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Closing by an outside touch calls no listener.
        setCanceledOnTouchOutside(isCancel);

        // Literals are compared first, so a null content falls through to the first option; e.g.
        // "2" checks rbThird and "5" checks rbFirst.
        if ("1".equals(content)) {
            rbSecond.setChecked(true);
        } else if ("2".equals(content)) {
            rbThird.setChecked(true);
        } else if ("3".equals(content)) {
            rbFourth.setChecked(true);
        } else {
            rbFirst.setChecked(true);
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Dismissed before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    // Cancel still sends the checked index, which a caller may ignore.
                    listener.onClick(this, true, checkedIndex());
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (listener != null) {
                    listener.onClick(this, false, checkedIndex());
                }
                break;
        }
    }

    /**
     * Maps the checked button id back to 0 to 3; with no button checked (id -1) it falls to 0, the
     * same as rb_first.
     */
    private int checkedIndex() {
        switch (rgForward.getCheckedRadioButtonId()) {
            case R.id.rb_second:
                return 1;
            case R.id.rb_third:
                return 2;
            case R.id.rb_fourth:
                return 3;
            default:
                return 0;
        }
    }
}
