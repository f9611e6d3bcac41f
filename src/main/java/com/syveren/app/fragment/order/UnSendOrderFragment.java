/*
 * Shows a paged list of orders filtered by a status string and lets the user open, pay, cancel or
 * refund an order. onResume, refresh and onRefresh each clear mProductList and request page 1, and
 * onLoadmore requests the next page while haveNext is true. Every list reply arrives in callback,
 * which fills the shared list, switches between the two refresh layouts and the empty message,
 * updates haveNext and re-attaches the adapter listeners through initClick. onResume first builds
 * orderListsRequest, and later load-more calls reuse its page number.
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
import com.alrono.api.request.OrderDeleteRequest;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.response.OrderListsResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link BaseShikuFragment} subclass.
 * Use the {@link UnSendOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UnSendOrderFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Status filter sent with every list request; refresh replaces it.
     */
    private String mParam2;

    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    /**
     * Shown in place of ptrlSv when no orders are loaded; callback and deleteOrder swap the
     * visibility of the two layouts.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    /**
     * Backing list shared with the adapter; the code clears it or appends to it and then notifies
     * the adapter instead of replacing the list.
     */
    private ArrayList<OrderTable> mProductList;
    RVOrderListAdapter rvDiscoverListAdapter;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UnSendOrderFragment.
     */
    public static UnSendOrderFragment newInstance(String param1, String param2) {
        // Sets a static flag on PopActivity before the fragment exists, so the change affects
        // every later reader of that flag, not just this instance.
        PopActivity.gShowNavigationBar = false;
        UnSendOrderFragment fragment = new UnSendOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UnSendOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance; both fields then stay null, and so does the status in list requests.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        ButterKnife.inject(this, view);
        // Nested scrolling is turned off for the list, and both refresh layouts send their pull
        // and load-more gestures to this fragment.
        rvDiscover.setNestedScrollingEnabled(false);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);

        // initData must run after inject because it reads rvDiscover; it also creates
        // mProductList, which onResume then clears.
        initData();
        return view;
    }

    private void initData() {

        mProductList = new ArrayList<>();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    /**
     * Registers the adapter's click callbacks; callback calls it after every reply because a
     * page-1 reply replaces the adapter, and the new adapter has no listeners.
     */
    private void initClick() {
        rvDiscoverListAdapter.setOnListItemClickListener(new RVOrderListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int pos) {
                // Picks a detail screen by the order's status string: "0" goes to
                // UnPayOrderDetailFragment, "1" or "10" to UnSendOrderDetailFragment, and "2"
                // through "5" to SendOrderDetailFragment; any other status, such as "6", opens
                // nothing.
                if (mProductList.get(pos).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(pos).status.equals("1") || mProductList.get(pos).status.equals("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(pos).status.equals("2") ||
                        mProductList.get(pos).status.equals("3") ||
                        mProductList.get(pos).status.equals("4") ||
                        mProductList.get(pos).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });

        rvDiscoverListAdapter.setOnRecyclerViewListener(new RVOrderListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int pos) {
                // A row click uses the same status routing as onListItemClick above.
                if (mProductList.get(pos).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (mProductList.get(pos).status.equals("1") || mProductList.get(pos).status.equals("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (mProductList.get(pos).status.equals("2") ||
                        mProductList.get(pos).status.equals("3") ||
                        mProductList.get(pos).status.equals("4") ||
                        mProductList.get(pos).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(pos).id);
                    startActivityWithFragment(sendOrderDetailFragment);
                }
            }
        });

        rvDiscoverListAdapter.setOnPayListener(new RVOrderListAdapter.OnPayListener() {
            @Override
            public void goPay(int pos) {
                // The whole order is serialized to JSON with Gson and passed as PayFragment's
                // second argument.
                PayFragment payFragment = PayFragment.newInstance(null, new Gson().toJson(mProductList.get(pos)));
                startActivityWithFragment(payFragment);
            }
        });

        rvDiscoverListAdapter.setOnCancelOrderListener(new RVOrderListAdapter.OnCancelOrderListener() {
            @Override
            public void cancelOrder(int pos) {
                deleteOrder(pos);
            }
        });

        rvDiscoverListAdapter.setOnApplyTuiKuanListener(new RVOrderListAdapter.OnApplyTuiKuanListener() {
            @Override
            public void applyTuikuan(int pos) {
                // The refund screen also receives the order as a Gson JSON string.
                ApplyRollbackMoneyFragment applyRollbackMoneyFragment = ApplyRollbackMoneyFragment.newInstance(null, new Gson().toJson(mProductList.get(pos)));
                startActivityWithFragment(applyRollbackMoneyFragment);
            }
        });

        rvDiscoverListAdapter.setOnLookExpressOrderListener(new RVOrderListAdapter.OnLookExpressOrderListener() {
            @Override
            public void onLookExpress(int pos) {
                // Shows a fixed toast only; no request is made.
                ToastView.showMessage(getActivity(), "查看物流");
            }
        });

        rvDiscoverListAdapter.setOnConfirmOrderListenerr(new RVOrderListAdapter.OnConfirmOrderListener() {
            @Override
            public void onConfirmOrder(int pos) {
                // Likewise only a toast; the order itself is not changed.
                ToastView.showMessage(getActivity(), "确认收货");
            }
        });

    }


    //删除订单
    private void deleteOrder(final int position) {
        // myProgressDialog and apiClient are inherited fields; the dialog shown here is dismissed
        // in the reply handler.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        // The order object is captured before the asynchronous request, so the reply removes that
        // exact entry even if the list positions have shifted meanwhile.
        final OrderTable order = mProductList.get(position);
        orderDeleteRequest.id = order.id;

        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                // Replies that arrive after the activity is gone or finishing are dropped before
                // any view is touched.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (myProgressDialog != null && myProgressDialog.isShowing()) myProgressDialog.dismiss();

                // Removes the order captured when cancel was tapped locally, instead of reloading
                // the list from the server.
                mProductList.remove(order);
                // Removing the last order switches to the empty layout, the same way an empty
                // first page does in callback.
                if (mProductList == null || mProductList.size() == 0) {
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
    public void onResume() {
        super.onResume();
        // Each return to the screen clears the list and reloads page 1 with 10 items per page, so
        // earlier pages are not kept.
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
     * Replaces the status filter and reloads page 1 behind a progress dialog; for example, after
     * refresh("1") every following request, including load-more, asks for status "1".
     */
    public void refresh(String data) {
        mParam2 = data;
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

    /**
     * Only callback sets this: it stays true while the reply's page differs from its total page
     * count. It starts true, and the refresh methods do not reset it.
     */
    private boolean haveNext = true;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // Builds the next page number from the last requested one, so page "2" becomes "3".
            // This needs orderListsRequest to exist already, which onResume ensures.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.status = mParam2;
            orderListsRequest.pageParams.page = String.valueOf(page + 1);
            orderListsRequest.pageParams.perPage = "10";
            apiClient.doOrderLists(orderListsRequest, this);
        } else {
            // With no more pages, both layouts stop their load-more indicator at once and no
            // request is sent.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh resets to page 1 like onResume but shows no progress dialog; callback
        // finishes the layout's own indicator.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.status = mParam2;
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        apiClient.doOrderLists(orderListsRequest, this);
    }

    private OrderListsResponse orderListsResponse;
    /**
     * Request reused across pages; onLoadmore reads its page field to compute the next one.
     */
    private OrderListsRequest orderListsRequest;

    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (myProgressDialog != null && myProgressDialog.isShowing()) myProgressDialog.dismiss();
        // ptrlSv is null once onDestroyView has run ButterKnife.reset, so a late reply stops here
        // instead of touching cleared views.
        if (ptrlSv == null) return;
        orderListsResponse = new OrderListsResponse(object);
        // A missing or empty list with nothing loaded switches to ptrlSvNo and the empty message.
        // That layout shares this listener, so pull-to-refresh still works.
        if ((orderListsResponse.data.list == null || orderListsResponse.data.list.size() == 0) && mProductList.isEmpty()) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else if (orderListsResponse.data.list == null || orderListsResponse.data.list.size() == 0) {
            haveNext = false;
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // Pages are compared as strings: totalPage "3" with page "2" leaves haveNext true, and
            // page "3" makes it false.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }

            mProductList.addAll(orderListsResponse.data.list);
            // A page-1 reply rebuilds the layout manager and adapter over the same list; later
            // pages only notify the existing adapter.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }
        // Both layouts are finished on every path, so whichever one started the request stops its
        // indicator.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();

        initClick();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through the injector's reset; the null check on ptrlSv in
        // callback relies on this.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
