/*
 * Shows one order's detail screen: sender, recipient, totals, payment and delivery type, status,
 * and the order itself as the single row of a RecyclerView. Each onResume shows a progress dialog
 * and requests the order by the id passed as the second argument. callback then fills the views
 * through initUI and hooks the adapter's remark and after-sales listeners through initClick. The
 * fetched OrderGetResponse is kept in a field and read later by the tracking, confirm-receipt and
 * remark actions, so those actions depend on a finished load. Confirming receipt sets result code
 * 21 and closes the hosting activity.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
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
import com.syveren.app.adapter.order.RVOrderListAdapter;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.ExpressWebViewFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.OrderGetRequest;
import com.alrono.api.request.OrderOrderConfirmRequest;
import com.alrono.api.request.Order_itemRemarkRequest;
import com.alrono.api.response.OrderGetResponse;
import com.alrono.api.table.OrderTable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendOrderDetailFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    @InjectView(R.id.rl_express)
    RelativeLayout rlExpress;
    @InjectView(R.id.tv_send_name)
    TextView tvSendName;
    @InjectView(R.id.tv_send_tel)
    TextView tvSendTel;
    @InjectView(R.id.tv_address_uname)
    TextView tvAddressUname;
    @InjectView(R.id.tv_address_uTel)
    TextView tvAddressUTel;
    @InjectView(R.id.tv_address_uaddress)
    TextView tvAddressUaddress;
    @InjectView(R.id.tv_order_no)
    TextView tvOrderNo;
    @InjectView(R.id.ll_copy)
    LinearLayout llCopy;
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
    @InjectView(R.id.ll_look_express)
    LinearLayout llLookExpress;
    @InjectView(R.id.ll_confirm_product)
    LinearLayout llConfirmProduct;
    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Bound to lv_product; shows mProductList through rvDiscoverListAdapter.
     */
    @InjectView(R.id.lv_product)
    RecyclerView rvDiscover;
    @InjectView(R.id.tvReceiveTip)
    TextView tvReceiveTip;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Created once in initData over mProductList and keeps that list instance, so reloads must
     * change the list's contents rather than replace the list.
     */
    RVOrderListAdapter rvDiscoverListAdapter;
    private ArrayList<OrderTable> mProductList;//物品列表数据
    private OrderGetRequest orderGetRequest;
    /**
     * Holds the last successful order response. It is null until the first callback, and every
     * click path that needs the order id reads it.
     */
    private OrderGetResponse orderGetResponse;
    private UpdateBeizuDialog updateBeizuDialog;
    private OrderOrderConfirmRequest orderOrderConfirmRequest;

    public SendOrderDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Sets the static navigation-bar flag and title before the fragment is built; these are shared
     * static state, not per-instance arguments. param2 becomes the order id requested in onResume.
     */
    public static SendOrderDetailFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "订单详情";
        SendOrderDetailFragment fragment = new SendOrderDetailFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_send_order_detail, container, false);
        // Injection must run before initData, which dereferences rvDiscover.
        ButterKnife.inject(this, v);
        initData();
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<OrderTable>();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscoverListAdapter.isDetail = true;
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume can arrive while an earlier load's dialog is still showing. Dismissing it first
        // avoids stacking two dialogs and leaving the old one unreachable through the field.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderGetRequest = new OrderGetRequest();
        // mParam2 is null when the fragment was created without arguments; the request is then
        // sent with a null id.
        orderGetRequest.id = mParam2;
        apiClient.doOrderGet(orderGetRequest, this);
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

    @Override
    public void callback(JSONObject object) {
        // The response can arrive after the user has left the screen. Returning early avoids
        // touching the views of a finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        orderGetResponse = new OrderGetResponse(object);
        initUI(orderGetResponse);
        // Runs after every load, so the adapter listeners are registered again each time the order
        // is fetched.
        initClick();
    }

    private void initUI(OrderGetResponse orderGetResponse) {

        // Each view below is written only when its value is non-empty. An empty or missing value
        // leaves the text the view already shows, whether from the layout or from an earlier load.
        if (!TextUtils.isEmpty(orderGetResponse.data.auto_receive_title)) {
            tvReceiveTip.setText(orderGetResponse.data.auto_receive_title);
        }


        // The adapter gets a one-element list holding the whole order. The listener's position is
        // therefore always 0, and cartItemPosition selects a line item of that order.
        List<OrderTable> orderTables = new ArrayList<>();
        orderTables.add(orderGetResponse.data);
        //添加到订单数据中
        mProductList.clear();
        mProductList.addAll(orderTables);
        rvDiscoverListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(orderGetResponse.data.express_name)) {
            tvSendName.setText(orderGetResponse.data.express_name);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.total)) {
            // The same total fills both tvTotal and tvTotalPrice. For a total of "58.00", both
            // read ￥58.00.
            tvTotal.setText("￥" + orderGetResponse.data.total);
            tvTotalPrice.setText("￥" + orderGetResponse.data.total);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_name)) {
            tvAddressUname.setText(orderGetResponse.data.addr_name);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_tele)) {
            tvAddressUTel.setText(orderGetResponse.data.addr_tele);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_city)) {
            // Only addr_city is tested. The shown address joins province, city, area and street
            // with no separator, so parts A, B, C and D display as ABCD.
            tvAddressUaddress.setText(orderGetResponse.data.addr_province +
                    orderGetResponse.data.addr_city
                    + orderGetResponse.data.addr_area
                    + orderGetResponse.data.addr_address);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.orderid)) {
            tvOrderNo.setText(orderGetResponse.data.orderid);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.add_time)) {
            tvAddTime.setText(orderGetResponse.data.add_time);
        }

        //1：货到付款2：网银在线 3：支付宝 4：微信支付 5：信用卡支付
        if (!TextUtils.isEmpty(orderGetResponse.data.pays)) {
            // A code outside 1 to 5 matches no branch and leaves tvPayType unchanged.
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

        //1:快递物流2:门店送货 3:门店自取
        if (!TextUtils.isEmpty(orderGetResponse.data.express_type)) {
            // A code other than 1 to 3 leaves tvSendType unchanged.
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
        if (!TextUtils.isEmpty(orderGetResponse.data.status)) {
            // Status "2" shows both the confirm-receipt and tracking rows, any other non-empty
            // status shows only tracking, and an empty status hides both. Each branch sets both
            // rows, so a reload with a changed status updates them consistently.
            if (orderGetResponse.data.status.equals("2")) {
                llConfirmProduct.setVisibility(View.VISIBLE);
                llLookExpress.setVisibility(View.VISIBLE);
            } else {
                llConfirmProduct.setVisibility(View.GONE);
                llLookExpress.setVisibility(View.VISIBLE);
            }
        } else {
            llConfirmProduct.setVisibility(View.GONE);
            llLookExpress.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in a field, although each confirm click builds a new dialog.
     */
    TipDialog tipDialog;

    @OnClick({R.id.ll_copy, R.id.ll_look_express, R.id.ll_confirm_product})
    public void onViewClicked(View view) {
        // The tracking and confirm branches read orderGetResponse.data.id, so they need a
        // completed load; copy reads only the text on screen.
        switch (view.getId()) {
            case R.id.ll_copy:
                copy();
                break;
            case R.id.ll_look_express:
                // The order's id is appended to the tracking page address and is also passed
                // separately to the fragment.
                ExpressWebViewFragment expressWebViewFragment = ExpressWebViewFragment
                        .newInstance("查看物流", "https://api.shop" +
                                ".example/index.php/api/assets/express?order_id=" + orderGetResponse
                                .data.id, orderGetResponse.data.id);

                startActivityWithFragment(expressWebViewFragment);
                break;
            case R.id.ll_confirm_product:
                //确认收货
                tipDialog = new TipDialog(getActivity(), R.style.dialog,
                        "是否确认收到货？", true,
                        new TipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel) {
                                // isCancel false means the user accepted the prompt; only then is
                                // the confirm request sent.
                                if (!isCancel) {
                                    confirmOrder();
                                }
                            }
                        });
                tipDialog.show();
                break;
        }
    }

    /**
     * Sends the confirm-receipt request for the loaded order. On success it shows a toast, sets
     * result 21 on the host activity, and finishes the activity.
     */
    private void confirmOrder() {

        // Replaces the field without dismissing an earlier dialog. The callback below dismisses
        // whichever dialog the field holds when it runs.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderOrderConfirmRequest = new OrderOrderConfirmRequest();
        orderOrderConfirmRequest.id = orderGetResponse.data.id;
        apiClient.doOrderOrderConfirm(orderOrderConfirmRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                ToastView.showMessage(getActivity(), "确认收货成功");
                // setResult must come before finish for the code to reach the caller.
                getActivity().setResult(21);
                getActivity().finish();
            }
        });
    }

    private void copy() {
        // Copies the order number as shown on screen, trimmed, so "  A12 " is copied as "A12". If
        // nothing is shown, for example because orderid was empty, it only shows a toast.
        if (TextUtils.isEmpty(tvOrderNo.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "没有可复制的订单ID");
            return;
        } else {
            // Below API 11 only the older android.text.ClipboardManager with setText exists. From
            // API 11 on, the android.content version takes a ClipData, whose label is null here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity
                        ().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvOrderNo.getText().toString().trim());
            } else {
                android.content.ClipboardManager clipboardManager = (android.content
                        .ClipboardManager) getActivity
                                ().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, tvOrderNo.getText()
                        .toString().trim()));
            }

            ToastView.showMessage(getActivity(), "已复制到粘贴板");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    /**
     * Registers the adapter's two row callbacks. The indices they receive address
     * mProductList[position].items[cartItemPosition].
     */
    private void initClick() {
        /**
         * 修改备注
         */
        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter
                .OnUpdateRemarkListener() {
            @Override
            public void updateRemark(final int position, final int cartItemPosition) {
                // The dialog opens filled with the item's current remark. A confirmed edit goes to
                // updateRemarkRequest with the same indices.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, mProductList
                        .get(position).items.get
                                (cartItemPosition).remark, true, new UpdateBeizuDialog
                        .OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel, String
                            remark) {
                        if (!isCancel) {
                            updateRemarkRequest(position, cartItemPosition,
                                    remark);
                        }
                    }
                });
                updateBeizuDialog.show();
            }
        });

        //申请售后
        rvDiscoverListAdapter.setOnApplyRefundListener(new RVOrderListAdapter.OnApplyRefundListener() {
            @Override
            public void applyRefund(int position, int cartItemPosition) {
                // After-sales opens only when is_refund is exactly "0". An empty, null or other
                // value does nothing, so the tap has no effect.
                if (!TextUtils.isEmpty(mProductList.get(position).items.get
                        (cartItemPosition).is_refund) && mProductList.get(position).items.get(cartItemPosition).is_refund.equals("0")) {
                    WebViewFragment webViewFragment = WebViewFragment.newInstance("申请售后",
                            "https://api" +
                                    ".shop.example/index.php/h5/user/apply_refund?id=" + mProductList.get(position).items.get
                                    (cartItemPosition).id);
                    startActivityWithFragment(webViewFragment);
                }
            }
        });
    }


    /**
     * Sends the new remark for one line item, identified by the item's id. The local copy changes
     * only in the success callback, so until that callback runs the list keeps the old remark.
     */
    private void updateRemarkRequest(final int position, final int cartItemPositon, final String
            remark) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Order_itemRemarkRequest orderItemRemarkRequest = new Order_itemRemarkRequest();
        orderItemRemarkRequest.id = mProductList.get(position).items.get
                (cartItemPositon).id;
        orderItemRemarkRequest.remark = remark;
        apiClient.doOrder_itemRemark(orderItemRemarkRequest, new ApiClient
                .OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // position and cartItemPositon were captured when the request was sent. If a
                // reload finishes before this callback, the indices address the reloaded order's
                // contents.
                mProductList.get(position).items.get(cartItemPositon).remark = remark;
                rvDiscoverListAdapter.notifyDataSetChanged();
                ToastView.showMessage(getActivity(), "修改备注成功");
            }
        });
    }

    @OnClick(R.id.rl_express)
    public void onViewClicked() {
        ExpressWebViewFragment expressWebViewFragment = ExpressWebViewFragment
                .newInstance("查看物流", "https://api" +
                        ".shop.example/index.php/api/assets/express?order_id=" +
                        orderGetResponse.data.id, orderGetResponse.data.id);

        startActivityWithFragment(expressWebViewFragment);
    }
}
