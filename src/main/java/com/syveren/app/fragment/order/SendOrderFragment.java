/*
 * Shows a paged list of orders for one status filter and lets the user open, pay, cancel, refund
 * or confirm each row. onResume, onRefresh, refresh and confirmOrder each clear mProductList and
 * request page 1 with mParam2 as the status, while onLoadmore asks for the next page. Every list
 * response lands in callback, which appends rows, switches between the list layout and the empty
 * layout, and updates haveNext. Because callback replaces the adapter on page 1, it re-registers
 * every row listener through initClick after each response. Delete and confirm use their own
 * request callbacks but share the myProgressDialog field with list loading.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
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
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.money.PayFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.OrderDeleteRequest;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.request.OrderOrderConfirmRequest;
import com.alrono.api.response.OrderListsResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the listener for list responses and for both pull layouts, so a response or a pull
 * gesture from either layout routes into callback, onRefresh or onLoadmore here.
 */
public class SendOrderFragment extends BaseShikuFragment implements
        ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    /**
     * Replaced by a new instance on each page-1 response, so listeners set on an older adapter are
     * lost until initClick runs again.
     */
    RVOrderListAdapter rvDiscoverListAdapter;

    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;

    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Wraps the empty-state view; after a response only one of ptrlSv and ptrlSvNo is visible, and
     * both get this fragment as listener, so pulling on the empty layout also reloads.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    /**
     * Holds the most recent list request; onLoadmore reads its page to compute the next one, so a
     * page-1 request must have been sent before any load-more.
     */
    private OrderListsRequest orderListsRequest;
    private OrderListsResponse orderListsResponse;
    private OrderOrderConfirmRequest orderOrderConfirmRequest;


    /**
     * Rows shown by the adapter; emptied before each page-1 reload and appended to by callback.
     */
    private ArrayList<OrderTable> mProductList;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    /**
     * Set by callback from the response's page info; while false, onLoadmore only stops the
     * load-more spinners and sends nothing.
     */
    private boolean haveNext = true;
    private TipDialog tipDialog;
    /**
     * Status filter sent with every list request; set from the arguments and overwritten by
     * refresh.
     */
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SendOrderFragment.
     */
    public static SendOrderFragment newInstance(final String param1, final String param2) {
        // Clears a static flag on PopActivity as a side effect of creating the fragment; the flag
        // is not tied to this instance.
        PopActivity.gShowNavigationBar = false;
        SendOrderFragment fragment = new SendOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public SendOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and list requests then go out with a null
        // status.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        ButterKnife.inject(this, view);
        // Stops the RecyclerView from taking part in nested scrolling with its parent.
        rvDiscover.setNestedScrollingEnabled(false);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // initData builds an adapter but attaches no listeners, so row taps do nothing until the
        // first callback runs initClick.
        initData();

        return view;
    }

    private void initData() {
        mProductList = new ArrayList<OrderTable>();
        //设置RecylerView 布局
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    /**
     * Attaches all row listeners to whichever adapter is current; it must run after each adapter
     * replacement, which is why callback calls it at its end.
     */
    private void initClick() {
        rvDiscoverListAdapter.setOnListItemClickListener(new RVOrderListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Routes by status string: "0" opens UnPayOrderDetailFragment, "1" or "10" opens
                // UnSendOrderDetailFragment, "2" through "5" open SendOrderDetailFragment, and any
                // other value does nothing. Each detail screen gets the order id as its second
                // argument.
                if (mProductList.get(position).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(
                            position).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals
                        ("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null,
                            mProductList.get(position).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("2") || mProductList.get(position).status
                        .equals("3") || mProductList.get(position).status.equals("4") || mProductList.get
                        (position).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null,
                            mProductList.get(position).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });
        // Same status routing as the list-item listener above, registered on the adapter's other
        // click callback.
        rvDiscoverListAdapter.setOnRecyclerViewListener(new RVOrderListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(final int position) {
                if (mProductList.get(position).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(
                            position).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals
                        ("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null,
                            mProductList.get(position).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(position).status.equals("2") || mProductList.get(position).status
                        .equals("3") || mProductList.get(position).status.equals("4") || mProductList.get
                        (position).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null,
                            mProductList.get(position).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });
        rvDiscoverListAdapter.setOnPayListener(new RVOrderListAdapter.OnPayListener() {
            @Override
            public void goPay(int position) {
                // The whole row is serialized with Gson and handed to PayFragment as its second
                // argument; the refund screen below receives the row the same way.
                PayFragment payFragment = PayFragment.newInstance(null, new Gson().toJson(mProductList.get(position)));
                startActivityWithFragment(payFragment);
            }
        });
        rvDiscoverListAdapter.setOnCancelOrderListener(new RVOrderListAdapter.OnCancelOrderListener() {
            @Override
            public void cancelOrder(int position) {
                deleteOrder(position);
            }
        });
        rvDiscoverListAdapter.setOnApplyTuiKuanListener(new RVOrderListAdapter.OnApplyTuiKuanListener() {
            @Override
            public void applyTuikuan(int position) {
                ApplyRollbackMoneyFragment applyRollbackMoneyFragment = ApplyRollbackMoneyFragment.newInstance(null, new Gson()
                        .toJson(mProductList.get(position)));
                startActivityWithFragment(applyRollbackMoneyFragment);
            }
        });
        rvDiscoverListAdapter.setOnLookExpressOrderListener(new RVOrderListAdapter.OnLookExpressOrderListener() {
            @Override
            public void onLookExpress(int position) {
                ToastView.showMessage(getActivity(), "查看物流");
            }
        });
        rvDiscoverListAdapter.setOnConfirmOrderListenerr(new RVOrderListAdapter.OnConfirmOrderListener() {
            @Override
            public void onConfirmOrder(final int position) {
                // Position is captured when the dialog opens, and the confirm request is sent only
                // when the dialog reports it was not cancelled.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否确认收到货？", true, new TipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel) {
                        //点击确定按钮事件
                        if (!isCancel) {
                            confirmOrder(position);
                        }
                    }
                });
                tipDialog.show();
            }
        });
    }

    /**
     * On success only the deleted row is removed locally, with no refetch. The row is
     * captured when the call starts and removed by identity when the response arrives.
     */
    private void deleteOrder(final int position) {
        // Replaces the shared progress dialog field, so any dialog a list load left there is no
        // longer referenced by it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        final OrderTable deletedOrder = mProductList.get(position);
        orderDeleteRequest.id = deletedOrder.id;
        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                // Skips all UI work if the activity is gone or finishing by the time the response
                // arrives.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && true == myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                mProductList.remove(deletedOrder);
                // If that was the last row, the empty layout replaces the list, the same as an
                // empty page-1 response in callback.
                if (mProductList == null || 0 == mProductList.size()) {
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

    /**
     * Confirms receipt on the server, then reloads from page 1 so the list reflects the order's
     * new status.
     */
    private void confirmOrder(final int position) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderOrderConfirmRequest = new OrderOrderConfirmRequest();
        orderOrderConfirmRequest.id = mProductList.get(position).id;
        apiClient.doOrderOrderConfirm(orderOrderConfirmRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The reload is answered by this fragment's callback, which is what dismisses the
                // progress dialog shown above.
                mProductList.clear();
                rvDiscoverListAdapter.notifyDataSetChanged();
                orderListsRequest = new OrderListsRequest();
                orderListsRequest.status = mParam2;
                orderListsRequest.pageParams = new PageParamsData();
                orderListsRequest.pageParams.page = "1";
                orderListsRequest.pageParams.perPage = "10";
                apiClient.doOrderLists(orderListsRequest, SendOrderFragment.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the list is rebuilt from the server each time the
        // fragment comes back to the foreground.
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
     * Lets a caller switch the status filter; later reloads and load-more pages also use the new
     * status.
     */
    public void refresh(final String status) {
        mParam2 = status;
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
    public void onLoadmore(final RefreshLayout refreshlayout) {
        if (haveNext) {
            // Example: after page "2" was requested this sends page "3" with perPage "10". The
            // page comes from the last request, not the last response, and Integer.valueOf throws
            // if it isn't numeric.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);
            // A fresh PageParamsData is used, with the same perPage as the first page.
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.status = mParam2;
            orderListsRequest.pageParams.page = String.valueOf(page + 1);
            orderListsRequest.pageParams.perPage = "10";
            apiClient.doOrderLists(orderListsRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // No progress dialog here; the pull layout's own refresh indicator stays until callback
        // calls finishRefresh.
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
    public void callback(final JSONObject response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Dismissed before the view check, so the dialog is closed even when the view has already
        // been destroyed.
        if (myProgressDialog != null && true == myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // ptrlSv is null once ButterKnife.reset has run in onDestroyView, so a response arriving
        // after that stops here.
        if (ptrlSv == null) {
            return;
        }
        orderListsResponse = new OrderListsResponse(response);
        // An empty page switches to the empty-state layout, unless earlier pages are already shown.
        if ((orderListsResponse.data.list == null || 0 == orderListsResponse.data.list.size()) && !mProductList.isEmpty()) {
            // An empty later page marks the end of the list: the rows already shown stay and
            // further load-more requests are not sent.
            haveNext = false;
        } else if (orderListsResponse.data.list == null || 0 == orderListsResponse.data.list.size()) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // Page info is compared as strings: totalPage "3" with page "2" leaves haveNext true,
            // while "3" with "3" sets it false.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            mProductList.addAll(orderListsResponse.data.list);

            // A page-1 response gets a fresh layout manager and an adapter built over
            // mProductList; later pages only notify the existing adapter of the appended rows.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                //设置RecylerView 布局
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }
        // Both layouts are stopped on every path, whichever one started the request and whether or
        // not rows came back.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // Re-registers row listeners, which an adapter created for a page-1 response would
        // otherwise lack.
        initClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; callback relies on this to detect a destroyed view.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
