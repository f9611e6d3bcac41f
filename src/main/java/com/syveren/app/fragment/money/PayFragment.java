/*
 * Runs the payment page for one order: it loads the payment methods and coin balance, lets the
 * user apply coins and a coupon, and submits the payment. onCreateView parses the order from the
 * second argument and requests the pay list, and callback fills the list and computes the first
 * total. clickCoin and onActivityResult recompute that total from the shared strings
 * totalPriceMain, coin and redMoney. onViewClicked sends the pay request and passes the returned
 * payload to the Alipay SDK on a worker thread or to the WeChat SDK; results come back through
 * mAlipayHandler or onPaid. Each outcome opens a result screen, and then a FinishEvent closes this
 * page's activity through onEvent.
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
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.wxapi.WXPayEntryActivity;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.Pay_list_itemData;
import com.alrono.api.request.OrderGet_pays_listRequest;
import com.alrono.api.request.OrderPayRequest;
import com.alrono.api.response.OrderGet_pays_listResponse;
import com.alrono.api.response.OrderPayResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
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

/**
 * As the WeChat result listener, this fragment gets onPaid from WXPayEntryActivity between
 * onCreateView and onDestroy.
 */
public class PayFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener, WXPayEntryActivity.OnWXPayEntryListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the order as JSON; onCreateView parses it into orderTable.
     */
    private String mParam1;
    private String mParam2;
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
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Only its id is read, by both the pay-list request and the pay request.
     */
    private OrderTable orderTable;
    /**
     * Backs the adapter. The same list instance is cleared and refilled, so the adapter built in
     * initData always sees current data.
     */
    private ArrayList<Pay_list_itemData> listItemDatas;
    OrderGet_pays_listRequest orderGetPaysListRequest;
    OrderGet_pays_listResponse orderGetPaysListResponse;

    /**
     * Set only when a coupon comes back in onActivityResult; until then the pay request's quan_id
     * is null.
     */
    private String quanId;
    private String type = "0";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PayFragment.
     */
    public static PayFragment newInstance(String param1, String param2) {
        // These are static assignments, not instance state: every call overwrites the
        // navigation-bar flag and the page title for the whole process.
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // param2 must be an OrderTable serialised as JSON, because onCreateView parses it and
        // reads its id.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }

    public PayFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_syveren_pay, container, false);
        // Injection has to come before initData, which calls setAdapter on lvPay.
        ButterKnife.inject(this, view);
        // EventBus rejects a second registration of the same subscriber, and registration lasts
        // until onDestroy, so the guard covers a view recreated on the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        // This is a static listener slot, so the last fragment that sets it receives onPaid;
        // onDestroy clears it.
        WXPayEntryActivity.SetWXPayEntryListener(this);

        initData();
        orderTable = new Gson().fromJson(mParam2, OrderTable.class);
        // The dialog stays up until callback dismisses it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderGetPaysListRequest = new OrderGet_pays_listRequest();
        orderGetPaysListRequest.order_id = orderTable.id;
        // Passing this as the listener routes the response into callback.
        apiClient.doOrderGet_pays_list(orderGetPaysListRequest, this);
        return view;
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

    private CartCalculatePayListAdapter cartCalculatePayListAdapter;

    @Override
    public void callback(JSONObject rst) {
        // A response can arrive after the activity has finished or detached, and then none of the
        // UI is touched.
        if ((getActivity() == null) || getActivity().isFinishing())
            return;
        orderGetPaysListResponse = new OrderGet_pays_listResponse(rst);
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        // Clearing and then calling addAll keeps the list reference that the adapter holds.
        listItemDatas.clear();
        listItemDatas.addAll(orderGetPaysListResponse.data.pay_list);
        cartCalculatePayListAdapter.notifyDataSetChanged();


        // 红包
        //无默认红包的
        tvQuanHave.setText(orderGetPaysListResponse.data.quan_nums);


        //总价
        if (!TextUtils.isEmpty(orderGetPaysListResponse.data.need_pay)) {
            //优惠价格 +coin（抵扣）+最终支付价格 ＝ 总价
            totalPriceMain = orderGetPaysListResponse.data.need_pay;
        }

        //默认coin
        if (!TextUtils.isEmpty(orderGetPaysListResponse.data.coins)) {
            // When the server reports coins, the balance is shown and the usable amount is capped
            // at need_pay. With coins 30 and need_pay 20, compareBig holds and 20 is shown; with
            // coins 15 and need_pay 20, 15 is shown.
            tvScore.setText("￥" + orderGetPaysListResponse.data.coins);
            //超出金额
            if (ArithmeticUtil.compareBig(orderGetPaysListResponse.data.coins, orderGetPaysListResponse.data.need_pay)) {
                tvUseScore.setText("￥" + orderGetPaysListResponse.data.need_pay);
            } else {
                tvUseScore.setText("￥" + orderGetPaysListResponse.data.coins);
            }
            // coin is read back from the label by dropping its first character, the ￥ sign, so
            // "￥20" gives "20"; the coin and coupon handlers compute with this string.
            coin = tvUseScore.getText().toString().trim().substring(1, tvUseScore.getText().toString().trim().length());
        }
        // totalPrice = need_pay − coin − redMoney. On first load redMoney still holds its default
        // "0", so need_pay 50 and coin 20 give 30.
        totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(orderGetPaysListResponse.data.need_pay, coin), redMoney);
        tvTotalPrice.setText(totalPrice + "元");
        if (listItemDatas.size() != 0) {
            // The button pairs the first method's title with the total; initClick keeps the label
            // in step with later taps.
            tvPay.setText(listItemDatas.get(0).title + "：" + totalPrice + "元");
        } else {
            tvPay.setText("支付：" + totalPrice + "元");
        }

        // The item listener is attached only once data has arrived, so taps index rows that exist
        // in listItemDatas.
        initClick();
    }

    private void initClick() {
        lvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter; onViewClicked and the coin and coupon
                // handlers read selectedPosition from there.
                cartCalculatePayListAdapter.selectedPosition = position;
                cartCalculatePayListAdapter.notifyDataSetChanged();
                tvPay.setText(listItemDatas.get(position).title + "：" + totalPrice + "元");
            }
        });
    }

    /**
     * Needs lvPay already injected, and runs before the pay list is requested, so callback always
     * finds the adapter in place.
     */
    private void initData() {
        listItemDatas = new ArrayList<Pay_list_itemData>();
        cartCalculatePayListAdapter = new CartCalculatePayListAdapter(listItemDatas, getActivity());
        lvPay.setAdapter(cartCalculatePayListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set by inject, while the fragment's string state such as
        // totalPrice and coin stays on the instance.
        ButterKnife.reset(this);
    }

    /**
     * 关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Any FinishEvent finishes the hosting activity, whoever posts it; its payload is not
        // read.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than in onDestroyView means a FinishEvent still closes
        // the activity while the view is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        WXPayEntryActivity.SetWXPayEntryListener(null);
    }

    /**
     * The what code for Alipay results posted to mAlipayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The amount left to pay as a decimal string; it is shown on the labels and passed to the
     * success screens.
     */
    private String totalPrice;
    /**
     * The coins applied, as a decimal string without the ￥ sign.
     */
    private String coin;

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {

        // With no payment methods loaded, nothing is sent and only a message is shown.
        if (listItemDatas.size() == 0) {
            ToastView.showMessage(getActivity(), "暂无支付方式可以支付");
        } else {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            orderPayRequest = new OrderPayRequest();

            // quanId is null unless a coupon was chosen.
            orderPayRequest.quan_id = quanId;
            orderPayRequest.id = orderTable.id;
            //coins
            orderPayRequest.coins = tvUseScore.getText().toString().trim().substring(1, tvUseScore.getText().toString().trim().length());
            // 无 pays_type 时按 code 判断：含 "ali" 为支付宝(3)，否则为微信(4)
            if (!TextUtils.isEmpty(listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type)) {
                orderPayRequest.pays = listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type;
            } else {
                if (listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).code.contains("ali")) {
                    orderPayRequest.pays = "3";
                } else {
                    orderPayRequest.pays = "4";
                }
            }
            // The handler is inline so that it can read orderPayRequest.pays, which was set just
            // above.
            apiClient.doOrderPay(orderPayRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject rst) {
                    // Same guard as in callback, since the pay response may outlive the activity.
                    if ((getActivity() == null) || getActivity().isFinishing())
                        return;
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    orderPayResponse = new OrderPayResponse(rst);
                    // A payload counts as present when either the Alipay order string or the
                    // WeChat appid is non-empty. The SDK used then follows the pays value that was
                    // sent, not which payload came back.
                    if ((orderPayResponse.data.ali_pay_result != null && !TextUtils.isEmpty(orderPayResponse.data.ali_pay_result.orderString)) ||
                            (orderPayResponse.data.wx_pay_result != null && !TextUtils.isEmpty(orderPayResponse.data.wx_pay_result.appid))
                            ) {
                        if (orderPayRequest.pays.equals("3")) {
                            // Backslashes are stripped from the order string before it goes to the
                            // SDK.
                            final String orderString = orderPayResponse.data.ali_pay_result.orderString.replace("\\", "");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // PayTask.pay blocks until the user leaves the Alipay flow, so
                                    // it runs on its own thread and passes the result string as a
                                    // Message to mAlipayHandler. The second argument asks the SDK
                                    // to show its loading indicator.
                                    PayTask alipay = new PayTask(getActivity());
                                    String result = alipay.pay(orderString, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mAlipayHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (orderPayRequest.pays.equals("4")) {
                            PayReq req = new PayReq();
                            req.appId = orderPayResponse.data.wx_pay_result.appid;
                            req.partnerId = orderPayResponse.data.wx_pay_result.partnerid;
                            req.prepayId = orderPayResponse.data.wx_pay_result.prepayid;
                            // This is the fixed package value that the WeChat app-pay API takes;
                            // the other fields are copied from the server's prepay result.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = orderPayResponse.data.wx_pay_result.noncestr;
                            req.timeStamp = orderPayResponse.data.wx_pay_result.timestamp;
                            req.sign = orderPayResponse.data.wx_pay_result.sign;
                            // The app is registered with the appId the server returned before the
                            // request is sent.
                            mWxApi.registerApp(req.appId);
                            // sendReq answers false when no WeChat app takes the request: not paid.
                            if (!mWxApi.sendReq(req)) {
                                onPaid(false);
                            }
                        }
                    } else {
                        // When neither payload came back, no SDK is opened and the order is shown
                        // as paid: a toast, then the order-success screen with "2" and the
                        // server's need_pay.
                        ToastView.showMessage(getActivity(), "支付成功");
                        PayOrderSuccessFragment paySuccessFragment = PayOrderSuccessFragment.newInstance("2", orderGetPaysListResponse.data.need_pay);

                        startActivityWithFragment(paySuccessFragment);
                        // Posting after the next screen has started closes this page through
                        // onEvent.
                        EventBus.getDefault().post(new FinishEvent("OK"));
                    }
                }
            });
        }

    }

    /**
     * 支付结果回调
     */
    Handler mAlipayHandler = new Handler() {
        // The handler is created at field initialisation with the no-argument constructor, so it
        // is bound to the looper of the thread that builds the fragment, and the pay thread's
        // result is handled there.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK's result string into a status and a result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息


                    // Status 9000 opens the success screen with "1" and totalPrice. Status 8000
                    // only shows a toast and leaves the page open. Any other status opens the
                    // failure screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PaySuccessFragment paySuccessFragment = PaySuccessFragment.newInstance("1", totalPrice);

                        startActivityWithFragment(paySuccessFragment);
                        EventBus.getDefault().post(new FinishEvent("OK"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // No FinishEvent is posted here, so the user stays on this page.
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            PayFailedFragment payFailedFragment = PayFailedFragment.newInstance(null, null);

                            startActivityWithFragment(payFailedFragment);
                            EventBus.getDefault().post(new FinishEvent("OK"));
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj appended to the label as a short toast.
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    CoinPayDialog coinPayDialog;

    IWXAPI mWxApi;
    private OrderPayRequest orderPayRequest;
    private OrderPayResponse orderPayResponse;

    @OnClick(R.id.ll_user_coin)
    public void clickCoin() {
        // The dialog gets the balance, the current coin and a cap of totalPriceMain − redMoney, so
        // 100 and 10 give 90. A confirmed entry replaces coin and recomputes totalPrice =
        // totalPriceMain − coin − redMoney, for example 100 − 30 − 10 = 60; cancelling changes
        // nothing.
        coinPayDialog = new CoinPayDialog(getActivity(), R.style.dialog, orderGetPaysListResponse.data.coins, coin, ArithmeticUtil.sub(totalPriceMain, redMoney), true, new CoinPayDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel, String text) {
                if (!isCancel) {
                    coin = text;
                    tvUseScore.setText("￥" + coin);
                    totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);
                    tvTotalPrice.setText(totalPrice + "元");
                    if (listItemDatas.size() != 0) {
                        tvPay.setText(listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).title + "：" + totalPrice + "元");
                    } else {
                        tvPay.setText("支付：" + totalPrice + "元");

                    }
                }
            }
        });
        coinPayDialog.show();
    }

    /**
     * Reports the WeChat outcome and also a failed sendReq. Success opens the order-success screen
     * with "0" and totalPrice, and failure opens the failure screen; both then close this page
     * with a FinishEvent.
     */
    @Override
    public void onPaid(boolean success) {
        if (success) {
            PayOrderSuccessFragment paySuccessFragment = PayOrderSuccessFragment.newInstance("0", totalPrice);

            startActivityWithFragment(paySuccessFragment);
            EventBus.getDefault().post(new FinishEvent("OK"));
        } else {
            PayFailedFragment payFailedFragment = PayFailedFragment.newInstance(null, null);

            startActivityWithFragment(payFailedFragment);
            EventBus.getDefault().post(new FinishEvent("OK"));
        }
    }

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

    @OnClick(R.id.rlQuan)
    public void clickQuan() {
        // Uses request code 1111; onActivityResult acts only when the request code and the result
        // code are both 1111.
        QuanTotalFragment quanTotalFragment = QuanTotalFragment.newInstance("1", null);
        startActivityForResultWithFragment(quanTotalFragment, 1111);
    }

    /**
     * quanPrice and redMoney default to "0", so the subtractions work before any coupon is picked.
     */
    public String quanPrice = "0";
    public String redMoney = "0";
    /**
     * Holds need_pay from the server and is the base of every recomputation; it stays null if the
     * response had no need_pay.
     */
    private String totalPriceMain;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //红包券
        if (requestCode == 1111 && resultCode == 1111) {
            quanPrice = data.getStringExtra("quanPrice");
            quanId = data.getStringExtra("quan_id");

            // Shows the coupon title and amount and hides the coupon-count view.
            tvQuanTitle.setVisibility(View.VISIBLE);
            tvQuanPrice.setVisibility(View.VISIBLE);
            llQuanNums.setVisibility(View.GONE);
            tvQuanPrice.setText("-￥" + quanPrice);

            // If the coupon is larger than what coins leave to pay, the excess is returned out of
            // coin. With totalPriceMain 100, coin 30 and redMoney 80, 70 is left to cover and the
            // excess is 10, so coin becomes 20 and the total is 100 − 20 − 80 = 0.
            redMoney = quanPrice;
            //当总价小于红包时，超出部分退回coin
            if (ArithmeticUtil.compareBig(redMoney, ArithmeticUtil.sub(totalPriceMain, coin))) {
                //返回coin = 红包返回值 - （总价－可用coin）
                coin = ArithmeticUtil.sub(coin, ArithmeticUtil.sub(redMoney, ArithmeticUtil.sub(totalPriceMain, coin)));
                // When compare(coin, "0") is false, coin is set to "0". For example, with
                // totalPriceMain 100, coin 30 and redMoney 140 the excess is 70 and coin would
                // become −40.
                if (!ArithmeticUtil.compare(coin, "0")) {
                    coin = "0";
                }
                tvUseScore.setText("￥" + coin);
                //全部抵扣
                totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);
            } else {
                // When the coupon fits, coin is left as it is and only the coupon is subtracted.
                totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);
            }

            //比较用
            if (!ArithmeticUtil.compare(totalPrice, "0")) {
                // The same floor applies to totalPrice, so in the redMoney 140 example the −40
                // total is shown as 0.
                totalPrice = "0";
            }

            tvTotalPrice.setText(totalPrice + "元");
            if (listItemDatas.size() != 0) {
                // The label keeps whichever payment method is currently selected in the adapter.
                tvPay.setText(listItemDatas.get(cartCalculatePayListAdapter.selectedPosition).title + "：" + totalPrice + "元");
            } else {
                tvPay.setText("支付：" + totalPrice + "元");

            }
        }
    }
}
