/*
 * Shows orders matching a search keyword as a paged, pull-to-refresh list with per-order actions,
 * plus a bottom tab bar that closes the screen with a result code. The keyword arrives through the
 * arguments into mParam2, which onResume, pull-to-refresh, load-more and order confirmation reuse
 * and which a search replaces. Every order-list request reports to callback, which appends rows to
 * mProductList, swaps between the list and empty layouts, records whether another page exists and
 * re-registers the row action listeners. Row actions send their own requests and on success edit
 * mProductList by position, except confirmation, which reloads the first page.
 */
package com.syveren.app.fragment.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.order.RVOrderListAdapter;
import com.syveren.app.dialog.OrderAddressUpdateTipDialog;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.ExpressWebViewFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.app.fragment.address.AddressUpdateListFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.money.PayFragment;
import com.syveren.app.fragment.order.ApplyRollbackMoneyFragment;
import com.syveren.app.fragment.order.CancelOrderDetailFragment;
import com.syveren.app.fragment.order.OrderCancelDialogF;
import com.syveren.app.fragment.order.SendOrderDetailFragment;
import com.syveren.app.fragment.order.UnPayOrderDetailFragment;
import com.syveren.app.fragment.order.UnSendOrderDetailFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.OrderDeleteRequest;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.request.OrderOrderCloseRequest;
import com.alrono.api.request.OrderOrderConfirmRequest;
import com.alrono.api.request.Order_itemCancelRequest;
import com.alrono.api.request.Order_itemRemarkRequest;
import com.alrono.api.request.PublicSettingsRequest;
import com.alrono.api.response.OrderListsResponse;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.table.OrderTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implementing OnSuccessListener lets the fragment pass itself as the listener for list requests,
 * so first loads, refreshes, load-more pages and searches all land in the same callback.
 */
public class OrderSearchResultFragment extends BaseShikuFragment implements OnRefreshLoadmoreListener, ApiClient.OnSuccessListener{

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    /**
     * Adapter over mProductList. callback replaces it with a new instance whenever page 1 arrives,
     * so code that uses it must read the field fresh rather than keep an old reference.
     */
    RVOrderListAdapter rvDiscoverListAdapter;
    @InjectView(R.id.rv_attention)
    RecyclerView rvDiscover;
    private String mParam1;
    private String mParam2;
    /**
     * The last list request sent. onLoadmore reads its page number to work out the next one, so it
     * must be set before any load-more, as onResume does.
     */
    private OrderListsRequest orderListsRequest;
    private OrderListsResponse orderListsResponse;
    private OrderOrderConfirmRequest orderOrderConfirmRequest;
    private PublicSettingsRequest publicSettingsRequest;
    private PublicSettingsResponse publicSettingsResponse;

    /**
     * param2 is the starting keyword. It fills the search box and is the keyword for the first
     * load, pull-to-refresh and load-more until a search replaces it.
     */
    public static OrderSearchResultFragment newInstance(String param1, String param2) {
        OrderSearchResultFragment fragment = new OrderSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears a static flag on PopActivity each time an instance is built. The system also uses
     * this no-argument constructor when it re-creates the fragment, so the flag is cleared then
     * too.
     */
    public OrderSearchResultFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mParam2 starts as the keyword from the arguments and stays null when none was given.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search_result_fragment, container, false);
        ButterKnife.inject(this, view);
        // The middle tab is shown only when the cached public settings JSON holds a non-empty
        // agent_url; with no cached settings the tab keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }
        selectTab();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Uses the trimmed text, so a box holding only spaces still hides the clear button,
            // while any visible character shows it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both refresh layouts report to this fragment. Only one is visible at a time, list or
        // empty state, so either one can start a refresh or a load-more.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        searchEt.setHint("搜索关键字");
        // Setting the text after the watcher is attached makes the watcher run, so the clear
        // button is visible from the start when the starting keyword is non-empty.
        searchEt.setText(mParam2);
        // initData must run before onResume, which clears mProductList and notifies the adapter
        // that initData creates.
        initData();

        return view;
    }

    /**
     * Backing list shared with the adapter; all row callbacks and request handlers address orders
     * by their position in it.
     */
    private ArrayList<OrderTable> mProductList;
    /**
     * Holds true while the last list response reported a page different from the total page count.
     * It starts true so the first load-more is allowed.
     */
    private boolean haveNext = true;
    /**
     * Creates the empty list and binds a first adapter to it, so the list view has an adapter
     * before any response arrives.
     */
    private void initData() {
        mProductList = new ArrayList<OrderTable>();

        RecyclerView.LayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager0);
        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset nulls the injected views here, which is what the ptrlSv check in
        // callback relies on.
        ButterKnife.reset(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message badge is visible only when the cached shopping cart string is non-empty.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) {
            ivMsg.setVisibility(View.GONE);
        } else {
            ivMsg.setVisibility(View.VISIBLE);
        }
        // Each resume, including a return from a detail or payment screen, clears the rows and
        // reloads page 1 of 10 for the current keyword. The progress dialog shown here is
        // dismissed in callback.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        orderListsRequest.keywords = mParam2;
        apiClient.doOrderLists(orderListsRequest, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rvDiscoverListAdapter != null) {
            // Stops the timers the adapter keeps for its rows; the null check covers a fragment
            // destroyed before onCreateView built the adapter.
            rvDiscoverListAdapter.cancelAllTimers();
        }
    }

    /**
     * Closes the hosting activity without setting a result code, unlike the bottom tabs.
     */
    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Builds the next request from the last one's page: after page "2" it asks for page "3",
        // still 10 per page and with the current keyword. When no next page exists it only stops
        // the load-more spinner on both layouts.
        if (haveNext) {
            // Integer.valueOf parses the page string stored on the previous request.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.keywords = mParam2;
            orderListsRequest.pageParams.page = String.valueOf(page + 1);
            orderListsRequest.pageParams.perPage = "10";
            apiClient.doOrderLists(orderListsRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Rows are cleared before page 1 is requested, so the response, which comes back as page
        // "1", rebuilds the adapter over the emptied list instead of adding to old rows.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.keywords = mParam2;
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        apiClient.doOrderLists(orderListsRequest, this);
    }

    OrderAddressUpdateTipDialog orderAddressUpdateTipDialog;

    @Override
    public void callback(JSONObject object) {
        // Responses can arrive after the user has left the screen, so nothing is touched once the
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // The view may already be destroyed while the activity lives; bound views are null then.
        if (ptrlSv == null) {
            return;
        }

        // Parses the raw JSON into the response model; the list and page info below are read from
        // it.
        orderListsResponse = new OrderListsResponse(object);

        // A null or empty list switches to the empty layout with the no-content text and hides the
        // list layout.
        if (orderListsResponse.data.list == null || orderListsResponse.data.list.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // The page info fields are compared as strings. With totalPage "3", page "2" leaves
            // haveNext true, while page "3" sets it false, so the next load-more ends at once.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }

            // Rows are appended, so earlier pages stay above the new ones.
            mProductList.addAll(orderListsResponse.data.list);

            // On page "1" a new layout manager and adapter are bound to the same list, while other
            // pages only notify the existing adapter. The new adapter carries no listeners yet,
            // which is why initClick runs below.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager0);
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }
        // Ends refresh and load-more on both layouts, whichever one started the request.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();

        // Registers the row listeners on whichever adapter is current after this response.
        initClick();
    }

    /**
     * Wires each adapter action to a handler; the int i passed to every listener is the order's
     * position in mProductList.
     */
    private void initClick() {
        rvDiscoverListAdapter.setOnListItemClickListener(new RVOrderListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int i) {
                // Status "0" opens UnPayOrderDetailFragment, "1" or "10"
                // UnSendOrderDetailFragment, "2" through "5" SendOrderDetailFragment and "9"
                // CancelOrderDetailFragment, each with the order id. Any other status does
                // nothing.
                if (mProductList.get(i).status.equals("0")) {
                    UnPayOrderDetailFragment fragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("1") || mProductList.get(i).status.equals("10")) {
                    UnSendOrderDetailFragment fragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("2") || mProductList.get(i).status.equals("3") || mProductList.get(i).status.equals("4") || mProductList.get(i).status.equals("5")) {
                    SendOrderDetailFragment fragment = SendOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("9")) {
                    CancelOrderDetailFragment fragment = CancelOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                }
            }
        });

        // Second click listener, with the same status mapping as the list item listener above.
        rvDiscoverListAdapter.setOnRecyclerViewListener(new RVOrderListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int i) {

                if (mProductList.get(i).status.equals("0")) {
                    UnPayOrderDetailFragment fragment = UnPayOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("1") || mProductList.get(i).status.equals("10")) {
                    UnSendOrderDetailFragment fragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("2") || mProductList.get(i).status.equals("3") || mProductList.get(i).status.equals("4") || mProductList.get(i).status.equals("5")) {
                    SendOrderDetailFragment fragment = SendOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("9")) {
                    CancelOrderDetailFragment fragment = CancelOrderDetailFragment.newInstance(null, mProductList.get(i).id);
                    startActivityWithFragment(fragment);
                }
            }
        });

        rvDiscoverListAdapter.setOnPayListener(new RVOrderListAdapter.OnPayListener() {
            @Override
            public void goPay(int i) {
                // Hands the whole order to the payment screen as a Gson JSON string.
                PayFragment fragment = PayFragment.newInstance(null, new Gson().toJson(mProductList.get(i)));
                startActivityWithFragment(fragment);
            }
        });

        rvDiscoverListAdapter.setOnCancelOrderListener(new RVOrderListAdapter.OnCancelOrderListener() {
            @Override
            public void cancelOrder(int i) {
                // Shows the cancel-reason dialog through the activity's fragment manager under the
                // tag ORDER_DIALOG. The chosen reason goes to deleteOrder, which sends a close
                // request, not a delete.
                orderCancelDialogF = OrderCancelDialogF.newInstance(null, null);
                orderCancelDialogF.show(getActivity().getFragmentManager(), "ORDER_DIALOG");
                orderCancelDialogF.setOnConfirmListener(new OrderCancelDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String cancelReasonString) {
                        deleteOrder(i, cancelReasonString);
                    }
                });
            }
        });

        rvDiscoverListAdapter.setOnApplyTuiKuanListener(new RVOrderListAdapter.OnApplyTuiKuanListener() {
            @Override
            public void applyTuikuan(int i) {
                ApplyRollbackMoneyFragment fragment = ApplyRollbackMoneyFragment.newInstance(null, new Gson().toJson(mProductList.get(i)));
                startActivityWithFragment(fragment);
            }
        });

        rvDiscoverListAdapter.setOnLookExpressOrderListener(new RVOrderListAdapter.OnLookExpressOrderListener() {
            @Override
            public void onLookExpress(int i) {
                // Opens the tracking page in a web view, with the order id appended to the page
                // address as its query value and also passed as the third argument.
                ExpressWebViewFragment fragment = ExpressWebViewFragment.newInstance("查看物流", "https://api.orders.example/index.php/api/assets/express?order_id=" + mProductList.get(i).id, mProductList.get(i).id);
                startActivityWithFragment(fragment);
            }
        });

        rvDiscoverListAdapter.setOnRefreshListener(new RVOrderListAdapter.OnRefreshListener() {
            @Override
            public void refresh(int i) {
                // Drops the row locally without any request, and shows the empty layout if it was
                // the last one.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                mProductList.remove(i);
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

        rvDiscoverListAdapter.setOnConfirmOrderListenerr(new RVOrderListAdapter.OnConfirmOrderListener() {
            @Override
            public void onConfirmOrder(int i) {
                // Asks in a TipDialog first; confirmOrder runs from the dialog's close callback
                // with the same position.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否确认收到货？", true,
                        new TipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (!confirm) {
                                    confirmOrder(i);
                                }
                            }
                        });
                tipDialog.show();
            }
        });

        rvDiscoverListAdapter.setOnDeleteOrderListener(new RVOrderListAdapter.OnDeleteOrderListener() {
            @Override
            public void deleteOrder(int i) {
                // Same pattern for deletion: the close callback leads to clickDeleteOrder, which
                // sends a delete request.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除该订单？", true,
                        new TipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (!confirm) {
                                    clickDeleteOrder(i);
                                }
                            }
                        });
                tipDialog.show();
            }
        });

        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter.OnUpdateRemarkListener() {
            @Override
            public void updateRemark(int i, int remarkPostion) {
                // Prefills the dialog with the remark of item remarkPostion inside order i; the
                // edited text comes back as beizhu and is passed to updateRemarkRequest.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, mProductList.get(i).items.get(remarkPostion).remark, true,
                        new UpdateBeizuDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm, String beizhu) {
                                if (!confirm) {
                                    updateRemarkRequest(i, remarkPostion, beizhu);
                                }
                            }
                        });
                updateBeizuDialog.show();
            }
        });

        rvDiscoverListAdapter.setOnCancelItemListener(new RVOrderListAdapter.OnCancelItemListener() {
            @Override
            public void cancelItem(int i, int cartItemPosition) {
                // Item cancellation is offered only while the order status is "0"; for any other
                // status the tap does nothing.
                if (mProductList.get(i).status.equals("0")) {
                    tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否取消该商品？", true,
                            new TipDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (!confirm) {
                                        cancelItemRequest(i, cartItemPosition);
                                    }
                                }
                            });
                    tipDialog.show();
                }
            }
        });

        rvDiscoverListAdapter.setOnApplyRefundListener(new RVOrderListAdapter.OnApplyRefundListener() {
            @Override
            public void applyRefund(int i, int cartItemPosition) {
                // Acts only when the item's is_refund is non-empty and equals "0". Orders with
                // status "1" or "10" get one page title and all others another, and both open the
                // same refund page with the item id as its query value.
                if (!TextUtils.isEmpty(mProductList.get(i).items.get(cartItemPosition).is_refund) && mProductList.get(i).items.get(cartItemPosition).is_refund.equals("0")) {

                    if (mProductList.get(i).status.equals("1") || mProductList.get(i).status.equals("10")) {
                        WebViewFragment fragment = WebViewFragment.newInstance("申请退款", "https://api.orders.example/index.php/h5/user/apply_refund?id=" + mProductList.get(i).items.get(cartItemPosition).id);
                        startActivityWithFragment(fragment);
                    } else {
                        WebViewFragment fragment = WebViewFragment.newInstance("申请售后", "https://api.orders.example/index.php/h5/user/apply_refund?id=" + mProductList.get(i).items.get(cartItemPosition).id);
                        startActivityWithFragment(fragment);
                    }

                }
            }
        });

        rvDiscoverListAdapter.setOnUpdateAddressListener(new RVOrderListAdapter.OnUpdateAddressListener() {
            @Override
            public void clickUpdateAddress(int i) {
                // Status "1" opens the address list with the order as JSON, status "10" only shows
                // a tip dialog, and other statuses do nothing.
                if (mProductList.get(i).status.equals("1")) {
                    AddressUpdateListFragment fragment = AddressUpdateListFragment.newInstance(null, null, new Gson().toJson(mProductList.get(i)));
                    startActivityWithFragment(fragment);
                } else if (mProductList.get(i).status.equals("10")) {
                    orderAddressUpdateTipDialog = new OrderAddressUpdateTipDialog(getActivity(), R.style.dialog, null, true,
                            new OrderAddressUpdateTipDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {

                                }
                            });

                    orderAddressUpdateTipDialog.show();
                }
            }
        });
    }

    /**
     * On success writes the new remark into the local item and redraws the list instead of
     * reloading it.
     */
    private void updateRemarkRequest(final int i, final int remarkPostion, final String beizhu) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Order_itemRemarkRequest order_itemRemarkRequest = new Order_itemRemarkRequest();
        order_itemRemarkRequest.id = mProductList.get(i).items.get(remarkPostion).id;
        order_itemRemarkRequest.remark = beizhu;
        apiClient.doOrder_itemRemark(order_itemRemarkRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.get(i).items.get(remarkPostion).remark = beizhu;
                rvDiscoverListAdapter.notifyDataSetChanged();
                ToastView.showMessage(getActivity(), "修改备注成功");
            }
        });


    }

    /**
     * On success removes the item from order i and recomputes the order total from the items left.
     * An order with no items left is removed as well, and removing the last order shows the empty
     * layout.
     */
    private void cancelItemRequest(final int i, final int cartItemPosition) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Order_itemCancelRequest order_itemCancelRequest = new Order_itemCancelRequest();
        order_itemCancelRequest.id = mProductList.get(i).items.get(cartItemPosition).id;
        apiClient.doOrder_itemCancel(order_itemCancelRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.get(i).items.remove(cartItemPosition);
                mProductList.get(i).total = getTotalPrice(i);
                if (mProductList.get(i).items.size() == 0) {
                    mProductList.remove(i);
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
                } else {
                    rvDiscoverListAdapter.notifyDataSetChanged();
                }
                ToastView.showMessage(getActivity(), "取消商品成功");
            }
        });
    }

    /**
     * Starts from "0" and folds in each item's price with ArithmeticUtil.addDecimal, passing 2 on
     * every step. An order with no items yields "0".
     */
    private String getTotalPrice(int orderPosition) {
        String price = "0";
        for (int i = 0; i < mProductList.get(orderPosition).items.size(); i++) {
            price = ArithmeticUtil.addDecimal(price, mProductList.get(orderPosition).items.get(i).price, 2);
        }
        return price;
    }

    /**
     * Sends a close request with the chosen reason. On success the order is removed from the list
     * by position, and the empty layout shows if none remain.
     */
    private void deleteOrder(final int i, String cancelReasonString) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        final OrderOrderCloseRequest orderOrderCloseRequest = new OrderOrderCloseRequest();
        orderOrderCloseRequest.id = mProductList.get(i).id;
        orderOrderCloseRequest.reason = cancelReasonString;
        apiClient.doOrderOrderClose(orderOrderCloseRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.remove(i);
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

    /**
     * Sends a delete request for the order id; success is handled as in deleteOrder.
     */
    private void clickDeleteOrder(final int i) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        orderDeleteRequest.id = mProductList.get(i).id;
        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.remove(i);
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

    /**
     * On success clears the rows and requests page 1 for the current keyword with this fragment as
     * listener. callback then rebuilds the adapter and dismisses the progress dialog shown here.
     */
    private void confirmOrder(final int i) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderOrderConfirmRequest = new OrderOrderConfirmRequest();
        orderOrderConfirmRequest.id = mProductList.get(i).id;
        apiClient.doOrderOrderConfirm(orderOrderConfirmRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                mProductList.clear();
                orderListsRequest = new OrderListsRequest();
                orderListsRequest.keywords = mParam2;
                orderListsRequest.pageParams = new PageParamsData();
                orderListsRequest.pageParams.page = "1";
                orderListsRequest.pageParams.perPage = "10";
                apiClient.doOrderLists(orderListsRequest, OrderSearchResultFragment.this);
            }
        });
    }

    /**
     * Searches with the trimmed text, even when it is empty, but adds only non-empty text to the
     * search history. The keyword is stored in mParam2 so later resumes, refreshes and load-more
     * pages reuse it.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        mProductList.clear();
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            SharedPrefsUtil.getInstance(getActivity()).addOrderSearchHistory(searchEt.getText().toString().trim());
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        orderListsRequest.keywords = searchEt.getText().toString().trim();
        mParam2 = orderListsRequest.keywords;
        apiClient.doOrderLists(orderListsRequest, this);
    }

    /**
     * Bound by the injector like the fields above; ptrlSvNo is the layout shown in place of ptrlSv
     * when no orders match.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.iv_del)
    ImageView ivDel;

    @InjectView(R.id.tab_one_image)
    ImageView tabOneImage;
    @InjectView(R.id.tab_one_text)
    TextView tabOneText;
    @InjectView(R.id.tab_two_image)
    ImageView tabTwoImage;
    @InjectView(R.id.tab_two_text)
    TextView tabTwoText;
    @InjectView(R.id.tab_three_image)
    ImageView tabThreeImage;
    @InjectView(R.id.tab_three_text)
    TextView tabThreeText;
    @InjectView(R.id.tab_four_image)
    ImageView tabFourImage;
    @InjectView(R.id.tab_four_text)
    TextView tabFourText;
    @InjectView(R.id.tab_five_image)
    ImageView tabFiveImage;
    @InjectView(R.id.tab_five_text)
    TextView tabFiveText;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * These fields hold only the latest dialog of each kind; each new prompt replaces the
     * reference.
     */
    TipDialog tipDialog;
    UpdateBeizuDialog updateBeizuDialog;

    OrderCancelDialogF orderCancelDialogF;

    /**
     * Every tab closes the hosting activity with its own result code: tab_one 5, tab_two 1,
     * tab_three 2, tab_four 3, tab_five 4 and tab_middle 6. An ID outside these cases does
     * nothing.
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        switch (view.getId()) {
            case R.id.tab_one:
                getActivity().setResult(5);
                getActivity().finish();
                break;
            case R.id.tab_two:
                getActivity().setResult(1);
                getActivity().finish();
                break;
            case R.id.tab_three:
                getActivity().setResult(2);
                getActivity().finish();
                break;
            case R.id.tab_four:
                getActivity().setResult(3);
                getActivity().finish();
                break;
            case R.id.tab_middle:
                getActivity().setResult(6);
                getActivity().finish();
                break;
            case R.id.tab_five:
                getActivity().setResult(4);
                getActivity().finish();
                break;
        }
    }

    /**
     * Shows tab one with the home icon in the plain text color and tab five with the selected user
     * icon in the bg_Main color; the other tabs keep their look from the layout.
     */
    public void selectTab() {
        tabOneImage.setImageResource(R.drawable.icon_syveren_home);
        tabOneText.setTextColor(getActivity().getResources().getColor(R.color.text_color));

        tabFiveImage.setImageResource(R.drawable.icon_syveren_user_selected);
        tabFiveText.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
    }

    @OnClick(R.id.iv_del)
    public void clcikDel() {
        // Emptying the text fires the watcher, which hides this clear button; no new search is
        // sent.
        searchEt.setText("");
    }
}
