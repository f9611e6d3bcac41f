/*
 * Shows a payment-result screen. newInstance stores a payment-type code and an amount string in
 * the fragment arguments, and onCreate reads them back. onCreateView inflates the layout, binds
 * the views through the generated injector and fills the two labels. Tapping ll_look opens the
 * order list and closes this screen. Unlike PayOrderSuccessFragment, it launches the list with a
 * request code. The refresh and load-more hooks do nothing, and callback only dismisses the shared
 * progress dialog.
 */
package com.syveren.app.fragment.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.order.OrderTotalFragment;
import com.alrono.api.ApiClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.json.JSONObject;

public class PaySuccessFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener,
        OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.tv_pay_type)
    TextView tvPayType;
    @InjectView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @InjectView(R.id.ll_look)
    LinearLayout llLook;

    /**
     * When the system recreates the fragment it uses this no-argument constructor, so state must
     * come back through the arguments Bundle.
     */
    public PaySuccessFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Payment type: "0" WeChat, "1" Alipay, otherwise balance.
     * @param param2 Paid amount.
     * @return A new instance of fragment PaySuccessFragment.
     */
    public static PaySuccessFragment newInstance(String param1, String param2) {
        // These are static assignments shared by every screen that reads them, not per-instance
        // settings. They take effect when newInstance is called.
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PaySuccessFragment fragment = new PaySuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and mParam1.equals in onCreateView would then
        // throw NullPointerException.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_pay_success, container, false);
        // inject must come first: the view fields stay null until the injector assigns them.
        ButterKnife.inject(this, v);
        // The match is exact. "0" and "1" each select their own label, and any other code,
        // including "", falls through to the third.
        if (mParam1.equals("0")) {
            tvPayType.setText("微信支付");
        } else if (mParam1.equals("1")) {
            tvPayType.setText("支付宝支付");
        } else {
            tvPayType.setText("余额支付");
        }
        // The amount is shown unchanged with the currency sign appended, so "8" becomes "8元". A
        // null amount would show "null元".
        tvPayMoney.setText(mParam2 + "元");
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void callback(JSONObject obj) {
        // Returns early once the host activity is gone or finishing, so a late reply does not
        // touch a dialog on a dead screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if(null!=myProgressDialog&&myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @OnClick(R.id.ll_look)
    public void onViewClicked() {
        OrderTotalFragment  orderTotalFragment = OrderTotalFragment.newInstance( null,"2");
        // This uses the for-result launch with request code 4, where PayOrderSuccessFragment uses
        // a plain launch. The host activity is then finished, and getActivity() must be non-null
        // when the tap arrives.
        startActivityForResultWithFragment(orderTotalFragment, 4);
        getActivity().finish();
    }
}
