/*
 * Dialog that edits one topic's markup. onCreateView puts the stored markup for mParam1 into the
 * field. clickConfirm checks the input, writes the normalized value back under the same key,
 * dismisses the dialog and then passes the value to the listener. Callers attach the listener with
 * setOnConfirmListener after show(), and that is enough because the listener is read only on
 * confirm.
 */
package com.syveren.app.fragment.home;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.ToastView;

import java.math.BigDecimal;

/**
 * Per-topic price markup ("加价"). mParam1 is the topic id; the markup is stored with
 * setAddPrice(topicId + "SETTING", value) before clickConfirm is called, because every caller reads
 * it back with getAddPrice(topicId + "SETTING"). An empty or zero amount stores no markup.
 */
public class BoHuoSettingDialogF extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    EditText etSettingPrice;
    TextView tvSettingCancel;
    TextView tvSettingConfirm;
    /**
     * Optional; while it is null, confirm only saves the value and dismisses the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public BoHuoSettingDialogF() {
        // Required empty public constructor
    }

    public static BoHuoSettingDialogF newInstance(String param1, String param2) {
        BoHuoSettingDialogF fragment = new BoHuoSettingDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the transparent window background means only the layout's own
        // background shows around the content.
        View view = inflater.inflate(R.layout.dialog_bohuo_setting, null, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        etSettingPrice = (EditText) view.findViewById(R.id.et_setting_price);
        tvSettingCancel = (TextView) view.findViewById(R.id.tv_setting_cancel);
        tvSettingConfirm = (TextView) view.findViewById(R.id.tv_setting_confirm);
        // The markup saved for this topic is shown again, so it can be changed or cleared.
        String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mParam1 + "SETTING");
        if (!TextUtils.isEmpty(addPrice)) {
            etSettingPrice.setText(addPrice);
            // Places the cursor after the saved amount so that typing continues it.
            etSettingPrice.setSelection(addPrice.length());
        }
        tvSettingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSettingConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm();
            }
        });
        return view;
    }

    /**
     * "5.50" is stored as "5.5" and "10.00" as "10", the form HomeShareMettingFragment compares
     * with its presets. A value that is not a number keeps the dialog open.
     */
    private void clickConfirm() {
        String price = etSettingPrice.getText().toString().trim();
        // Stays null for an empty field or for any amount equal to zero, and a null value clears
        // the stored markup.
        String addPrice = null;
        if (!TextUtils.isEmpty(price)) {
            BigDecimal value;
            try {
                // BigDecimal also accepts exponent forms such as "1e2", which is stored as "100";
                // a negative amount is rejected just below.
                value = new BigDecimal(price);
            } catch (NumberFormatException e) {
                ToastView.showMessage(getActivity(), "请输入正确的金额");
                return;
            }
            if (value.signum() < 0) {
                ToastView.showMessage(getActivity(), "请输入正确的金额");
                return;
            }
            if (value.signum() > 0) {
                // Example: "05.50" parses to 5.50 and is stored as "5.5"; "0.00" has signum 0, so
                // addPrice stays null and the markup is cleared.
                addPrice = value.stripTrailingZeros().toPlainString();
            }
        }
        // Written before dismiss and before the callback, so a listener that reads the markup back
        // already sees the new value.
        SharedPrefsUtil.getInstance(getActivity()).setAddPrice(mParam1 + "SETTING", addPrice);
        dismiss();
        if (onConfirmListener != null) {
            // The listener receives the stored form, or null when the markup was cleared.
            onConfirmListener.clickConfirm(addPrice);
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void clickConfirm(String price);
    }
}
