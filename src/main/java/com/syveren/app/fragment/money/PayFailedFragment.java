/*
 * Shows the failed-payment screen. Its one button opens the order list on the pending-payment tab
 * and closes the current activity. newInstance sets the shared navigation-bar flag and title
 * before it builds the fragment.
 */
package com.syveren.app.fragment.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.order.OrderTotalFragment;

/**
 * 支付失败（购物车结算、订单支付）：点查看订单打开待支付订单
 */
public class PayFailedFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    LinearLayout llLook;

    public static PayFailedFragment newInstance(String param1, String param2) {
        // These are static host settings, so they only take effect when the screen is created
        // through newInstance, not through the bare constructor.
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PayFailedFragment fragment = new PayFailedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PayFailedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_pay_failed, container, false);
        llLook = (LinearLayout) myView.findViewById(R.id.ll_look);
        llLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待支付订单
                OrderTotalFragment orderTotalFragment = OrderTotalFragment.newInstance(null, "1");
                // The order screen opens with request code 4, and the current activity finishes
                // right away, so back from the orders does not return to this failed screen.
                startActivityForResultWithFragment(orderTotalFragment, 4);
                getActivity().finish();
            }
        });
        return myView;
    }
}
