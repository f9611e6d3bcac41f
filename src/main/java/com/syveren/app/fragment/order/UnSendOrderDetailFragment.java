/*
 * Shows one order's details. It reads the order id from its arguments and asks the API for that
 * order each time the fragment resumes. From the response it fills the status, address, payment,
 * delivery and price views and a one-entry list. onCreateView binds the views and builds the
 * adapter over mProductList, so callback can refill that same list and notify the adapter. Once
 * data has arrived, initClick hooks up the adapter's remark and refund callbacks. A remark edit is
 * sent to the server and written into the local item when the reply comes back. The copy row puts
 * the displayed order number on the clipboard.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.order.RVOrderListAdapter;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.OrderGetRequest;
import com.alrono.api.request.Order_itemRemarkRequest;
import com.alrono.api.response.OrderGetResponse;
import com.alrono.api.table.OrderTable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class UnSendOrderDetailFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    /**
     * Bundle keys for the two strings given to newInstance. The second one is later sent as the
     * order id in the get request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;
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
    @InjectView(R.id.lv_product)
    RecyclerView rvDiscover;

    /**
     * The adapter is built over the same mProductList instance, so clearing and refilling that
     * list and then calling notifyDataSetChanged is enough to redraw it.
     */
    RVOrderListAdapter rvDiscoverListAdapter;


    private String mParam1;
    private String mParam2;

    private OrderGetRequest orderGetRequest;
    private OrderGetResponse orderGetResponse;

    /**
     * After a response the list holds exactly one OrderTable, the whole order. The adapter's
     * position argument indexes into it, and its items hold the rows.
     */
    private ArrayList<OrderTable> mProductList;

    UpdateBeizuDialog updateBeizuDialog;

    /**
     * Sets the static PopActivity navigation-bar flag and the static title before building the
     * fragment, so they apply to whichever screen reads them next. param2 must be the order id.
     */
    public static UnSendOrderDetailFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "订单详情";
        UnSendOrderDetailFragment fragment = new UnSendOrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UnSendOrderDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both params stay null and onResume sends the request with a null id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller adds the returned view to the container.
        View v = inflater.inflate(R.layout.fg_syveren_unsend_order_detail, container, false);
        // Binding has to happen before initData, which dereferences rvDiscover.
        ButterKnife.inject(this, v);
        initData();
        return v;
    }

    private void initData() {

        // A fresh list is made for each created view, and the adapter below keeps a reference to
        // it.
        mProductList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(mLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscoverListAdapter.isDetail = true;
        rvDiscover.setAdapter(rvDiscoverListAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a dialog left from an earlier resume or from a remark update before the field
        // is replaced, so the old one does not stay on screen.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        // The order is fetched on every resume, so coming back from the after-sale web page shows
        // current data.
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

    @Override
    public void callback(JSONObject object) {
        // A reply can arrive after the activity has finished. In that case nothing is dismissed or
        // drawn.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }

            orderGetResponse = new OrderGetResponse(object);

            initUI(orderGetResponse);
            // Listeners are registered only after data exists, because their positions index into
            // the loaded list.
            initClick();
        }
    }

    private void initUI(OrderGetResponse orderGetResponse) {
        // The single order is wrapped as a one-element list. For example, an order with three
        // items shows as one adapter entry with three rows.
        List<OrderTable> orderTables = new ArrayList<>();
        orderTables.add(orderGetResponse.data);
        mProductList.clear();
        mProductList.addAll(orderTables);
        rvDiscoverListAdapter.notifyDataSetChanged();

        // Only status "0" sets the label. Any other status leaves whatever text the view already
        // has.
        if (!TextUtils.isEmpty(orderGetResponse.data.status) && orderGetResponse.data.status.equals("0")) {
            tvOrderStatus.setText("等待支付");
        }

        // The same total fills both price views. For example, total "99.00" shows as "￥99.00" in
        // each.
        if (!TextUtils.isEmpty(orderGetResponse.data.total)) {
            tvTotal.setText("￥" + orderGetResponse.data.total);
            tvTotalPrice.setText("￥" + orderGetResponse.data.total);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.addr_name)) {
            tvAddressUname.setText(orderGetResponse.data.addr_name);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.addr_tele)) {
            tvAddressUTel.setText(orderGetResponse.data.addr_tele);
        }

        // The address is shown only when the city is non-empty. Its four parts are joined with no
        // separators, so province "A", city "B", area "C" and address "D" display as "ABCD".
        if (!TextUtils.isEmpty(orderGetResponse.data.addr_city)) {
            tvAddressUaddress.setText(orderGetResponse.data.addr_province + orderGetResponse.data.addr_city + orderGetResponse.data.addr_area + orderGetResponse.data.addr_address);
        }

        if (!TextUtils.isEmpty(orderGetResponse.data.orderid)) {
            tvOrderNo.setText(orderGetResponse.data.orderid);
        }
        if (!TextUtils.isEmpty(orderGetResponse.data.add_time)) {
            tvAddTime.setText(orderGetResponse.data.add_time);
        }


        // Codes "1" to "5" each select a payment label. An unknown code leaves the view's current
        // text.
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
        // Codes "1" to "3" each select a delivery label, and any other value leaves the text
        // unchanged.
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
        // Clears the bound view fields through the generated injector. They are null from here
        // until the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.ll_copy)
    public void clickCopy() {
        copy();
    }

    private void copy() {
        // The displayed number is trimmed first. If it is empty, a message is shown and nothing is
        // copied.
        if (TextUtils.isEmpty(tvOrderNo.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "没有可复制的订单ID");
        } else {
            // Before Honeycomb the older text ClipboardManager is used. From Honeycomb on, a
            // plain-text ClipData with a null label is set as the primary clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                clipboardManager.setText(tvOrderNo.getText().toString().trim());
            } else {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                android.content.ClipData clipData = android.content.ClipData.newPlainText(null, tvOrderNo.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
            }
            ToastView.showMessage(getActivity(), "已复制到粘贴板");
        }
    }

    private void initClick() {
        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter.OnUpdateRemarkListener() {
            @Override
            public void updateRemark(final int position, final int cartItemPosition) {
                // position picks the order in mProductList and cartItemPosition picks an item
                // within it. The dialog opens pre-filled with that item's current remark.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, mProductList.get(position).items.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String value) {
                        // The remark request is sent only when the dialog reports confirm as
                        // false, and it carries the text the dialog returned.
                        if (!confirm) {
                            updateRemarkRequest(position, cartItemPosition, value);
                        }
                    }
                });
                updateBeizuDialog.show();
            }
        });
        rvDiscoverListAdapter.setOnApplyRefundListener(new RVOrderListAdapter.OnApplyRefundListener() {
            @Override
            public void applyRefund(int position, int cartItemPosition) {
                // The after-sale page opens only when the item's is_refund is exactly "0". The
                // item id is appended as the id query parameter.
                if (!TextUtils.isEmpty(mProductList.get(position).items.get(cartItemPosition).is_refund) && mProductList.get(position).items.get(cartItemPosition).is_refund.equals("0")) {
                    UnSendOrderDetailFragment.this.startActivityWithFragment(WebViewFragment.newInstance("申请售后", "https://api.shop.example/index.php/h5/user/apply_refund?id=" + mProductList.get(position).items.get(cartItemPosition).id));
                }
            }
        });
    }

    private void updateRemarkRequest(final int position, final int cartItemPositon, final String value) {
        // The progress dialog goes into the same field that onResume and callback use, so
        // whichever of them runs next dismisses it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Order_itemRemarkRequest orderItemRemarkRequest = new Order_itemRemarkRequest();
        orderItemRemarkRequest.id = mProductList.get(position).items.get(cartItemPositon).id;
        orderItemRemarkRequest.remark = value;
        apiClient.doOrder_itemRemark(orderItemRemarkRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    // The local remark changes only inside the success callback, so the list shows
                    // the new text only after the server replies.
                    mProductList.get(position).items.get(cartItemPositon).remark = value;
                    rvDiscoverListAdapter.notifyDataSetChanged();
                    ToastView.showMessage(getActivity(), "修改备注成功");
                }
            }
        });
    }
}
