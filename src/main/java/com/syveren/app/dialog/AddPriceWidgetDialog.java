/*
 * Dialog for typing an amount. It can be prefilled through the title argument and reports to
 * OnCloseListener. The yes button's background and text colour show whether the trimmed input is
 * non-empty. The style is set once in onCreate and then kept current by a TextWatcher. The same
 * watcher strips a leading zero whenever the text is longer than one character. ll_yes refuses
 * empty input with a toast. Otherwise it dismisses and reports confirm=false with the trimmed
 * amount. ll_no always dismisses and reports confirm=true with whatever trimmed text is present,
 * which may be empty.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.tframework.view.ToastView;

public class AddPriceWidgetDialog extends Dialog {
    @InjectView(R.id.et_add_price)
    EditText etAddPrice;
    @InjectView(R.id.ll_no)
    LinearLayout llNo;
    @InjectView(R.id.tv_yes)
    TextView tvYes;
    @InjectView(R.id.ll_yes)
    LinearLayout llYes;
    private Context mContext;
    private OnCloseListener listener;
    private String title;
    private boolean isCancel=true;

    /**
     * title is used as the initial amount text in onCreate, not as a heading.
     */
    public AddPriceWidgetDialog(Context context, int theme, String title, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.title = title;
    }

    protected AddPriceWidgetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm,String msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_price);
        ButterKnife.inject(this);
        // The style is set here by hand because the TextWatcher is only attached later in
        // initEdit, so this setText does not trigger it. A non-empty title gives the active yes
        // style, and no title gives the inactive one.
        if(!TextUtils.isEmpty(title)){
            etAddPrice.setText(title);
            llYes.setBackgroundResource(R.drawable.bc_background_add_price_yes);
            tvYes.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            etAddPrice.setText("");
            llYes.setBackgroundResource(R.drawable.bc_background_add_price_no);
            tvYes.setTextColor(mContext.getResources().getColor(R.color.bg_Main_split));
        }

        // The amount field takes focus as the dialog opens.
        etAddPrice.requestFocus();
        setCanceledOnTouchOutside(isCancel);
        initEdit();
    }

    /**
     * Must run after the fields are injected and the initial text is set. Adding the watcher
     * earlier would make the prefill pass through the leading-zero stripping.
     */
    private void initEdit() {
        etAddPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The check trims the text, so input made only of spaces keeps the inactive style.
                if(!TextUtils.isEmpty(etAddPrice.getText().toString().trim())){
                    llYes.setBackgroundResource(R.drawable.bc_background_add_price_yes);
                    tvYes.setTextColor(mContext.getResources().getColor(R.color.white));
                }else{
                    llYes.setBackgroundResource(R.drawable.bc_background_add_price_no);
                    tvYes.setTextColor(mContext.getResources().getColor(R.color.bg_Main_split));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = s.toString().length();
                // A lone "0" is kept. "05" becomes "5". The replace call changes the Editable,
                // which calls the watcher again, so "007" goes to "07" and then to "7".
                if(length>1){
                    if(str.startsWith("0")){
                        // drop the leading zero
                        s.replace(0, 1, "");
                    }

                }

            }
        });

    }

    /**
     * Both rows call this method, and getId() tells them apart.
     */
    @OnClick({R.id.ll_no, R.id.ll_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                dismiss();
                // Cancelling still hands back the current trimmed text, which may be empty.
                listener.onClick(this,true,etAddPrice.getText().toString().trim());
                break;
            case R.id.ll_yes:
                // Only the confirm path checks for empty input. The dialog stays open, and the
                // listener is not called.
                if(TextUtils.isEmpty(etAddPrice.getText().toString().trim())){
                        ToastView.showMessage(getContext(),"请输入金额");
                    return;
                }
                dismiss();
                listener.onClick(this,false,etAddPrice.getText().toString().trim());
                break;

        }
    }
}
