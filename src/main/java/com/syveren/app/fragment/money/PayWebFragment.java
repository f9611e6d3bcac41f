/*
 * Shows the payment screen for one order and starts its payment. When the view is created, it
 * fetches the order by the id passed as the second argument and then fetches that order's payment
 * methods. The second response fills the method list and the coin, coupon and total labels. The
 * pay button sends the selected method, coupon and order id to the server, then hands the returned
 * data to the Alipay PayTask on a worker thread or to the WeChat API. Results come back through
 * mAlipayHandler or onPaid, which open a result screen and post FinishEvent; this fragment also
 * receives that event and finishes its own activity.
 */
package com.syveren.app.fragment.money;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.cart.CartCalculatePayListAdapter;
import com.syveren.app.alipay.PayResult;
import com.syveren.app.dialog.CoinPayDialog;
import com.syveren.app.event.FinishEvent;
import com.syveren.app.event.FinishWebEvent;
import com.syveren.app.event.RefreshWebEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.wxapi.WXPayEntryActivity;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.Pay_list_itemData;
import com.alrono.api.request.OrderGetRequest;
import com.alrono.api.request.OrderGet_pays_listRequest;
import com.alrono.api.request.OrderPayRequest;
import com.alrono.api.response.OrderGetResponse;
import com.alrono.api.response.OrderGet_pays_listResponse;
import com.alrono.api.response.OrderPayResponse;
import com.alrono.api.table.OrderTable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayWebFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener, WXPayEntryActivity.OnWXPayEntryListener {
    /**
     * Bundle keys for the two factory arguments; param2 is the order id used for the first
     * request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.lv_pay)
    MyListView2 lvPay;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_use_score)
    TextView tvUseScore;
    @InjectView(R.id.ll_user_coin)
    LinearLayout llUserCoin;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tvQuanTitle)
    TextView tvQuanTitle;
    @InjectView(R.id.tvQuanPrice)
    TextView tvQuanPrice;
    @InjectView(R.id.tvQuanHave)
    TextView tvQuanHave;
    @InjectView(R.id.llQuanNums)
    LinearLayout llQuanNums;
    @InjectView(R.id.iv_right_quan)
    ImageView ivRightQuan;
    @InjectView(R.id.rlQuan)
    RelativeLayout rlQuan;

    @InjectView(R.id.tv_pay)
    TextView tvPay;

    private String mParam1;
    private String mParam2;

    OrderGet_pays_listRequest orderGet_pays_listRequest;
    OrderGet_pays_listResponse orderGet_pays_listResponse;

    private CartCalculatePayListAdapter cartCalculatePayListAdapter;
    private ArrayList<Pay_list_itemData> listItemDatas;

    /**
     * totalPrice is the amount left to pay after a coupon. totalPriceMain keeps the server's
     * amount, so a newly chosen coupon is subtracted from the full price and not from an already
     * discounted one.
     */
    private String totalPrice;
    private String totalPriceMain;

    IWXAPI mWxApi;

    /**
     * Message.what codes that mAlipayHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private OrderPayRequest orderPayRequest;
    private OrderPayResponse orderPayResponse;
    CoinPayDialog coinPayDialog;
    private OrderTable orderTable;
    /**
     * Coin amount shown in the use-coin field. It starts as the server's coin balance and is
     * replaced by the value confirmed in the coin dialog.
     */
    private String coin;

    private String type = "0";

    /**
     * Sets the static navigation-bar flag and page title before building the fragment. Both
     * parameters go into the fragment's arguments so they survive when the fragment is recreated.
     */
    public static PayWebFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PayWebFragment fragment = new PayWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PayWebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_payweb, container, false);
        // Views must be bound before initData, because initData attaches the adapter to lvPay.
        ButterKnife.inject(this, v);
        // EventBus rejects registering the same subscriber twice. Unregistering happens only in
        // onDestroy, so this guard matters when the view is created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        // Registers this fragment as the receiver of WeChat payment results, which arrive in
        // onPaid.
        WXPayEntryActivity.SetWXPayEntryListener(this);
        // The list and adapter must exist before the pay-list response arrives, because callback
        // clears and refills listItemDatas.
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        OrderGetRequest orderGetRequest = new OrderGetRequest();
        orderGetRequest.id = mParam2;
        // Loading takes two requests in sequence. This one returns the order, whose id the
        // pay-list request needs; the pay-list response then goes to this fragment's callback.
        apiClient.doOrderGet(orderGetRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Returns early when the response arrives after the activity is gone or finishing,
                // so no UI is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                orderTable = new OrderGetResponse(object).data;
                orderGet_pays_listRequest = new OrderGet_pays_listRequest();
                orderGet_pays_listRequest.order_id = orderTable.id;
                apiClient.doOrderGet_pays_list(orderGet_pays_listRequest, PayWebFragment.this);
            }
        });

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

    /**
     * Handles the pay-list response: it dismisses the loading dialog, refills the method list and
     * sets the labels. need_pay updates both totals only when it is non-empty, so an empty value
     * keeps the previous totals.
     */
    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        orderGet_pays_listResponse = new OrderGet_pays_listResponse(object);
        listItemDatas.clear();
        listItemDatas.addAll(orderGet_pays_listResponse.data.pay_list);
        cartCalculatePayListAdapter.notifyDataSetChanged();
        tvQuanHave.setText(orderGet_pays_listResponse.data.quan_nums);
        if (!TextUtils.isEmpty(orderGet_pays_listResponse.data.need_pay)) {
            totalPrice = orderGet_pays_listResponse.data.need_pay;
            totalPriceMain = orderGet_pays_listResponse.data.need_pay;
            tvTotalPrice.setText(orderGet_pays_listResponse.data.need_pay + "元");
        }

        if (!TextUtils.isEmpty(orderGet_pays_listResponse.data.coins)) {
            tvScore.setText("￥" + orderGet_pays_listResponse.data.coins);
            // When compareBig(coins, need_pay) holds, the use-coin field shows need_pay; otherwise
            // it shows the whole coin balance.
            if (ArithmeticUtil.compareBig(orderGet_pays_listResponse.data.coins, orderGet_pays_listResponse.data.need_pay)) {
                tvUseScore.setText("￥" + orderGet_pays_listResponse.data.need_pay);
            } else {
                tvUseScore.setText("￥" + orderGet_pays_listResponse.data.coins);
            }

            coin = orderGet_pays_listResponse.data.coins;
        }

        // The label names the first listed method and the amount due; for example, title X with
        // need_pay 12.50 gives X：12.50元. With no methods, a generic label is used instead.
        if (listItemDatas.size() != 0) {
            tvPay.setText(listItemDatas.get(0).title + "：" + orderGet_pays_listResponse.data.need_pay + "元");
        } else {
            tvPay.setText("支付：" + orderGet_pays_listResponse.data.need_pay + "元");
        }

        // The item listener is attached only once data has arrived, so list taps index into the
        // loaded list.
        initClick();
    }

    private void initClick() {
        lvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row as the selection that onViewClicked reads, then redraws so
                // the adapter can mark it. The label uses totalPrice, so it reflects any coupon
                // already applied.
                cartCalculatePayListAdapter.selectedPosition = position;
                cartCalculatePayListAdapter.notifyDataSetChanged();
                tvPay.setText(listItemDatas.get(position).title + "：" + totalPrice + "元");
            }
        });
    }

    /**
     * The adapter holds the same list instance that callback later clears and refills, so
     * notifyDataSetChanged is enough to show new data.
     */
    private void initData() {
        listItemDatas = new ArrayList<>();
        cartCalculatePayListAdapter = new CartCalculatePayListAdapter(listItemDatas, getActivity());
        lvPay.setAdapter(cartCalculatePayListAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields when the view is destroyed, since the fragment itself
        // can outlive its view.
        ButterKnife.reset(this);
    }

    /**
     * This fragment posts FinishEvent itself after each final payment outcome, so it receives its
     * own event. It then tells other subscribers to refresh and finishes the host activity, after
     * the result screen has already been started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        EventBus.getDefault().post(new RefreshWebEvent("ok"));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static listener so later WeChat results are not delivered to this destroyed
        // fragment.
        WXPayEntryActivity.SetWXPayEntryListener(null);
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // With no listed method there is nothing to send, so only a message is shown.
        if (listItemDatas.size() == 0) {
            ToastView.showMessage(getActivity(), "暂无支付方式可以支付");
        } else {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            orderPayRequest = new OrderPayRequest();
            orderPayRequest.quan_id = quanId;
            orderPayRequest.id = orderTable.id;
            orderPayRequest.coins = "0";
            // The selected method's pays_type is sent as is when present. Otherwise its code
            // decides: any code containing ali maps to 3, and every other code maps to 4. Only 3
            // and 4 are acted on in the response, so any other pays_type sends the request but
            // starts no payment.
            if (!TextUtils.isEmpty(listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type)) {
                orderPayRequest.pays = listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type;
            } else {
                if (listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).code.contains("ali")) {
                    orderPayRequest.pays = "3";
                } else {
                    orderPayRequest.pays = "4";
                }
            }

            apiClient.doOrderPay(orderPayRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    orderPayResponse = new OrderPayResponse(object);
                    // Value 3 runs PayTask, while value 4 builds a WeChat PayReq from the signed
                    // fields the server returned.
                    if (orderPayRequest.pays.equals("3")) {
                        // Every backslash is stripped from the order string before it is passed to
                        // PayTask.
                        final String orderString = orderPayResponse.data.ali_pay_result.orderString.replace("\\", "");
                        // PayTask.pay waits for the payment flow to finish, so it runs on a new
                        // thread rather than in this callback. Its result string is sent to
                        // mAlipayHandler for handling.
                        Runnable aliPayTask = new Runnable() {
                            @Override
                            public void run() {
                                PayTask aliPay = new PayTask(getActivity());
                                String result = aliPay.pay(orderString, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mAlipayHandler.sendMessage(msg);
                            }
                        };

                        Thread aliPayThread = new Thread(aliPayTask);
                        aliPayThread.start();
                    } else if (orderPayRequest.pays.equals("4")) {
                        PayReq req = new PayReq();
                        req.appId = orderPayResponse.data.wx_pay_result.appid;
                        req.partnerId = orderPayResponse.data.wx_pay_result.partnerid;
                        req.prepayId = orderPayResponse.data.wx_pay_result.prepayid;
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = orderPayResponse.data.wx_pay_result.noncestr;
                        req.timeStamp = orderPayResponse.data.wx_pay_result.timestamp;
                        req.sign = orderPayResponse.data.wx_pay_result.sign;
                        // The app id from the response is registered before the request is sent.
                        // When sendReq succeeds, the outcome arrives later through onPaid.
                        mWxApi.registerApp(req.appId);
                        // sendReq answers false when no WeChat app takes the request: not paid.
                        if (!mWxApi.sendReq(req)) {
                            onPaid(false);
                        }
                    }
                }
            });

        }
    }

    /**
     * A Handler built without a Looper argument uses the Looper of the thread that creates the
     * fragment. Payment results posted from the worker thread are therefore handled there.
     */
    Handler mAlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功跳转
                        PayWebSuccessFragment payWebSuccessFragment = PayWebSuccessFragment.newInstance("1", totalPrice);
                        // The success screen gets 1 as its first argument here, while onPaid
                        // passes 0. The amount is totalPrice, which includes any coupon discount.
                        startActivityWithFragment(payWebSuccessFragment);
                        EventBus.getDefault().post(new FinishWebEvent("OK"));
                        EventBus.getDefault().post(new FinishEvent("OK"));
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // For 8000 only a toast is shown: no result screen opens and no event
                            // is posted, so this screen stays open.
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {//点击取消或者返回键 统一跳转支付失败界面
                            PayWebFailedFragment payWebFailedFragment = PayWebFailedFragment.newInstance(null, null);
                            startActivityWithFragment(payWebFailedFragment);
                            EventBus.getDefault().post(new FinishEvent("OK"));
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.ll_user_coin)
    public void clickCoin() {
        // The dialog receives the coin balance, the current coin amount and the amount due. Only a
        // confirmed close replaces coin and the use-coin label; a cancel leaves both unchanged.
        coinPayDialog = new CoinPayDialog(getActivity(), R.style.dialog, orderGet_pays_listResponse.data.coins, coin, totalPrice, true, new CoinPayDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel, String etCoin) {
                if (!isCancel) {
                    coin = etCoin;
                    tvUseScore.setText("￥" + coin);
                }
            }
        });
        coinPayDialog.show();
    }

    //支付结果回调后的跳转
    @Override
    public void onPaid(boolean success) {
        if (success) {
            PayWebSuccessFragment payWebSuccessFragment = PayWebSuccessFragment.newInstance("0", totalPrice);
            startActivityWithFragment(payWebSuccessFragment);
            EventBus.getDefault().post(new FinishWebEvent("OK"));
            EventBus.getDefault().post(new FinishEvent("OK"));
        } else {
            PayWebFailedFragment payWebFailedFragment = PayWebFailedFragment.newInstance(null, null);
            startActivityWithFragment(payWebFailedFragment);
            EventBus.getDefault().post(new FinishEvent("OK"));
        }
    }

    @OnClick(R.id.rlQuan)
    public void clickQuan() {
        // Opens the coupon list for a result. onActivityResult accepts the result only when the
        // result code is also 1111.
        QuanTotalFragment quanTotalFragment = QuanTotalFragment.newInstance("1", null);
        startActivityForResultWithFragment(quanTotalFragment, 1111);
    }

    /**
     * Coupon id sent with the pay request; it stays null until a coupon result has been accepted.
     */
    private String quanId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1111; any other result, including a cancel, leaves the coupon and
        // totals unchanged.
        if (requestCode == 1111 && resultCode == 1111) {
            quanPrice = data.getStringExtra("quanPrice");
            quanId = data.getStringExtra("quan_id");
            tvQuanTitle.setVisibility(View.VISIBLE);
            tvQuanPrice.setVisibility(View.VISIBLE);
            llQuanNums.setVisibility(View.GONE);
            tvQuanPrice.setText("-￥" + quanPrice);

            // The new total always starts from totalPriceMain. For example, with a base of 50,
            // choosing a coupon of 20 and then one of 10 gives the base minus 10, not the earlier
            // discounted total minus 10. When compare(quanPrice, totalPriceMain) holds, the total
            // is set to 0.00 instead.
            if (ArithmeticUtil.compare(quanPrice, totalPriceMain)) {
                totalPrice = "0.00";
                tvTotalPrice.setText("￥" + totalPrice);
            } else {
                totalPrice = ArithmeticUtil.sub(totalPriceMain, quanPrice);
                tvTotalPrice.setText("￥" + totalPrice);
            }

            // The label keeps the title of the currently selected method and shows the new total.
            if (listItemDatas.size() != 0) {
                tvPay.setText(listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).title + "：" + totalPrice + "元");
            } else {
                tvPay.setText("支付：" + totalPrice + "元");
            }


        }
    }

    /**
     * Amount of the last accepted coupon, sent to ArithmeticUtil as a string; it is 0 until a
     * coupon result arrives.
     */
    public String quanPrice = "0";
}
