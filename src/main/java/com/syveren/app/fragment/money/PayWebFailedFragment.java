/*
 * Shows the failed-payment layout with the view-order row hidden, leaving only the failure
 * message. Like the other pay screens, newInstance sets the navigation-bar flag and title first.
 */
package com.syveren.app.fragment.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;

/**
 * 网页订单（PayWebFragment）支付失败；网页订单不在订单列表中，所以不显示查看订单
 */
public class PayWebFailedFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public static PayWebFailedFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PayWebFailedFragment fragment = new PayWebFailedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PayWebFailedFragment() {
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
        // The row is hidden each time the view is built and has no click listener here, so this
        // screen offers no way to the order list.
        myView.findViewById(R.id.ll_look).setVisibility(View.GONE);
        return myView;
    }
}
