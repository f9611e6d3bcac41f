/*
 * Shows one page-by-page list of orders filtered by a status string, and lets the user delete
 * orders from it. Every load goes through requestOrderLists into callback, which appends the page
 * to mProductList, the list the adapter displays. Callback also picks between the list layout and
 * the empty layout, and sets haveNext for load-more. onResume, pull-to-refresh and refresh(status)
 * each restart at page 1 with a new request object, and responses for any older request object are
 * dropped. Deletion removes the order locally once the server answers.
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
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.OrderDeleteRequest;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.response.OrderListsResponse;
import com.alrono.api.table.OrderTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class CancelOrderFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    /**
     * Shared by reference with the adapter, so clear() followed by notifyDataSetChanged() empties
     * the screen without building a new adapter.
     */
    private ArrayList<OrderTable> mProductList;
    private OrderListsResponse orderListsResponse;
    private OrderListsRequest orderListsRequest;

    /**
     * Set only in callback: false once the last page arrives or a later page comes back empty, and
     * onLoadmore then just stops the spinner.
     */
    private boolean haveNext = true;
    RVOrderListAdapter rvDiscoverListAdapter;


    public CancelOrderFragment() {
        // Required empty public constructor
    }

    public static CancelOrderFragment newInstance(String param1, String param2) {
        // Writes a static flag on PopActivity as a side effect of building the fragment, before
        // any instance exists.
        PopActivity.gShowNavigationBar = false;
        CancelOrderFragment fragment = new CancelOrderFragment();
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

    /**
     * We don't use "savedInstanceState"
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        ButterKnife.inject(this, v);
        // Both refresh layouts report to this fragment, so pull-to-refresh and load-more behave
        // the same whether the list or the empty view is showing.
        rvDiscover.setNestedScrollingEnabled(false);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        initData();
        return v;
    }

    private void initData() {

        // The adapter holds this list instance, so the fragment must mutate it in place rather
        // than assign a new list.
        mProductList = new ArrayList<OrderTable>();

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    private void initClick() {
        // Called at the end of every callback, because a page-1 response replaces the adapter and
        // the new one would otherwise have no delete listener.
        rvDiscoverListAdapter.setOnDeleteOrderListener(new RVOrderListAdapter.OnDeleteOrderListener() {

            @Override
            public void deleteOrder(int position) {
                clickDeleteOrder(position);
            }
        });

    }

    /**
     * The position indexes mProductList at click time to pick the order, which is removed on
     * success. The list is only trimmed locally, not reloaded.
     */
    private void clickDeleteOrder(final int position) {

        this.myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        this.myProgressDialog.show();
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        // The order object is captured now, so the later remove(order) deletes the right item even
        // if the list has shifted by the time the server replies.
        final OrderTable order = mProductList.get(position);
        orderDeleteRequest.id = order.id;

        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {

                // The reply can arrive after the screen has closed; touching views or the context
                // then would crash.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // Removes by identity, not by position; if the last order goes, the empty view is
                // shown, as it is for an empty first page.
                mProductList.remove(order);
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
        // Every return to the screen reloads from page 1, so changes made elsewhere appear, and
        // the old rows are cleared before the new request is sent.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        this.myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        this.myProgressDialog.show();
        orderListsRequest = new OrderListsRequest();

        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        // mParam2 is the status filter sent with every request, and refresh(status) can change it.
        orderListsRequest.status = mParam2;
        requestOrderLists();

    }

    private void requestOrderLists() {
        // Captures the current request object so the reply can be matched to the request that
        // produced it.
        final OrderListsRequest request = orderListsRequest;
        apiClient.doOrderLists(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                // A reference check: onResume, onRefresh and refresh replace orderListsRequest, so
                // a reply to an earlier request is dropped and cannot append stale rows. Load-more
                // changes the same object in place, so its replies pass.
                if (request == orderListsRequest) {
                    CancelOrderFragment.this.callback(json);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The page number is kept as a string; for example, page "2" becomes "3" below.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);

            // Only pageParams is replaced; orderListsRequest stays the same object, so
            // requestOrderLists still accepts replies meant for it.
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.status = mParam2;
            orderListsRequest.pageParams.page = String.valueOf(page + 1);
            orderListsRequest.pageParams.perPage = "10";
            requestOrderLists();
        } else {
            // With no next page, the load-more spinner on both layouts is closed here, because no
            // callback will do it.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        // Same reset as onResume, but with no progress dialog, since the pull gesture already
        // shows its own indicator.
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.status = mParam2;
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";

        requestOrderLists();
    }

    public void refresh(String status) {
        // Switches the status filter for this and every later request, including the reloads from
        // onResume and load-more.
        mParam2 = status;

        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        // The previous dialog is closed first; otherwise it would be replaced while still showing,
        // and nothing could dismiss it afterwards.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        this.myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        this.myProgressDialog.show();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.status = mParam2;
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";

        requestOrderLists();
    }

    @Override
    public void callback(JSONObject json) {
        // The reply may land after the host activity is gone.
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // ptrlSv is null once onDestroyView has run ButterKnife.reset, so a reply after that point
        // must not touch views.
        if (ptrlSv == null) return;

        orderListsResponse = new OrderListsResponse(json);

        // An empty list switches to the empty view, unless earlier pages are already shown.
        if ((orderListsResponse.data.list == null || orderListsResponse.data.list.size() == 0) && !mProductList.isEmpty()) {
            // A later page came back empty while rows are already shown, so the rows stay and
            // load-more is turned off.
            haveNext = false;
        } else if (orderListsResponse.data.list == null || orderListsResponse.data.list.size() == 0) {
            // Nothing at all to show: the list layout is swapped for the empty layout, which still
            // takes pulls and so can reload.
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));

        } else {

            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);

            // Compared as strings; for example, totalPage "3" and page "3" are equal, so haveNext
            // turns false, while page "2" leaves it true.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            // Rows are appended, so pages build up in request order; page 1 starts from the
            // cleared list.
            mProductList.addAll(orderListsResponse.data.list);

            // Page 1 rebuilds the layout manager and adapter around the same list; later pages
            // only notify the existing adapter.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }

        // All four calls run on every branch, so whichever layout started the refresh or load-more
        // has its indicator stopped.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        initClick();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callback and the delete reply check for that state before
        // updating the screen.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
