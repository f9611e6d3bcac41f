/*
 * Shows a paged list of orders filtered by a status value, with pull-to-refresh, load-more and
 * per-order actions that open detail, payment or refund screens or close an order. Every load
 * (onResume, onRefresh, refresh and onLoadmore) builds or updates the shared orderListsRequest and
 * sends it with this fragment as the listener, so every list response arrives in callback.
 * callback appends the returned orders to mProductList, decides whether more pages exist, switches
 * between the list layout and the empty layout, and re-attaches the item listeners. The views,
 * list and adapter are created in onCreateView, so those entry points expect it to have run.
 */
package com.syveren.app.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.order.RVOrderListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.money.PayFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.request.OrderOrderCloseRequest;
import com.alrono.api.response.OrderListsResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description：未付款订单
 */
public class UnpayOrderFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    /**
     * Backing list shared with the adapter, which is always built over this list; loads append to
     * it and resets clear it.
     */
    private ArrayList<OrderTable> mProductList;
    RVOrderListAdapter rvDiscoverListAdapter;

    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;

    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam2 is sent as the request status on every list load, and refresh replaces it.
     */
    private String mParam1;
    private String mParam2;

    OrderCancelDialogF orderCancelDialogF;
    /**
     * Request for the current listing; onLoadmore reads its page to compute the next one, so a
     * first-page load must have built it.
     */
    private OrderListsRequest orderListsRequest;
    private OrderListsResponse orderListsResponse;
    /**
     * Set by callback from the page info; while false, load-more only ends the spinners and sends
     * no request.
     */
    private boolean haveNext = true;

    public UnpayOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UnpayOrderFragment.
     */
    public static UnpayOrderFragment newInstance(String param1, String param2) {
        // Clears a static flag on PopActivity; it is set only in this factory, so constructing the
        // fragment directly skips it.
        PopActivity.gShowNavigationBar = false;
        UnpayOrderFragment fragment = new UnpayOrderFragment();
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
        View v = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        ButterKnife.inject(this, v);

        rvDiscover.setNestedScrollingEnabled(false);
        // Both refresh layouts report to this fragment, so pulling on either the list layout or
        // the empty layout triggers the same onRefresh and onLoadmore.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);

        initData();
        return v;
    }

    /**
     * Creates the empty backing list and an adapter over it; no item listeners are set here, only
     * in initClick after a response.
     */
    private void initData() {
        mProductList = new ArrayList<>();

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    /**
     * Registers the adapter's item and action listeners; callback calls it after every list
     * response because a first-page response replaces the adapter, which would otherwise have
     * none.
     */
    private void initClick() {



        rvDiscoverListAdapter.setOnListItemClickListener(new RVOrderListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Routing by status string: "0" opens the unpaid detail, "1" or "10" the unsent
                // detail, "2" to "5" the sent detail, and any other status opens nothing.
                if (mProductList.get(position).status.equals("0")) {  // 未支付
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals("10")) {  // 等待发货
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("2")
                        || mProductList.get(position).status.equals("3")
                        || mProductList.get(position).status.equals("4")
                        || mProductList.get(position).status.equals("5")
                        ) {  // 等待收货
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });
        rvDiscoverListAdapter.setOnRecyclerViewListener(new RVOrderListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Same routing as the list item listener above, attached to the adapter's second
                // click callback.
                if (mProductList.get(position).status.equals("0")) {  // 未支付
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals("10")) {  // 等待发货
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("2")
                        || mProductList.get(position).status.equals("3")
                        || mProductList.get(position).status.equals("4")
                        || mProductList.get(position).status.equals("5")
                        ) {  // 等待收货
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });
        rvDiscoverListAdapter.setOnPayListener(new RVOrderListAdapter.OnPayListener() {
            @Override
            public void goPay(int position) {
                // The whole order is passed to the payment screen as a Gson JSON string rather
                // than by id.
                PayFragment payFragment = PayFragment.newInstance(null, new Gson().toJson(mProductList.get(position)));
                startActivityWithFragment(payFragment);
            }
        });

        rvDiscoverListAdapter.setOnCancelOrderListener(new RVOrderListAdapter.OnCancelOrderListener() {
            @Override
            public void cancelOrder(final int position) {

                // Only a confirm in the dialog calls deleteOrder, with the reason text the dialog
                // returns and the position captured when the action was tapped.
                orderCancelDialogF = OrderCancelDialogF.newInstance(null,null);
                orderCancelDialogF.show(getActivity().getFragmentManager(),"ORDER_DIALOG");
                orderCancelDialogF.setOnConfirmListener(new OrderCancelDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String orderCancel) {
                        deleteOrder(position,orderCancel);
                    }
                });

            }
        });

        rvDiscoverListAdapter.setOnApplyTuiKuanListener(new RVOrderListAdapter.OnApplyTuiKuanListener() {
            @Override
            public void applyTuikuan(int position) {
                ApplyRollbackMoneyFragment applyRollbackMoneyFragment = ApplyRollbackMoneyFragment.newInstance(null, new Gson().toJson(mProductList.get(position)));
                startActivityWithFragment(applyRollbackMoneyFragment);
            }
        });

        rvDiscoverListAdapter.setOnLookExpressOrderListener(new RVOrderListAdapter.OnLookExpressOrderListener() {
            @Override
            public void onLookExpress(int position) {
                // Only shows a toast; no other screen is opened.
                ToastView.showMessage(getActivity(),"查看物流");
            }
        });

        rvDiscoverListAdapter.setOnConfirmOrderListenerr(new RVOrderListAdapter.OnConfirmOrderListener() {
            @Override
            public void onConfirmOrder(int position) {
                ToastView.showMessage(getActivity(),"确认收货");
            }
        });

    }

    /**
     * On success the order at the captured position is removed locally instead of reloading the
     * list.
     */
    private void deleteOrder(final int position, String reason) {
        // The dialog is kept in the shared myProgressDialog field, so the callback below dismisses
        // whichever dialog was shown last.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        OrderOrderCloseRequest orderOrderCloseRequest = new OrderOrderCloseRequest();
        // The order object is captured now so the success callback removes this order even if
        // positions shift while the request is pending; if the list was cleared meanwhile, remove
        // finds nothing.
        final OrderTable order = mProductList.get(position);
        orderOrderCloseRequest.id = order.id;
        orderOrderCloseRequest.reason = reason;
        apiClient.doOrderOrderClose(orderOrderCloseRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // A response arriving after the activity is gone or finishing is dropped, so no
                // view or dialog of a dead screen is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.remove(order);

                // Removing the last order switches to the empty layout; otherwise the list layout
                // is shown and the adapter redrawn.
                if (mProductList == null || (mProductList.size() == 0)) {
                    ptrlSv.setVisibility(View.GONE);
                    ptrlSvNo.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    llEmptyText.setText(getContext().getString(R.string.text_no_content));
                } else {
                    ptrlSvNo.setVisibility(View.GONE);
                    ptrlSv.setVisibility(View.VISIBLE);
                    rvDiscoverListAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The next page comes from the page last requested: page "2" gives "3". The page
            // params are rebuilt and the status re-read from mParam2, so a status changed by
            // refresh applies.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.status = mParam2;

            orderListsRequest.pageParams.page = (page + 1) + "";
            orderListsRequest.pageParams.perPage = "10";

            apiClient.doOrderLists(orderListsRequest, this);
        } else {
            // Both layouts' load-more indicators are finished here.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the shown orders before asking for page 1, so the first-page response starts from
        // an empty list instead of appending to stale rows.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();

        orderListsRequest = new OrderListsRequest();
        orderListsRequest.status = mParam2;

        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        apiClient.doOrderLists(orderListsRequest, this);
    }

    @Override
    public void onResume() {
        // Reloads from page 1 each time the fragment resumes, so the list reflects the server
        // state after returning from the screens it opened; a progress dialog covers the load.
        super.onResume();
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        orderListsRequest = new OrderListsRequest();
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        orderListsRequest.status = mParam2;

        apiClient.doOrderLists(orderListsRequest, this);
    }

    /**
     * Switches the status filter and reloads from page 1; it uses the list and adapter created in
     * onCreateView, so it must not be called before that.
     */
    public void refresh(String type) {
        mParam2 = type;

        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        orderListsRequest = new OrderListsRequest();
        orderListsRequest.status = mParam2;
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";

        apiClient.doOrderLists(orderListsRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // ptrlSv is null once onDestroyView has reset the injected views, so a late response stops
        // here.
        if (ptrlSv == null) {
            return;
        }
        // The code below expects data, and pageInfo for a non-empty page, to be present in the
        // parsed response.
        orderListsResponse = new OrderListsResponse(object);
        // A response with no orders switches to the empty layout, unless earlier pages are shown.
        if ((orderListsResponse.data.list == null || (orderListsResponse.data.list.size() == 0)) && !mProductList.isEmpty()) {
            // An empty page after earlier pages only stops paging; the orders already loaded stay
            // visible.
            haveNext = false;
        } else if (orderListsResponse.data.list == null || (orderListsResponse.data.list.size() == 0)) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);

            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);

            // Pages are compared as strings: totalPage "3" with page "1" leaves haveNext true, and
            // with page "3" sets it false.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            mProductList.addAll(orderListsResponse.data.list);
            // A first-page response builds a new layout manager and adapter over the same
            // mProductList; later pages only notify the existing adapter of the appended rows.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }

        // Both layouts end their refresh and load-more indicators, since either one may have
        // started the request.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();

        // Listeners are registered on the current adapter, which the first-page branch may just
        // have replaced.
        initClick();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the injector's reset, which the ptrlSv check in
        // callback depends on.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
