/*
 * Shows the user's balance figures and links to two web pages. Each onResume shows a loading
 * dialog and sends an Order_commIndex request with this fragment as listener. callback dismisses
 * the dialog, wraps the JSON in a response and hands it to initUI, which fills the three amount
 * fields. The two clickable rows open WebViewFragment screens for the balance record and for a
 * withdrawal request. newInstance sets the static navigation flag and the shared title, and the
 * views injected in onCreateView are released in onDestroyView.
 */
package com.syveren.app.fragment.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Order_commIndexRequest;
import com.alrono.api.response.Order_commIndexResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.json.JSONObject;

public class RestMoneyFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @InjectView(R.id.rl_rest_money)
    RelativeLayout rlRestMoney;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_wait_money)
    TextView tvWaitMoney;
    /**
     * Request and response are kept as fields; the request is replaced on every resume and the
     * response on every callback.
     */
    private Order_commIndexRequest orderCommIndexRequest;
    private Order_commIndexResponse orderCommIndexResponse;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @InjectView(R.id.ll_apply_cash)
    LinearLayout llApplyCash;

    public RestMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RestMoneyFragment.
     */
    public static RestMoneyFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        // The title is static and shared, so this overwrites whatever title another screen set
        // earlier.
        title = "我的余额";
        RestMoneyFragment fragment = new RestMoneyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_money, container, false);
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the screen comes back to the front. Each time, a dialog still
        // showing from the last resume is dismissed, a new one is shown and a new request is sent.
        // callback is what dismisses the new dialog.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderCommIndexRequest = new Order_commIndexRequest();
        apiClient.doOrder_commIndex(orderCommIndexRequest, this);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void callback(JSONObject object) {
        // Skips all work once the activity is gone or finishing, so neither the dialog nor the
        // views are touched after the screen has closed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // Every reply builds a new response, replacing the one kept from the previous resume.
            orderCommIndexResponse = new Order_commIndexResponse(object);
            initUI(orderCommIndexResponse);
        }
    }

    /**
     * Each field is written only when its value is non-empty, so an empty or null value keeps the
     * text already shown, either the layout's own or the one from an earlier load. Each value gets
     * a yen-sign prefix: total_comm "30.00" shows as "￥30.00".
     */
    private void initUI(Order_commIndexResponse orderCommIndexResponse) {
        if (!TextUtils.isEmpty(orderCommIndexResponse.data.wait_comm)) {
            tvWaitMoney.setText("￥" + orderCommIndexResponse.data.wait_comm);
        }
        if (!TextUtils.isEmpty(orderCommIndexResponse.data.total_comm)) {
            tvTotalMoney.setText("￥" + orderCommIndexResponse.data.total_comm);
        }
        // The coins value goes into the score view and gets the same currency prefix as the two
        // money fields.
        if (!TextUtils.isEmpty(orderCommIndexResponse.data.coins)) {
            tvScore.setText("￥"+orderCommIndexResponse.data.coins);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views, matching the inject call in onCreateView.
        ButterKnife.reset(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.rl_rest_money)
    public void onViewClicked() {
        // Opens the balance record page in the in-app web view; the first argument is the screen
        // title.
        WebViewFragment contactWebViewFragment = WebViewFragment.newInstance("余额记录", "https://api.shop.example/index.php/h5/user/coin_lists");
        startActivityWithFragment(contactWebViewFragment);

    }

    @OnClick(R.id.ll_apply_cash)
    public void applyWithdrawCash() {
        // Follows the same pattern for the withdrawal page; its title and address are fixed here
        // and do not come from the response.
        WebViewFragment webViewFragment = WebViewFragment.newInstance("申请提现", "https://api.shop.example/h5/user/apply_coin");
        startActivityWithFragment(webViewFragment);
    }
}
