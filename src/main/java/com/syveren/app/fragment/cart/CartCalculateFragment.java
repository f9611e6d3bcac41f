/*
 * Shows the checkout screen for a set of cart items and drives order creation and payment.
 * onResume requests transaction details for the cart ids parsed from the second argument, and
 * callback fills the address, price, coin, item and payment-method views through initUI. Coin and
 * coupon choices adjust the shared string fields coin, redMoney and totalPrice, always starting
 * from totalPriceMain. The pay button chains an order-add request, a pay request and then an
 * Alipay task or a WeChat request, and every outcome opens a success or failure fragment and
 * finishes the activity. isNeedRefresh keeps onResume from reloading and overwriting these
 * choices.
 */
package com.syveren.app.fragment.cart;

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
import com.syveren.app.adapter.cart.CartCalculateListAdapter;
import com.syveren.app.adapter.cart.CartCalculatePayListAdapter;
import com.syveren.app.alipay.PayResult;
import com.syveren.app.dialog.CoinPayDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.event.AddressCalculateEvent;
import com.syveren.app.event.ParamChangeEvent;
import com.syveren.app.event.ParamChangeSecondEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.app.fragment.money.PayFailedFragment;
import com.syveren.app.fragment.money.PaySuccessFragment;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.wxapi.WXPayEntryActivity;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartByBrandItemData;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.data.Pay_list_itemData;
import com.alrono.api.request.CartUpdateRequest;
import com.alrono.api.request.OrderAddRequest;
import com.alrono.api.request.OrderPayRequest;
import com.alrono.api.request.OrderTransaction_detailRequest;
import com.alrono.api.response.CartUpdateResponse;
import com.alrono.api.response.OrderAddResponse;
import com.alrono.api.response.OrderPayResponse;
import com.alrono.api.response.OrderTransaction_detailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * The fragment is its own listener for the detail request and its own refresh listener, whose
 * methods are empty. It is also the WeChat pay callback through onPaid, registered with
 * WXPayEntryActivity in onCreateView.
 */
public class CartCalculateFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener, WXPayEntryActivity.OnWXPayEntryListener {
    @InjectView(R.id.lv_cart)
    MyListView2 lvCart;
    @InjectView(R.id.tv_username_address)
    TextView tvUsernameAddress;
    @InjectView(R.id.tv_username_address_detail)
    TextView tvUsernameAddressDetail;
    @InjectView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @InjectView(R.id.lv_pay)
    MyListView2 lvPay;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.ll_total)
    LinearLayout llTotal;
    @InjectView(R.id.tv_total_nums)
    TextView tvTotalNums;
    @InjectView(R.id.rl_account)
    RelativeLayout rlAccount;
    @InjectView(R.id.tv_discount)
    TextView tvDiscount;
    @InjectView(R.id.tv_normal_total)
    TextView tvNormalTotal;
    @InjectView(R.id.tv_total_expression)
    TextView tvTotalExpression;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_use_score)
    TextView tvUseScore;
    @InjectView(R.id.ll_user_coin)
    LinearLayout llUserCoin;
    @InjectView(R.id.tvQuanTitle)
    TextView tvQuanTitle;
    @InjectView(R.id.tvQuanPrice)
    TextView tvQuanPrice;
    @InjectView(R.id.tvQuanHave)
    TextView tvQuanHave;
    @InjectView(R.id.rlQuan)
    RelativeLayout rlQuan;
    @InjectView(R.id.llQuanNums)
    LinearLayout llQuanNums;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * mParam2 is expected to be a JSON array of strings; onCreateView parses it into itemIds.
     */
    private String mParam1;
    private String mParam2;
    private OrderTransaction_detailRequest orderTransactionDetailRequest;
    private OrderTransaction_detailResponse orderTransactionDetailResponse;
    private CartUpdateRequest cartUpdateRequest;
    private CartUpdateResponse cartUpdateResponse;
    /**
     * These cart ids are sent with both the detail request and the order-add request, so the
     * priced items and the ordered items come from the same list.
     */
    private ArrayList<String> itemIds;
    CartCalculateListAdapter cartListAdapter;
    UpdateBeizuDialog updateBeizuDialog;
    private OrderPayRequest orderPayRequest;
    private OrderPayResponse orderPayResponse;
    private OrderAddRequest orderAddRequest;
    private OrderAddResponse orderAddResponse;
    private CartCalculatePayListAdapter cartCalculatePayListAdapter;
    CoinPayDialog coinPayDialog;
    /**
     * Coins applied, kept as a string without the currency sign. It starts at "0" so that totals
     * computed before any coin value arrives subtract nothing.
     */
    private String coin = "0";
    /**
     * Coupon discount as a string; it stays "0" until onActivityResult receives a coupon.
     */
    private String redMoney = "0";
    /**
     * Gates the detail reload in onResume. It starts true so the first resume loads, is cleared
     * after a coupon pick or a pay response, and is otherwise set by ParamChangeSecondEvent.
     */
    private boolean isNeedRefresh = true;
    public static CartCalculateFragment newInstance(String param1, String param2) {
        // Both values are static, so they are written at creation time and apply to whatever reads
        // them next, not to this instance alone.
        PopActivity.gShowNavigationBar = true;
        title = "支付订单";
        CartCalculateFragment fragment = new CartCalculateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CartCalculateFragment() {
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
        View view = inflater.inflate(R.layout.fg_syveren_cart_calculate, container, false);
        // Must run before initData, which calls setAdapter on the injected list views.
        ButterKnife.inject(this, view);
        // EventBus rejects registering the same subscriber twice; the check lets the view be
        // recreated without failing. Unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        // Registered here and cleared with null in onDestroy; onPaid is the callback it serves.
        WXPayEntryActivity.SetWXPayEntryListener(this);
        // The type token makes Gson produce String elements. A null mParam2 yields a null list,
        // which is then sent as cart_id_list.
        itemIds = new Gson().fromJson(mParam2, new TypeToken<ArrayList<String>>() {
        }.getType());
        initData();
        return view;
    }

    /**
     * Creates the two backing lists once and hands them to the adapters. Later loads change these
     * same lists in place, so the adapters keep seeing them.
     */
    private void initData() {
        list = new ArrayList<>();
        cartListAdapter = new CartCalculateListAdapter(list, getActivity());
        lvCart.setAdapter(cartListAdapter);

        payListItemDatas = new ArrayList<>();
        cartCalculatePayListAdapter = new CartCalculatePayListAdapter(payListItemDatas, getActivity());
        lvPay.setAdapter(cartCalculatePayListAdapter);
    }

    /**
     * Runs after each detail response rather than in onCreateView, so remark clicks always index
     * into a filled list. position selects the brand group in list, and cartItemPosition selects
     * the item within that group's cart_list.
     */
    private void initClick() {
        cartListAdapter.setOnClickBeiZhuListener(new CartCalculateListAdapter.OnClickBeiZhuListener() {
            @Override
            public void clickBeiZhu(final int position, final int cartItemPosition) {
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, list.get(position).cart_list.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel, String remark) {
                        // Cancelling sends nothing. Confirming sends a single-entry update that
                        // carries the item's id and the new remark.
                        if (!isCancel) {
                            ArrayList<CartUpdateParamsData> cartUpdateParamsDatas = new ArrayList<CartUpdateParamsData>();
                            CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                            cartUpdateParamsData.remark = remark;
                            cartUpdateParamsData.id = list.get(position).cart_list.get(cartItemPosition).id;
                            cartUpdateParamsDatas.add(cartUpdateParamsData);
                            updateCartInfo(remark, position, cartItemPosition, cartUpdateParamsDatas);
                        }
                    }
                });
                updateBeizuDialog.show();
            }
        });
        lvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen pay method lives only in the adapter's selectedPosition, and
                // onViewClicked reads that same field to pick the pays value.
                cartCalculatePayListAdapter.selectedPosition = position;
                cartCalculatePayListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The remark in list changes only in the success callback, so the screen keeps the old remark
     * unless the server accepts the change. It also posts ParamChangeEvent("OK") so other
     * subscribers learn that the cart changed.
     */
    private void updateCartInfo(final String remark, final int position, final int cartItemPosition, ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        cartUpdateRequest = new CartUpdateRequest();
        cartUpdateRequest.items = cartUpdateParamsDataArrayList;
        apiClient.doCartUpdate(cartUpdateRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Responses can arrive after the activity has gone; returning early avoids
                // touching the dialogs and views of a dead screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                ToastView.showMessage(getActivity(), "修改备注成功");
                EventBus.getDefault().post(new ParamChangeEvent("OK"));
                list.get(position).cart_list.get(cartItemPosition).remark = remark;
                cartListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the flag is still true, every resume reloads, including a return from the address
        // list. Once the flag is cleared, a reload cannot reset the coin and coupon figures.
        if (!isNeedRefresh) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderTransactionDetailRequest = new OrderTransaction_detailRequest();
        orderTransactionDetailRequest.cart_id_list = itemIds;
        apiClient.doOrderTransaction_detail(orderTransactionDetailRequest, this);
    }



    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // isShow turns false when the pay button is pressed. A detail response that lands
        // afterwards is then ignored instead of rebuilding the views mid-payment, though the
        // dialog is still dismissed.
        if (isShow) {
            orderTransactionDetailResponse = new OrderTransaction_detailResponse(object);
            initUI(orderTransactionDetailResponse);
            initClick();
        }
    }

    private void initUI(OrderTransaction_detailResponse orderTransactionDetailResponse) {
        // A missing address and an address with an empty id are treated the same way: a prompt is
        // shown and isAddressFill becomes false, which blocks onViewClicked.
        if (orderTransactionDetailResponse.data.user_address != null) {
            if (TextUtils.isEmpty(orderTransactionDetailResponse.data.user_address.id)) {
                isAddressFill = false;
                tvUsernameAddress.setText("请添加收货地址");
                tvUsernameAddressDetail.setText("收货地址");
            } else {
                isAddressFill = true;
                tvUsernameAddress.setText(orderTransactionDetailResponse.data.user_address.name + "：" + orderTransactionDetailResponse.data.user_address.tele);
                tvUsernameAddressDetail.setText(orderTransactionDetailResponse.data.user_address.province + orderTransactionDetailResponse.data.user_address.city +
                        orderTransactionDetailResponse.data.user_address.area + orderTransactionDetailResponse.data.user_address.address);
            }
        } else {
            isAddressFill = false;
            tvUsernameAddress.setText("请添加收货地址");
            tvUsernameAddressDetail.setText("收货地址");
        }
        // Each optional figure is written only when present, so an empty value leaves whatever the
        // view showed before.
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.total_express)) {
            tvTotalExpression.setText("￥" + orderTransactionDetailResponse.data.total_express);
        }
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.quan_count)) {
            tvQuanHave.setText(orderTransactionDetailResponse.data.quan_count);
        }
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.discount_price)) {
            tvDiscount.setText("￥" + orderTransactionDetailResponse.data.discount_price);
        }
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.total_price)) {
            // totalPriceMain keeps the undiscounted total that every later coin or coupon
            // recalculation starts from.
            totalPriceMain = orderTransactionDetailResponse.data.total_price;
            tvNormalTotal.setText("￥" + orderTransactionDetailResponse.data.total_price);
        }
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.total_nums)) {
            tvTotalNums.setText(orderTransactionDetailResponse.data.total_nums);
        }
        if (!TextUtils.isEmpty(orderTransactionDetailResponse.data.coins)) {
            tvScore.setText("￥" + orderTransactionDetailResponse.data.coins);
            // Usable coins are capped at the order total: 150 coins against a total of 100 shows
            // 100 as used.
            if (ArithmeticUtil.compareBig(orderTransactionDetailResponse.data.coins, orderTransactionDetailResponse.data.total_price)) {
                tvUseScore.setText("￥" + orderTransactionDetailResponse.data.total_price);
            } else {
                tvUseScore.setText("￥" + orderTransactionDetailResponse.data.coins);
            }
            // The used amount is read back from the label, with substring(1) dropping the leading
            // ￥: "￥100" gives "100". This keeps coin equal to what is displayed.
            coin = tvUseScore.getText().toString().trim().substring(1, tvUseScore.getText().toString().trim().length());
        }
        // With total_price 100, coin 30 and no coupon, the payable total is 100 - 30 - 0 = 70.
        // When coins are absent, coin keeps its earlier value.
        totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(orderTransactionDetailResponse.data.total_price, coin), redMoney);
        tvTotalPrice.setText("￥" + totalPrice);

        // The lists are cleared and refilled in place because the adapters hold these exact list
        // objects.
        list.clear();
        list.addAll(orderTransactionDetailResponse.data.cart_list);
        cartListAdapter.notifyDataSetChanged();

        payListItemDatas.clear();
        payListItemDatas.addAll(orderTransactionDetailResponse.data.pay_list);
        cartCalculatePayListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressCalculateEvent event) {
        // Expects the detail response to be loaded already, since the chosen address is written
        // into it. The id stored here is what onViewClicked sends as user_address_id.
        orderTransactionDetailResponse.data.user_address = event.getUser_addressTable();
        isAddressFill = true;
        tvUsernameAddress.setText(event.getUser_addressTable().name + "：" + event.getUser_addressTable().tele);
        tvUsernameAddressDetail.setText(event.getUser_addressTable().province + event.getUser_addressTable().city + event.getUser_addressTable().area + event.getUser_addressTable().address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParamChangeSecondEvent event) {
        // Any message other than "OK" disables the reload in onResume; "OK" enables it again.
        if (event.getMsg().equals("OK")) {
            isNeedRefresh = true;
        } else {
            isNeedRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.inject in onCreateView and nulls the injected fields.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells other subscribers on the way out that the cart state may have changed. This class
        // has no handler for this event type.
        EventBus.getDefault().post(new ParamChangeEvent("OK"));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static listener so WXPayEntryActivity no longer calls onPaid on a destroyed
        // fragment.
        WXPayEntryActivity.SetWXPayEntryListener(null);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Created in onCreateView. registerApp is called with the app id from the pay response just
     * before each sendReq.
     */
    IWXAPI mWxApi;

    @OnClick(R.id.rl_account)
    public void onViewClicked() {
        // An address is required because user_address.id is sent with the order. Three steps then
        // run in sequence: order add, then pay with the returned pays_id, then the client-side
        // Alipay or WeChat step. The progress dialog shown here is dismissed only when the pay
        // request answers.
        if (!isAddressFill) {
            ToastView.showMessage(getActivity(), "请选择收货地址");
            return;
        }
        // Stops callback from rendering any detail response that arrives after this point.
        isShow = false;
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderAddRequest = new OrderAddRequest();
        orderAddRequest.cart_id_list = itemIds;
        // quanId stays null unless a coupon was picked in onActivityResult.
        orderAddRequest.quan_id = quanId;
        orderAddRequest.user_address_id = orderTransactionDetailResponse.data.user_address.id;
        apiClient.doOrderAdd(orderAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                orderAddResponse = new OrderAddResponse(object);
                EventBus.getDefault().post(new ParamChangeEvent("OK"));

                orderPayRequest = new OrderPayRequest();
                orderPayRequest.quan_id = quanId;
                // Coins are read from the label with the ￥ removed, the same way initUI derives
                // coin.
                orderPayRequest.coins = tvUseScore.getText().toString().trim().substring(1, tvUseScore.getText().toString().trim().length());
                orderPayRequest.id = orderAddResponse.data.pays_id;
                // The selected row's pays_type is used when present. Otherwise the value is "3" if
                // the row's code contains "ali", else "4". For example, an empty pays_type with
                // code containing "ali" sends "3", which leads to the Alipay branch below.
                if (!TextUtils.isEmpty(payListItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type)) {
                    orderPayRequest.pays = payListItemDatas.get(cartCalculatePayListAdapter.selectedPosition).pays_type;
                } else if(payListItemDatas.get(cartCalculatePayListAdapter.selectedPosition).code.contains("ali")){
                    orderPayRequest.pays = "3";
                } else {
                    orderPayRequest.pays = "4";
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
                        // Keeps onResume from reloading details when the screen resumes after the
                        // payment app returns.
                        isNeedRefresh = false;
                        // A non-empty Alipay order string or WeChat app id means a client-side
                        // payment step is needed. When neither is present, no payment app is
                        // started and the success page opens directly.
                        if ((orderPayResponse.data.ali_pay_result != null && !TextUtils.isEmpty(orderPayResponse.data.ali_pay_result.orderString)) || (orderPayResponse.data.wx_pay_result != null && !TextUtils.isEmpty(orderPayResponse.data.wx_pay_result.appid))) {
                            // The pays value that was sent decides the branch; a pays_type other
                            // than "3" or "4" starts neither branch and leaves the screen open.
                            if (orderPayRequest.pays.equals("3")) {
                                // Backslashes are removed from the order string before it is
                                // handed to the Alipay task.
                                final String orderString = orderPayResponse.data.ali_pay_result.orderString.replace("\\", "");
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(getActivity());
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(orderString, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mAlipayHandler.sendMessage(msg);
                                    }
                                };
                                // PayTask.pay blocks until the user finishes in Alipay, so it runs
                                // on a new thread. Its result is posted to mAlipayHandler to be
                                // handled on that handler's thread.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (orderPayRequest.pays.equals("4")) {
                                PayReq request = new PayReq();
                                request.appId = orderPayResponse.data.wx_pay_result.appid;
                                request.partnerId = orderPayResponse.data.wx_pay_result.partnerid;
                                request.prepayId = orderPayResponse.data.wx_pay_result.prepayid;
                                // packageValue is the fixed Sign=WXPay that the WeChat app-pay
                                // request expects; the other fields are copied from the server's
                                // prepay result.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = orderPayResponse.data.wx_pay_result.noncestr;
                                request.timeStamp = orderPayResponse.data.wx_pay_result.timestamp;
                                request.sign = orderPayResponse.data.wx_pay_result.sign;
                                mWxApi.registerApp(request.appId);
                                // sendReq answers false when no WeChat app takes the request: not paid.
                                if (!mWxApi.sendReq(request)) {
                                    onPaid(false);
                                }
                            }
                        } else {
                            ToastView.showMessage(getActivity(), "支付成功");
                            // The first argument differs per path: "2" here, "0" from onPaid and
                            // "1" from the Alipay handler. totalPrice is the amount last shown.
                            PaySuccessFragment paySuccessFragment = PaySuccessFragment.newInstance("2", totalPrice);
                            startActivityWithFragment(paySuccessFragment);
                            getActivity().finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Price of the picked coupon as returned in the result intent; "0" until then.
     */
    public String quanPrice = "0";

    @OnClick(R.id.rl_edit)
    public void chooseAddress() {
        // Opens the address list in a separate activity. Returning triggers onResume, which
        // reloads details unless isNeedRefresh was cleared.
        AddressListFragment addressListFragment = AddressListFragment.newInstance("1", null);
        startActivityWithFragment(addressListFragment);
    }

    @OnClick(R.id.ll_user_coin)
    public void clickCoin() {
        // Needs the detail response for the coin balance. The dialog receives that balance, the
        // current coin value and a ceiling of totalPriceMain minus redMoney: a total of 100 with a
        // 10 coupon gives 90.
        coinPayDialog = new CoinPayDialog(getActivity(), R.style.dialog, orderTransactionDetailResponse.data.coins, coin, ArithmeticUtil.sub(totalPriceMain, redMoney), true, new CoinPayDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel, String etCoin) {
                if (!isCancel) {
                    // The entered value replaces coin, and the total is recomputed from
                    // totalPriceMain, so repeated edits do not compound.
                    coin = etCoin;
                    tvUseScore.setText("￥" + coin);
                    totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);
                    tvTotalPrice.setText("￥" + totalPrice);
                }
            }
        });
        coinPayDialog.show();
    }

    @Override
    public void onPaid(boolean isPaid) {
        // Reached from WXPayEntryActivity through the registered listener, and locally when
        // sendReq fails. In both cases the activity finishes after the result page starts.
        if (isPaid) {
            PaySuccessFragment paySuccessFragment = PaySuccessFragment.newInstance("0", totalPrice);
            startActivityWithFragment(paySuccessFragment);
            getActivity().finish();
        } else {
            PayFailedFragment payFailedFragment = PayFailedFragment.newInstance(null, null);
            startActivityWithFragment(payFailedFragment);
            getActivity().finish();
        }
    }

    @OnClick(R.id.rlQuan)
    public void clickQuan() {
        QuanTotalFragment quanTotalFragment = QuanTotalFragment.newInstance("1", null);
        // onActivityResult matches request code 1111 and also requires result code 1111, so any
        // other result changes nothing.
        startActivityForResultWithFragment(quanTotalFragment, 1111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so the coupon screen must return an intent whenever
        // it answers with 1111.
        if (requestCode == 1111 && resultCode == 1111) {
            // Prevents the resume that follows from reloading details and overwriting the coupon
            // and coin adjustments made below.
            isNeedRefresh = false;
            quanPrice = data.getStringExtra("quanPrice");
            quanId = data.getStringExtra("quan_id");
            tvQuanTitle.setVisibility(View.VISIBLE);
            tvQuanPrice.setVisibility(View.VISIBLE);
            // Shows the coupon's price in place of the row with the count of available coupons.
            llQuanNums.setVisibility(View.GONE);
            tvQuanPrice.setText("-￥" + quanPrice);
            redMoney = quanPrice;
            // Applies when the coupon exceeds what remains after coins: coin gives back that excess
            // (100 due, 100 coins, a 10 coupon: 90 coins) before the total is recalculated.
            if (ArithmeticUtil.compareBig(redMoney, ArithmeticUtil.sub(totalPriceMain, coin))) {
                coin = ArithmeticUtil.sub(coin, ArithmeticUtil.sub(redMoney, ArithmeticUtil.sub(totalPriceMain, coin)));
                // Coins never go below zero. With totalPriceMain 100, coin 0 and a 120 coupon,
                // coin would come out as -20 and is reset to 0.
                if (!ArithmeticUtil.compare(coin, "0")) {
                    coin = "0";
                }
                tvUseScore.setText("￥" + coin);
                totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);
            } else {
                totalPrice = ArithmeticUtil.sub(ArithmeticUtil.sub(totalPriceMain, coin), redMoney);

            }
            // The payable total is clamped the same way: in that example, 100 - 0 - 120 = -20
            // becomes 0.
            if (!ArithmeticUtil.compare(totalPrice, "0")) {
                totalPrice = "0";
            }
            tvTotalPrice.setText("￥" + totalPrice);
        }

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * handleMessage relies on that thread to touch views and start activities.
     */
    Handler mAlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccessFragment paySuccessFragment = PaySuccessFragment.newInstance("1", totalPrice);
                        startActivityWithFragment(paySuccessFragment);
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result shows a toast and leaves the screen open, with no
                            // result page.
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            PayFailedFragment payFailedFragment = PayFailedFragment.newInstance(null, null);
                            startActivityWithFragment(payFailedFragment);
                            getActivity().finish();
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
    /**
     * Brand-grouped cart rows shown by lvCart; the remark dialog indexes into this list by group
     * and item.
     */
    ArrayList<CartByBrandItemData> list;
    private ArrayList<Pay_list_itemData> payListItemDatas;
    /**
     * Set only by initUI and the address event; onViewClicked refuses to order while it is false.
     */
    private boolean isAddressFill = false;
    /**
     * Starts true and is cleared once payment starts, so late detail responses are not rendered.
     */
    private boolean isShow = true;
    private String quanId;
    /**
     * Server total before coins and coupon, set in initUI.
     */
    private String totalPriceMain;
    /**
     * Amount after coins and coupon as last displayed; it is passed to the success pages.
     */
    private String totalPrice;
}
