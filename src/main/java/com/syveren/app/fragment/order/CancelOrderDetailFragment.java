/*
 * Shows one order's details, fetched by id, and lets the user copy the order number, delete the
 * order, edit item remarks, open the after-sales page and open the tracking page. newInstance
 * stores two strings as arguments and onCreate reads them. onCreateView inflates the layout, binds
 * the views and sets up an empty list adapter; every onResume then issues the fetch, whose
 * callback fills the list and text fields and attaches the adapter's listeners. orderGetResponse
 * is shared state: delete, confirm and the tracking click read its data.id, so they need the fetch
 * to have completed. Each network action shows a progress dialog that its callback dismisses, and
 * callbacks do nothing once the activity is gone or finishing.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alrono.api.request.OrderDeleteRequest;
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

public class CancelOrderDetailFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TipDialog tipDialog;
    private UpdateBeizuDialog updateBeizuDialog;
    private String mParam1;
    /**
     * Order id sent in the fetch request; it stays null if the fragment was created without
     * arguments.
     */
    private String mParam2;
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
    @InjectView(R.id.ll_delete_product)
    LinearLayout llDeleteProduct;
    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;


    @InjectView(R.id.lv_product)
    RecyclerView rvDiscover;
    /**
     * Adapter over mProductList. Because it holds the same list object, changing mProductList and
     * then calling notifyDataSetChanged is enough to update the RecyclerView.
     */
    RVOrderListAdapter rvDiscoverListAdapter;
    /**
     * Holds at most one entry, the fetched order itself, which is replaced on each fetch.
     */
    private ArrayList<OrderTable> mProductList;
    private OrderGetRequest orderGetRequest;
    /**
     * Last fetch result. It is null until the first callback arrives, and delete, confirm and the
     * tracking click all read it.
     */
    private OrderGetResponse orderGetResponse;
    private OrderOrderConfirmRequest orderOrderConfirmRequest;

    @InjectView(R.id.rl_express)
    RelativeLayout rlExpress;


    /**
     * Sets the shared static navigation-bar flag and title before building the fragment. param2
     * must be the order id, since it becomes mParam2.
     */
    public static CancelOrderDetailFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        CancelOrderDetailFragment.title = "订单详情";
        CancelOrderDetailFragment fragment = new CancelOrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CancelOrderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and the fetch in onResume then sends a null id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_cancel_order_detail, container, false);
        // Views must be bound before initData, because it calls setLayoutManager and setAdapter on
        // rvDiscover.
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


    /**
     * Refetches the order every time the fragment resumes, for example after returning from the
     * after-sales or tracking page. A dialog still showing from an earlier fetch is dismissed
     * first, because the field is about to be replaced and the old dialog could no longer be
     * reached to close it.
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

    /**
     * Required by OnRefreshLoadmoreListener; paging and pull-to-refresh do nothing here.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }


    /**
     * Success handler for the order fetch. The activity check covers a reply that arrives after
     * the user has left, in which case nothing is shown. initClick runs on each fetch and replaces
     * the adapter's listeners with new ones.
     */
    @Override
    public void callback(JSONObject object) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            orderGetResponse = new OrderGetResponse(object);
            initUI(orderGetResponse);
            initClick();
        }
    }

    /**
     * Wraps the single order in a one-element list so the shared adapter can render it. Each text
     * field is then filled only when its source value is non-empty; an empty value leaves whatever
     * the layout or a previous fetch put there.
     */
    private void initUI(OrderGetResponse orderGetResponse) {
        List<OrderTable> orderTables = new ArrayList<>();
        orderTables.add(orderGetResponse.data);
        mProductList.clear();
        mProductList.addAll(orderTables);
        rvDiscoverListAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(orderGetResponse.data.express_name)) {
            tvSendName.setText(orderGetResponse.data.express_name);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.total)) {
            // Both the total and total-price fields show the same value with a currency sign in
            // front, so a total of "58.00" is shown as "￥58.00" in each.
            tvTotal.setText("￥" + orderGetResponse.data.total);
            tvTotalPrice.setText("￥" + orderGetResponse.data.total);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.addr_name)) {
            tvAddressUname.setText(orderGetResponse.data.addr_name);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_tele)) {
            tvAddressUTel.setText(orderGetResponse.data.addr_tele);
        }

        // Only addr_city is checked. The province, city, area and address parts are joined with no
        // separator, so "A", "B", "C" and "D" are shown as "ABCD".
        if (!TextUtils.isEmpty(orderGetResponse.data.addr_city)) {
            tvAddressUaddress.setText(orderGetResponse.data.addr_province + orderGetResponse.data.addr_city + orderGetResponse.data.addr_area + orderGetResponse.data.addr_address);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.orderid)) {
            tvOrderNo.setText(orderGetResponse.data.orderid);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.add_time)) {
            tvAddTime.setText(orderGetResponse.data.add_time);
        }
        // Payment codes "1" to "5" each select a fixed label. Any other code leaves tvPayType
        // unchanged.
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

        // Delivery codes "1" to "3" select the label; other codes leave tvSendType as it is.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the injector's reset once the view hierarchy has
        // been torn down.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles the copy and delete areas by view id. The express area has its own no-argument
     * overload further down.
     */
    @OnClick({R.id.ll_copy, R.id.ll_delete_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_copy:
                copy();
                break;
            case R.id.ll_delete_product:


                // Deletion happens only after the user confirms in the tip dialog; isCancel true
                // means the dialog was closed without confirming.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除该订单？", true, new TipDialog.OnCloseListener() {
                    @Override

                    public void onClick(Dialog dialog, boolean isCancel) {
                        if (!isCancel) {
                            clickDeleteOrder();
                        }
                    }
                });
                tipDialog.show();

                break;

        }
    }


    /**
     * Deletes the fetched order by its data.id, so it needs orderGetResponse to be set. On success
     * the activity finishes with result code 91, which goes back to whatever started it for a
     * result.
     */
    private void clickDeleteOrder() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        orderDeleteRequest.id = orderGetResponse.data.id;
        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    ToastView.showMessage(getActivity(), "删除成功");

                    getActivity().setResult(91);
                    getActivity().finish();

                }
            }
        });
    }

    /**
     * Sends a receipt confirmation for the fetched order's data.id and closes the activity on
     * success, without setting a result code.
     */
    private void confirmOrder() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderOrderConfirmRequest = new OrderOrderConfirmRequest();
        orderOrderConfirmRequest.id = orderGetResponse.data.id;
        apiClient.doOrderOrderConfirm(orderOrderConfirmRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    ToastView.showMessage(getActivity(), "确认收货成功");
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Copies the trimmed text of tvOrderNo rather than the response field. If orderid was empty,
     * so that the view still holds no text, nothing is copied and a message is shown instead.
     */
    private void copy() {

        if (TextUtils.isEmpty(tvOrderNo.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "没有可复制的订单ID");
        } else {
            // Before Honeycomb only the text-based android.text.ClipboardManager exists; from
            // Honeycomb on, the content ClipboardManager with ClipData is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvOrderNo.getText().toString().trim());
            } else {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, tvOrderNo.getText().toString().trim()));
            }
            ToastView.showMessage(getActivity(), "已复制到粘贴板");
        }
    }


    /**
     * Attaches the adapter's remark and refund listeners. The positions they receive index
     * mProductList (the single order) and then that order's items list.
     */
    private void initClick() {

        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter.OnUpdateRemarkListener() {
            @Override
            public void updateRemark(final int position, final int cartItemPosition) {
                // The dialog is pre-filled with the item's current remark, and the new remark is
                // sent only when the user confirms.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, mProductList.get(position).items.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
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


        rvDiscoverListAdapter.setOnApplyRefundListener(new RVOrderListAdapter.OnApplyRefundListener() {
            @Override
            public void applyRefund(int position, int cartItemPosition) {
                // The after-sales page opens only when is_refund is exactly "0"; an empty value or
                // any other value does nothing. The page address carries the item's id as a query
                // parameter.
                if (!TextUtils.isEmpty(mProductList.get(position).items.get(cartItemPosition).is_refund)) {
                    if (mProductList.get(position).items.get(cartItemPosition).is_refund.equals("0")) {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("申请售后", "https://api.shop.example/index.php/h5/user/apply_refund?id=" + mProductList.get(position).items.get(cartItemPosition).id);
                        startActivityWithFragment(webViewFragment);
                    }
                }
            }
        });
    }


    /**
     * Saves a remark for one order item, using the position and item index captured when the item
     * was clicked. The local item's remark is updated only inside the success callback, and only
     * then is the list redrawn.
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
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    mProductList.get(position).items.get(cartItemPositon).remark = remark;
                    rvDiscoverListAdapter.notifyDataSetChanged();
                    ToastView.showMessage(getActivity(), "修改备注成功");
                }
            }
        });
    }

    /**
     * Opens the tracking page in a new activity and passes the order's data.id both in the page
     * address and as a separate argument. It reads orderGetResponse, so the fetch must have
     * completed first.
     */
    @OnClick(R.id.rl_express)
    public void onViewClicked() {


        ExpressWebViewFragment webViewFragment = ExpressWebViewFragment.newInstance("查看物流", "https://api.shop.example/index.php/api/assets/express?order_id=" + orderGetResponse.data.id, orderGetResponse.data.id);
        startActivityWithFragment(webViewFragment);

    }
}
