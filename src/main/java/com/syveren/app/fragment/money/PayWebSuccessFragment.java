/*
 * Shows a payment confirmation from two arguments: a pay-type code and an amount, which onCreate
 * reads back from the bundle and onCreateView renders into two text views. newInstance also sets
 * the static navigation-bar flag and the shared static title before the fragment exists, so they
 * are not tied to this instance. The row that opens the order list is hidden when the view is
 * built; its click handler starts the order screen and finishes the host activity. The view fields
 * are filled by ButterKnife.inject and cleared again in onDestroyView.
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

public class PayWebSuccessFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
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

    public PayWebSuccessFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Pay type: "0" WeChat, "1" Alipay, anything else balance.
     * @param param2 Paid amount.
     * @return A new instance of fragment PayWebSuccessFragment.
     */
    public static PayWebSuccessFragment newInstance(String param1, String param2) {
        // Both values are static, so whichever screen set them last decides what every reader of
        // them sees.
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PayWebSuccessFragment fragment = new PayWebSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when only the empty constructor is used, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_webpay_success, container, false);
        ButterKnife.inject(this, v);
        llLook.setVisibility(View.GONE);
        // Codes "0" and "1" pick the two named payment channels; any other code, such as "2",
        // falls through to the balance label.
        if (mParam1.equals("0")) {
            tvPayType.setText("微信支付");
        } else if (mParam1.equals("1")) {
            tvPayType.setText("支付宝支付");
        } else {
            tvPayType.setText("余额支付");
        }
        // The amount is shown as passed with the yuan suffix added, so "12.50" becomes "12.50元".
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
    public void callback(JSONObject object) {
        // Only dismisses a progress dialog, and only while the host activity is alive; the
        // response object is not read.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields so they stop holding the destroyed view tree.
        ButterKnife.reset(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.ll_look)
    public void onViewClicked() {
        // Opens the order list with "2" as its second argument, then finishes this activity so
        // going back does not return to the success screen.
        OrderTotalFragment orderTotalFragment = OrderTotalFragment.newInstance(null, "2");
        startActivityForResultWithFragment(orderTotalFragment, 4);
        getActivity().finish();
    }


}
