/*
 * Dialog for paying part of an order with the user's coin balance. onCreate shows the balance and
 * prefills the amount field from title. Both fall back to "0" when no balance is given. The
 * confirm row checks the entered amount in a fixed order: not empty, not starting with '.', then
 * two ArithmeticUtil.compareBig checks, one against the balance and one against the order price.
 * Each failed check shows a toast and leaves the dialog open. Only when every check passes does
 * the dialog dismiss and send confirm=false with the trimmed amount to the listener.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.view.ToastView;

public class CoinPayDialog extends Dialog  {
    @InjectView(R.id.et_remark_info)
    EditText etRemarkInfo;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.tv_user_coin)
    TextView tvUserCoin;
    @InjectView(R.id.ll_yes)
    LinearLayout llYes;
    private Context mContext;
    private OnCloseListener listener;
    private String title;
    private String orderPrice;
    private String userCoin;
    private boolean isCancel=true;

    /**
     * userCoin is the balance shown, title is the initial amount, and orderPrice is the limit for
     * the second comparison on confirm.
     */
    public CoinPayDialog(Context context, int theme, String userCoin, String title, String orderPrice, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.title = title;
        this.orderPrice = orderPrice;
        this.userCoin = userCoin;
    }

    protected CoinPayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm,String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_pay);
        ButterKnife.inject(this);
        setCanceledOnTouchOutside(isCancel);
        // An empty userCoin makes both the label and the field "0", whatever title holds.
        if(!TextUtils.isEmpty(userCoin)){
            tvUserCoin.setText(userCoin);
            etRemarkInfo.setText(title);
        }else{
            tvUserCoin.setText("0");
            etRemarkInfo.setText("0");
        }

    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        this.dismiss();
    }



    @OnClick(R.id.ll_yes)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_yes:
                // An empty title is replaced with "0".
                if(TextUtils.isEmpty(title))title="0";
                if(TextUtils.isEmpty(etRemarkInfo.getText().toString().trim())){
                        ToastView.showMessage(mContext,"输入金额为空");
                    return;
                }
                // charAt(0) cannot fail here, because the empty case returned just above. ".5" is
                // rejected by this check, while "5." passes it.
                String str=""+etRemarkInfo.getText().toString().trim().charAt(0);
                if(etRemarkInfo.getText().toString().trim().length()!= 0&&str.contains(".")){
                    ToastView.showMessage(mContext,"输入格式错误");
                    return;
                }
                // The balance comparison runs before the order-price one. When both would return
                // true, only the balance toast is shown.
                if(ArithmeticUtil.compareBig(etRemarkInfo.getText().toString().trim(),userCoin)){
                    ToastView.showMessage(mContext,"输入金额超过余额");
                    return;
                }
                if(ArithmeticUtil.compareBig(etRemarkInfo.getText().toString().trim(),orderPrice)){
                    ToastView.showMessage(mContext,"输入金额超过订单总价");
                    return;
                }
                // Dismisses first and then reports, as the other dialogs do. confirm=false marks
                // the pay action.
                dismiss();
                listener.onClick(this,false,etRemarkInfo.getText().toString().trim());
                break;
        }
    }
}
