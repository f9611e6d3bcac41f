/*
 * Shows one unpaid order, loaded again by id each time the fragment resumes, and lets the user act
 * on it. The load response fills the header text views, replaces the contents of mProductList with
 * that single order and shows it through RVOrderListAdapter, which reads the same list. When shop
 * settings are present, it also starts a countdown to the auto-cancel deadline. From this screen
 * the user can change an item's remark, cancel one item, close the whole order with a reason, copy
 * the order number or open the pay screen. Each network call reuses the shared myProgressDialog
 * and checks that the activity is still alive before touching the UI.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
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
import com.syveren.app.adapter.order.RVOrderListAdapter;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.event.FinishEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.money.PayFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TimeTools;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.OrderGetRequest;
import com.alrono.api.request.OrderOrderCloseRequest;
import com.alrono.api.request.Order_itemCancelRequest;
import com.alrono.api.request.Order_itemRemarkRequest;
import com.alrono.api.response.OrderGetResponse;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 未支付订单详情
 */
public class UnPayOrderDetailFragment extends BaseShikuFragment implements
        ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @InjectView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @InjectView(R.id.tv_address_uname)
    TextView tvAddressUname;
    @InjectView(R.id.tv_address_uTel)
    TextView tvAddressUTel;
    @InjectView(R.id.tv_address_uaddress)
    TextView tvAddressUaddress;
    @InjectView(R.id.tv_order_no)
    TextView tvOrderNo;
    @InjectView(R.id.tv_add_time)
    TextView tvAddTime;
    @InjectView(R.id.tv_pay_type)
    TextView tvPayType;
    @InjectView(R.id.tv_send_type)
    TextView tvSendType;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_total_expression)
    TextView tvTotalExpression;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.lv_product)
    RecyclerView rvDiscover;
    @InjectView(R.id.ll_copy)
    LinearLayout llCopy;
    @InjectView(R.id.ll_cancel_order)
    LinearLayout llCancelOrder;
    @InjectView(R.id.ll_pay_order)
    LinearLayout llPayOrder;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Bundle keys for the two values passed to newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 holds the settings as JSON and may be null or empty; mParam2 is the order id used to
     * load and close the order.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The adapter reads this same list object, so changes made here only need
     * notifyDataSetChanged. After a load it holds exactly one order.
     */
    private ArrayList<OrderTable> mProductList;
    RVOrderListAdapter rvDiscoverListAdapter;

    OrderCancelDialogF orderCancelDialogF;
    TipDialog tipDialog;
    UpdateBeizuDialog updateBeizuDialog;
    /**
     * Kept so it can be cancelled before a new timer replaces it and again in onDestroy.
     */
    CountDownTimer countDownTimer;

    private OrderGetRequest orderGetRequest;
    /**
     * Stays null when neither the argument nor the stored preference has settings; then no
     * countdown is shown.
     */
    private PublicSettingsResponse publicSettingsResponse;
    private OrderGetResponse orderGetResponse;


    /**
     * Before building the fragment, this also sets two statics: PopActivity.gShowNavigationBar and
     * the inherited title.
     */
    public static UnPayOrderDetailFragment newInstance(String param1, String param2) {

        PopActivity.gShowNavigationBar = true;
        title = "订单详情";

        UnPayOrderDetailFragment fragment = new UnPayOrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UnPayOrderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both params stay null, so the order request goes out with a null id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_unpay_order_detail, container, false);
        // Must run before initData, which uses rvDiscover.
        ButterKnife.inject(this, v);

        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();

        //获取设置
        if (!TextUtils.isEmpty(mParam1)) {
            // Settings passed as an argument take priority over the copy kept in SharedPrefsUtil;
            // the stored copy is used only when mParam1 is empty.
            publicSettingsResponse = new Gson().fromJson(mParam1, PublicSettingsResponse.class);
        } else {
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            }
        }

        return v;
    }

    /**
     * Builds the adapter over mProductList itself rather than a copy, and flags it as a detail
     * view.
     */
    private void initData() {
        mProductList = new ArrayList();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);

        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscoverListAdapter.isDetail = true;
        rvDiscover.setAdapter(rvDiscoverListAdapter);

    }

    /**
     * Reloads on every resume, so the screen also refreshes after returning from the pay screen.
     * Any dialog still showing is dismissed first, because the field is about to be replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        orderGetRequest = new OrderGetRequest();
        orderGetRequest.id = mParam2;
        apiClient.doOrderGet(orderGetRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Runs for each load answer: it rebuilds the UI and then installs the adapter listeners again,
     * so the listeners set by the latest load replace earlier ones.
     */
    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        orderGetResponse = new OrderGetResponse(object);
        initUI(orderGetResponse);

        initClick();

    }


    private void initClick() {

        // The position is an index into mProductList, and cartItemPosition is an index into that
        // order's items. The dialog starts with the item's current remark and sends the request
        // only if it was not cancelled.
        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter.OnUpdateRemarkListener() {
            @Override
            public void updateRemark(final int position, final int cartItemPosition) {

                updateBeizuDialog = new UpdateBeizuDialog(
                        getActivity(),
                        R.style.dialog,
                        mProductList.get(position).items.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel, String remark) {
                        if (!isCancel) {
                            updateRemarkRequest(position, cartItemPosition, remark);
                        }
                    }
                });
                updateBeizuDialog.show();
            }
        });


        rvDiscoverListAdapter.setOnCancelItemListener(new RVOrderListAdapter.OnCancelItemListener() {
            @Override
            public void cancelItem(final int position, final int cartItemPosition) {
                // Asks for confirmation only when the order's status is "0", which initUI shows as
                // waiting for payment; for any other status the tap does nothing.
                if (mProductList.get(position).status.equals("0")) {
                    tipDialog = new TipDialog(
                            getActivity(),
                            R.style.dialog,
                            "是否取消该商品？", true, new TipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel) {
                            if (!isCancel) {
                                cancelItemRequest(position, cartItemPosition);
                            }
                        }
                    });
                    tipDialog.show();
                }
            }
        });

    }


    /**
     * On success, the remark is updated in the local item instead of reloading the order, and the
     * list is redrawn.
     */
    private void updateRemarkRequest(final int position, final int cartItemPositon, final String remark) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Order_itemRemarkRequest orderItemRemarkRequest = new Order_itemRemarkRequest();
        orderItemRemarkRequest.id = mProductList.get(position).items.get(cartItemPositon).id;
        orderItemRemarkRequest.remark = remark;


        apiClient.doOrder_itemRemark(orderItemRemarkRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                mProductList.get(position).items.get(cartItemPositon).remark = remark;
                rvDiscoverListAdapter.notifyDataSetChanged();

                ToastView.showMessage(getActivity(), "修改备注成功");

            }
        });

    }

    /**
     * On success, the item is removed locally and the order total is recomputed; no reload is
     * done.
     */
    private void cancelItemRequest(final int position, final int cartItemPosition) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Order_itemCancelRequest orderItemCancelRequest = new Order_itemCancelRequest();
        orderItemCancelRequest.id = mProductList.get(position).items.get(cartItemPosition).id;

        apiClient.doOrder_itemCancel(orderItemCancelRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                ToastView.showMessage(getActivity(), "取消商品成功");

                // The item is removed before getTotalPrice runs, so the cancelled item's price is
                // left out of the new total.
                mProductList.get(position).items.remove(cartItemPosition);

                //更新价格
                mProductList.get(position).total = getTotalPrice(position);
                // When the order has no items left, it is removed from the list. Since the list
                // holds one order, that empties it and the activity closes; otherwise the list is
                // redrawn.
                if (mProductList.get(position).items.size() == 0) {
                    //删除店铺
                    mProductList.remove(position);

                    if (mProductList == null || mProductList.size() == 0) {
                        getActivity().finish();
                    } else {
                        rvDiscoverListAdapter.notifyDataSetChanged();
                    }


                } else {
                    //刷新
                    rvDiscoverListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 累加订单内各商品价格
     */
    private String getTotalPrice(int position) {
        //计算价格
        String price = "0";
        // Starts from "0" and adds each item's price string in turn, so items priced 12.50 and
        // 3.20 give 15.70. With no items, the result stays "0".
        for (int k = 0; k < mProductList.get(position).items.size(); k++) {
            price = ArithmeticUtil.addDecimal(price, mProductList.get(position).items.get(k).price, 2);
        }
        return price;
    }


    /**
     * Each text view is set only when its source field is non-empty, so a view whose field is
     * blank keeps whatever text it had before.
     */
    private void initUI(OrderGetResponse orderGetResponse) {
        List<OrderTable> orderTables = new ArrayList<>();
        orderTables.add(orderGetResponse.data);
        mProductList.clear();
        mProductList.addAll(orderTables);
        rvDiscoverListAdapter.notifyDataSetChanged();


        if (!TextUtils.isEmpty(orderGetResponse.data.status) && orderGetResponse.data.status.equals("0")) {
            tvOrderStatus.setText("等待支付");
        }

        // The same order total appears in three views: the amount due, the total and the total
        // price.
        if (!TextUtils.isEmpty(orderGetResponse.data.total)) {
            tvOrderTotalPrice.setText("待支付金额：￥" + orderGetResponse.data.total);
            tvTotal.setText("￥" + orderGetResponse.data.total);

            tvTotalPrice.setText("￥" + orderGetResponse.data.total);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_name)) {
            tvAddressUname.setText(orderGetResponse.data.addr_name);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_tele)) {
            tvAddressUTel.setText(orderGetResponse.data.addr_tele);
        }

        // Shows the address only when the city is non-empty, then joins province, city, area and
        // street with no separators.
        if (!TextUtils.isEmpty(orderGetResponse.data.addr_city)) {
            tvAddressUaddress.setText(orderGetResponse.data.addr_province + orderGetResponse.data.addr_city + orderGetResponse.data.addr_area + orderGetResponse.data.addr_address);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.orderid)) {
            tvOrderNo.setText(orderGetResponse.data.orderid);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.add_time)) {
            tvAddTime.setText(orderGetResponse.data.add_time);
        }

        long timer = 0;
        if (publicSettingsResponse != null && !TextUtils.isEmpty(orderGetResponse.data.add_time)) {

            // 下单时间 + 自动取消时长 = 截止时间
            try {
                // Deadline in epoch ms: add_time parsed with the pattern shown, plus
                // order_auto_cancel_time times 1000. If either parse throws, timer stays 0, so the
                // next step makes it negative and the label is hidden.
                timer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderGetResponse.data.add_time).getTime()
                        + Long.parseLong(ArithmeticUtil.mul(publicSettingsResponse.data.order_auto_cancel_time,"1000"));
            } catch (Exception e) {
            }

            // Turns the deadline into the time remaining. For example, with a 1800 s cancel time
            // and an order placed 600 s ago, the result is 1,200,000 ms and the countdown shows 20
            // minutes.
            timer = timer - System.currentTimeMillis();
            if (timer > 0) {
                tvEndTime.setVisibility(View.VISIBLE);
                // Each resume reloads and reaches this point, so the old timer is cancelled first
                // to keep two timers from updating the same label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Ticks once per second, formatting the remaining ms with TimeTools.
                countDownTimer = new CountDownTimer(timer, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        tvEndTime.setVisibility(View.VISIBLE);
                        tvEndTime.setText("剩余支付时间：" + TimeTools.getCountTimeByLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        tvEndTime.setVisibility(View.GONE);
                        getActivity().finish();
                    }
                }.start();
            } else {
                tvEndTime.setVisibility(View.GONE);
            }
        } else {
            tvEndTime.setVisibility(View.GONE);
        }

        // Maps payment codes 1 to 5 to their labels; any other code leaves the text unchanged.
        if (!TextUtils.isEmpty(orderGetResponse.data.pays)) {
            if (orderGetResponse.data.pays.equals("1")) {
                tvPayType.setText("货到付款");
            } else if (orderGetResponse.data.pays.equals("2")) {
                tvPayType.setText("网银在线");
            } else if (orderGetResponse.data.pays.equals("3")) {
                tvPayType.setText("支付宝");
            } else if (orderGetResponse.data.pays.equals("4")) {
                tvPayType.setText("微信支付");
            } else if (orderGetResponse.data.pays.equals("5")) {
                tvPayType.setText("信用卡支付");
            }
        }


        // Maps delivery codes 1 to 3 to their labels; other codes leave the text unchanged.
        if (!TextUtils.isEmpty(orderGetResponse.data.express_type)) {
            if (orderGetResponse.data.express_type.equals("1")) {
                tvSendType.setText("快递物流");
            } else if (orderGetResponse.data.express_type.equals("2")) {
                tvSendType.setText("门店送货");
            } else if (orderGetResponse.data.express_type.equals("3")) {
                tvSendType.setText("门店自取");
            }
        }


        if (!TextUtils.isEmpty(orderGetResponse.data.express)) {
            tvTotalExpression.setText("￥" + orderGetResponse.data.express);
        }

    }

    /**
     * Any FinishEvent posted on EventBus closes this screen with result code 101, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        getActivity().setResult(101);
        getActivity().finish();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Cancels the countdown so it cannot close the activity later, and unregisters from EventBus
     * to match the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reached through the debounced listeners set up by the view injector; the view id chooses the
     * action.
     */
    @OnClick({R.id.ll_copy, R.id.ll_cancel_order, R.id.ll_pay_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_copy:
                copy();
                break;
            case R.id.ll_cancel_order:
                // The listener is attached right after show; its confirm callback passes the
                // entered reason to deleteOrder.
                orderCancelDialogF = OrderCancelDialogF.newInstance(null, null);
                orderCancelDialogF.show(getActivity().getFragmentManager(), "ORDER_DIALOG");
                orderCancelDialogF.setOnConfirmListener(new OrderCancelDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String cont) {
                        deleteOrder(cont);
                    }
                });
                break;
            case R.id.ll_pay_order:
                // Passes the loaded order to the pay screen as JSON in the second parameter.
                PayFragment payFragment = PayFragment.newInstance(null, new Gson().toJson(orderGetResponse.data));
                startActivityWithFragment(payFragment);
                break;
        }
    }

    /**
     * Closes the whole order by mParam2 with the given reason. On success, it sets result 101 and
     * finishes, the same as a FinishEvent.
     */
    private void deleteOrder(String reason) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        OrderOrderCloseRequest orderOrderCloseRequest = new OrderOrderCloseRequest();
        orderOrderCloseRequest.id = mParam2;
        orderOrderCloseRequest.reason = reason;

        apiClient.doOrderOrderClose(orderOrderCloseRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                ToastView.showMessage(getActivity(), "取消成功");
                getActivity().setResult(101);
                getActivity().finish();
            }
        });
    }

    /**
     * Copies the trimmed order number, or shows a toast if it is empty. Below Honeycomb it uses
     * android.text.ClipboardManager.setText; otherwise it sets a plain-text ClipData with a null
     * label.
     */
    private void copy() {
        if (TextUtils.isEmpty(tvOrderNo.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "没有可复制的订单ID");
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvOrderNo.getText().toString().trim());
            } else {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, tvOrderNo.getText().toString().trim()));
            }
            ToastView.showMessage(getActivity(), "已复制到粘贴板");
        }
    }
}
