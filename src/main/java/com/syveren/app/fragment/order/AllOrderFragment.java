/*
 * Shows a paged list of orders filtered by the status string given as the second argument, and
 * handles the order and item actions raised by RVOrderListAdapter. onCreateView requests page 1,
 * onLoadmore requests the next page, and onRefresh, refresh and a confirmed receipt reload page 1;
 * every list response goes through callback. callback appends to mProductList, switches between
 * the filled and empty refresh layouts, and re-attaches the adapter listeners through initClick.
 * Order close, delete, remark edit and item cancel call the API and then edit mProductList in
 * place instead of reloading. Detail screens open for a result, and onActivityResult reloads for
 * some result codes.
 */
package com.syveren.app.fragment.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.syveren.app.dialog.OrderAddressUpdateTipDialog;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.event.RefreshChangeEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.ExpressWebViewFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.app.fragment.address.AddressUpdateListFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.money.PayFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the success listener for order-list requests and as the refresh and load-more listener
 * of both refresh layouts.
 */
public class AllOrderFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener,
        OnRefreshLoadmoreListener {

    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    /**
     * Shown while there are orders; callback and the removal handlers hide it and show ptrlSvNo
     * when the list is empty.
     */
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Empty-state layout, shown together with llEmpty. It has the same listener as ptrlSv, so
     * pulling it still refreshes or loads more.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    /**
     * Holds the page number of the last list request, which onLoadmore reads to compute the next
     * page, so it must always be replaced by a request whose pageParams is set.
     */
    private OrderListsRequest orderListsRequest;
    private OrderListsResponse orderListsResponse;
    private PublicSettingsRequest publicSettingsRequest;
    /**
     * Filled only by the settings request made when the status is empty or "is_no". It is passed
     * to new adapters and, as Gson JSON, to the unpaid-order detail screen; it stays null until
     * that first fetch.
     */
    private PublicSettingsResponse publicSettingsResponse;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list of orders in display order. Every adapter position used by the listeners
     * indexes into it, and it is the list handed to each new RVOrderListAdapter.
     */
    private ArrayList<OrderTable> mProductList;
    RVOrderListAdapter rvDiscoverListAdapter;

    private String mParam1;
    /**
     * Status filter sent with every list request; refresh(String) overwrites it, so later pages
     * and refreshes use the newest status.
     */
    private String mParam2;
    OrderCancelDialogF orderCancelDialogF;
    private OrderOrderConfirmRequest orderOrderConfirmRequest;
    /**
     * Set by callback from the page info and read by onLoadmore to decide whether another request
     * is sent.
     */
    private boolean haveNext = true;
    TipDialog tipDialog;
    UpdateBeizuDialog updateBeizuDialog;


    private boolean isClickOrderDetail = true;
    OrderAddressUpdateTipDialog orderAddressUpdateTipDialog;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllOrderFragment.
     */
    public static AllOrderFragment newInstance(String param1, String param2) {
        // The navigation-bar flag is static, so setting it here affects PopActivity as a whole,
        // not just this fragment instance.
        PopActivity.gShowNavigationBar = false;

        AllOrderFragment fragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments are kept when the system recreates the fragment, which is why the status
        // travels here and not through constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system rebuilds fragments through this no-argument constructor, so all input must arrive
     * via the arguments bundle.
     */
    public AllOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam2 stays null, which onRefresh and refresh treat like an empty
        // status and handle with the settings-first path.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        // Must run before any view field is touched; the fields stay null until injection.
        ButterKnife.inject(this, rootView);

        // onCreateView can run again on the same instance before onDestroy unregisters, and
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rvDiscover.setNestedScrollingEnabled(false);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);


        // Creates mProductList and the first adapter before the request below, so callback has a
        // list to append to when the response arrives.
        initData();

        // The initial load is page 1 with ten per page and does not fetch public settings, so
        // publicSettingsResponse remains null until a settings-path refresh.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderListsRequest = new OrderListsRequest();
        orderListsRequest.pageParams = new PageParamsData();
        orderListsRequest.pageParams.page = "1";
        orderListsRequest.pageParams.perPage = "10";
        orderListsRequest.status = mParam2;
        apiClient.doOrderLists(orderListsRequest, this);

        return rootView;
    }

    /**
     * Stops the adapter's timers; callback calls it before discarding the old adapter on a page-1
     * response.
     */
    public void cancelOrderCount() {
        if (rvDiscoverListAdapter != null) {
            rvDiscoverListAdapter.cancelAllTimers();
        }
    }

    private void initData() {
        //initialization data
        mProductList = new ArrayList<>();

        RecyclerView.LayoutManager
                linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);

        rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());

        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    /**
     * Called from callback after every list response, because a page-1 response replaces the
     * adapter and the new adapter has no listeners. Before the first response the initData adapter
     * has none attached. Every handler receives positions into mProductList.
     */
    private void initClick() {

        // Routes a tapped order by status: "0" opens UnPayOrderDetailFragment with the settings
        // JSON (request 0), "1" or "10" UnSendOrderDetailFragment (1), "2" through "5"
        // SendOrderDetailFragment (2), and "9" CancelOrderDetailFragment (9). Any other status
        // opens nothing. The request code selects the branch in onActivityResult.
        rvDiscoverListAdapter.setOnListItemClickListener(new RVOrderListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {

                if (mProductList.get(position).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(new Gson().toJson(publicSettingsResponse), mProductList.get(position).id);
                    startActivityForResultWithFragment(unPayOrderDetailFragment, 0);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(unSendOrderDetailFragment, 1);
                } else if (mProductList.get(position).status.equals("2") || mProductList.get(position).status.equals("3") || mProductList.get(position).status.equals("4") || mProductList.get(position).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(sendOrderDetailFragment, 2);
                } else if (mProductList.get(position).status.equals("9")) {
                    CancelOrderDetailFragment cancelOrderDetailFragment = CancelOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(cancelOrderDetailFragment, 9);
                }
            }
        });

        // Same routing as the list-item listener, with an extra early return when the list is
        // empty.
        rvDiscoverListAdapter.setOnRecyclerViewListener(new RVOrderListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {

                if (mProductList == null || mProductList.size() == 0) {
                    return;
                }

                if (mProductList.get(position).status.equals("0")) {

                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(new Gson().toJson(publicSettingsResponse), mProductList.get(position).id);
                    startActivityForResultWithFragment(unPayOrderDetailFragment, 0);
                } else if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(unSendOrderDetailFragment, 1);
                } else if (mProductList.get(position).status.equals("2") || mProductList.get(position).status.equals("3") || mProductList.get(position).status.equals("4") || mProductList.get(position).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(sendOrderDetailFragment, 2);
                } else if (mProductList.get(position).status.equals("9")) {
                    CancelOrderDetailFragment cancelOrderDetailFragment = CancelOrderDetailFragment.newInstance(null, mProductList.get(position).id);
                    startActivityForResultWithFragment(cancelOrderDetailFragment, 9);
                }

            }
        });

        // Adapter-driven removal of one order at a position; distinct from the public
        // refresh(String) that reloads from the server.
        rvDiscoverListAdapter.setOnRefreshListener(new RVOrderListAdapter.OnRefreshListener() {
            @Override
            public void refresh(int position) {

                // After the activity is gone, getContext and the view fields can no longer be
                // relied on, so the removal is skipped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Removing before the size check lets the empty view appear as soon as the last
                // order goes. For example, one order left at position 0 leaves size 0 and switches
                // to ptrlSvNo.
                mProductList.remove(position);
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

        rvDiscoverListAdapter.setOnPayListener(new RVOrderListAdapter.OnPayListener() {
            @Override
            public void goPay(int position) {

                // PayFragment receives the whole order serialized by Gson, not just its id.
                PayFragment payFragment = PayFragment.newInstance(null, new Gson().toJson(mProductList.get(position)));
                startActivityWithFragment(payFragment);

            }
        });

        rvDiscoverListAdapter.setOnCancelOrderListener(new RVOrderListAdapter.OnCancelOrderListener() {
            @Override
            public void cancelOrder(final int position) {
                // The confirm listener is attached after show. The entered reason is passed to
                // deleteOrder, which closes the order through doOrderOrderClose.
                orderCancelDialogF = OrderCancelDialogF.newInstance(null, null);
                orderCancelDialogF.show(getActivity().getFragmentManager(), "ORDER_DIALOG");

                orderCancelDialogF.setOnConfirmListener(new OrderCancelDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String reason) {
                        deleteOrder(position, reason);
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

                // The order id is both appended to the tracking page address and passed as its own
                // argument.
                ExpressWebViewFragment expressWebViewFragment = ExpressWebViewFragment.newInstance("查看物流", "https://api.shop.example/index.php/api/assets/express?order_id=" + mProductList.get(position).id, mProductList.get(position).id);
                startActivityWithFragment(expressWebViewFragment);

            }
        });

        rvDiscoverListAdapter.setOnConfirmOrderListenerr(new RVOrderListAdapter.OnConfirmOrderListener() {
            @Override
            public void onConfirmOrder(final int position) {

                // The receipt is confirmed only when the dialog reports confirm as false, the same
                // test applied in every TipDialog and UpdateBeizuDialog callback in this class.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否确认收到货？", true, new TipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (!confirm) {
                            confirmOrder(position);
                        }

                    }
                });
                tipDialog.show();

            }
        });

        rvDiscoverListAdapter.setOnDeleteOrderListener(new RVOrderListAdapter.OnDeleteOrderListener() {
            @Override
            public void deleteOrder(final int position) {

                // Deletion follows the same dialog test and then goes through clickDeleteOrder,
                // not deleteOrder.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除该订单？", true, new TipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (!confirm) {
                            clickDeleteOrder(position);
                        }

                    }
                });
                tipDialog.show();

            }
        });

        rvDiscoverListAdapter.setOnUpdateRemarkListener(new RVOrderListAdapter.OnUpdateRemarkListener() {
            @Override
            public void updateRemark(final int position, final int cartItemPosition) {

                // The dialog is pre-filled with the current remark of the item at cartItemPosition
                // within the order at position, and the edited text is sent on.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, mProductList.get(position).items.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String remark) {

                        if (!confirm) {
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

                // Item cancellation is offered only for status "0"; a tap on an item of any other
                // status does nothing.
                if (mProductList.get(position).status.equals("0")) {
                    tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否取消该商品？", true, new TipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (!confirm) {
                                cancelItemRequest(position, cartItemPosition);
                            }

                        }
                    });
                    tipDialog.show();
                }

            }
        });

        rvDiscoverListAdapter.setOnApplyRefundListener(new RVOrderListAdapter.OnApplyRefundListener() {
            @Override
            public void applyRefund(final int position, final int cartItemPosition) {

                // Proceeds only when is_refund is non-empty and equals "0". Both branches open the
                // same page with the item id and request code 10 and differ only in the title. A
                // result of 91 for request 10 reloads the list.
                if (!TextUtils.isEmpty(mProductList.get(position).items.get(cartItemPosition).is_refund) && mProductList.get(position).items.get(cartItemPosition).is_refund.equals("0")) {

                    if (mProductList.get(position).status.equals("1") || mProductList.get(position).status.equals("10")) {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("申请退款", "https://api.shop.example/index.php/h5/user/apply_refund?id=" + mProductList.get(position).items.get(cartItemPosition).id);
                        startActivityForResultWithFragment(webViewFragment, 10);
                    } else {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("申请售后", "https://api.shop.example/index.php/h5/user/apply_refund?id=" + mProductList.get(position).items.get(cartItemPosition).id);
                        startActivityForResultWithFragment(webViewFragment, 10);
                    }

                }

            }
        });

        rvDiscoverListAdapter.setOnUpdateAddressListener(new RVOrderListAdapter.OnUpdateAddressListener() {
            @Override
            public void clickUpdateAddress(final int position) {

                // Status "1" opens the address list with the order as JSON. Status "10" only shows
                // a tip dialog whose callback does nothing. Other statuses ignore the tap.
                if (mProductList.get(position).status.equals("1")) {
                    AddressUpdateListFragment addressUpdateListFragment = AddressUpdateListFragment.newInstance(null, null, new Gson().toJson(mProductList.get(position)));
                    startActivityWithFragment(addressUpdateListFragment);
                } else if (mProductList.get(position).status.equals("10")) {

                    orderAddressUpdateTipDialog = new OrderAddressUpdateTipDialog(getActivity(), R.style.dialog, null, true, new OrderAddressUpdateTipDialog.OnCloseListener() {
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
     * Sends the item id and new remark, and on success writes the remark into the local item
     * instead of reloading the list. position and cartItemPositon are captured when the dialog
     * closes.
     */
    private void updateRemarkRequest(final int position, final int cartItemPositon, final String remark) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Order_itemRemarkRequest orderItemRemarkRequest = new Order_itemRemarkRequest();
        orderItemRemarkRequest.id = mProductList.get(position).items.get(cartItemPositon).id;
        orderItemRemarkRequest.remark = remark;
        apiClient.doOrder_itemRemark(orderItemRemarkRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The progress dialog created above is dismissed here, once the server has
                // answered.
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
     * Cancels one item by id. On success it removes the item from its order, recomputes the order
     * total, and drops the order if no items remain.
     */
    private void cancelItemRequest(final int position, final int cartItemPosition) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Order_itemCancelRequest orderItemCancelRequest = new Order_itemCancelRequest();
        orderItemCancelRequest.id = mProductList.get(position).items.get(cartItemPosition).id;
        apiClient.doOrder_itemCancel(orderItemCancelRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                mProductList.get(position).items.remove(cartItemPosition);
                // Must come after the removal so the total covers only the remaining items.
                mProductList.get(position).total = getTotalPrice(position);

                // Cancelling the last item removes the whole order. If that was the last order,
                // the empty layout is shown instead of the list.
                if (mProductList.get(position).items.size() == 0) {
                    mProductList.remove(position);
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
     * Starts from "0" and folds each item's price into the running string with
     * ArithmeticUtil.addDecimal at scale 2; an order with no items yields "0". For prices "12.5"
     * and "3.2" the calls are addDecimal("0", "12.5", 2) and then addDecimal(that result, "3.2",
     * 2).
     */
    private String getTotalPrice(final int position) {
        String totalPrice = "0";
        for (int k = 0; k < mProductList.get(position).items.size(); k++) {

            totalPrice = ArithmeticUtil.addDecimal(totalPrice, mProductList.get(position).items.get(k).price, 2);

        }
        return totalPrice;
    }

    /**
     * Closes the order with the chosen reason through doOrderOrderClose, then removes it locally
     * instead of reloading.
     */
    private void deleteOrder(final int position, String reason) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        OrderOrderCloseRequest orderOrderCloseRequest = new OrderOrderCloseRequest();
        // Captures the order object rather than the index, so the callback removes the same order
        // even if positions shift while the request is pending.
        final OrderTable order = mProductList.get(position);
        orderOrderCloseRequest.id = order.id;
        orderOrderCloseRequest.reason = reason;
        apiClient.doOrderOrderClose(orderOrderCloseRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // remove(Object) drops the captured order by equality, not by position.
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

    /**
     * Same flow as deleteOrder, but calls doOrderDelete without a reason.
     */
    private void clickDeleteOrder(final int position) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        // Captured as an object for the same reason as in deleteOrder.
        final OrderTable order = mProductList.get(position);
        orderDeleteRequest.id = order.id;
        apiClient.doOrderDelete(orderDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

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

    /**
     * Confirms receipt, then reloads page 1 rather than editing the entry, since the order's state
     * changes on the server.
     */
    private void confirmOrder(final int position) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        orderOrderConfirmRequest = new OrderOrderConfirmRequest();
        orderOrderConfirmRequest.id = mProductList.get(position).id;
        apiClient.doOrderOrderConfirm(orderOrderConfirmRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {

                // The progress dialog shown above is not dismissed here; it stays up until the
                // reload's response reaches callback, which dismisses it.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Clearing first means the page-1 response in callback rebuilds the list from
                // empty, not appending to stale orders.
                mProductList.clear();
                rvDiscoverListAdapter.notifyDataSetChanged();
                orderListsRequest = new OrderListsRequest();
                orderListsRequest.status = mParam2;
                orderListsRequest.pageParams = new PageParamsData();
                orderListsRequest.pageParams.page = "1";
                orderListsRequest.pageParams.perPage = "10";
                apiClient.doOrderLists(orderListsRequest, AllOrderFragment.this);


            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The next page is the last requested page plus one, e.g. "2" becomes "3". When haveNext is
     * false, no request is sent and only the load-more spinners are stopped.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        if (haveNext) {
            // Read before pageParams is replaced on the following line, which would otherwise lose
            // the current page number.
            int page = Integer.valueOf(orderListsRequest.pageParams.page);
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.status = mParam2;
            orderListsRequest.pageParams.page = String.valueOf(page + 1);
            orderListsRequest.pageParams.perPage = "10";
            apiClient.doOrderLists(orderListsRequest, this);
        } else {
            // With no more pages only the spinners are stopped.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }

    }

    /**
     * For an empty or "is_no" status, public settings are fetched first and the page-1 reload
     * starts inside that callback, so the list is cleared only after the settings arrive. Any
     * other status clears and reloads at once.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        if (TextUtils.isEmpty(mParam2) || mParam2.equals("is_no")) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            publicSettingsRequest = new PublicSettingsRequest();
            apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject obj) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // Stored before the reload so the page-1 branch of callback can hand the
                    // settings to the new adapter.
                    publicSettingsResponse = new PublicSettingsResponse(obj);

                    mProductList.clear();
                    rvDiscoverListAdapter.notifyDataSetChanged();
                    orderListsRequest = new OrderListsRequest();
                    orderListsRequest.pageParams = new PageParamsData();
                    orderListsRequest.pageParams.page = "1";
                    orderListsRequest.pageParams.perPage = "10";
                    orderListsRequest.status = mParam2;
                    apiClient.doOrderLists(orderListsRequest, AllOrderFragment.this);
                }
            });
        } else {
            mProductList.clear();
            rvDiscoverListAdapter.notifyDataSetChanged();
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            orderListsRequest = new OrderListsRequest();
            orderListsRequest.pageParams = new PageParamsData();
            orderListsRequest.pageParams.page = "1";
            orderListsRequest.pageParams.perPage = "10";
            orderListsRequest.status = mParam2;
            apiClient.doOrderLists(orderListsRequest, AllOrderFragment.this);
        }

    }

    /**
     * Set from RefreshChangeEvent messages and reset to true at the end of every list response.
     */
    private boolean isNeedRefresh = true;

    /**
     * Delivered on the main thread. Only the message "OK" sets the flag; any other message clears
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshChangeEvent event) {
        if (event.getMsg().equals("OK")) {
            isNeedRefresh = true;
        } else {
            isNeedRefresh = false;
        }
    }

    /**
     * Reloads with the current status for request 2 with result 21, request 9 with 91, request 0
     * with 101, and request 10 with 91. Results 1, 2, 9 and 10 for requests 1, 2, 9 and 0 only set
     * isClickOrderDetail. Request 1 never triggers a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    isClickOrderDetail = true;
                }
                break;
            case 2:
                if (resultCode == 2) {
                    isClickOrderDetail = true;
                } else if (resultCode == 21) {
                    refresh(mParam2);
                }
                break;
            case 9:
                if (resultCode == 9) {
                    isClickOrderDetail = true;
                } else if (resultCode == 91) {
                    refresh(mParam2);
                }
                break;
            case 0:
                if (resultCode == 10) {
                    isClickOrderDetail = true;
                } else if (resultCode == 101) {
                    refresh(mParam2);
                }
                break;
            case 10:
                if (resultCode == 91) {
                    refresh(mParam2);
                }
                break;

        }
    }

    /**
     * Public entry for reloading with a new status. It stores type in mParam2 first, so later
     * pages, refreshes and result-driven reloads use it. Any exception thrown while starting the
     * reload is caught and discarded.
     */
    public void refresh(final String type) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            mParam2 = type;
            // Same two paths as onRefresh: settings first for an empty or "is_no" status,
            // otherwise a direct page-1 reload.
            if (TextUtils.isEmpty(mParam2) || mParam2.equals("is_no")) {
                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                myProgressDialog.show();
                publicSettingsRequest = new PublicSettingsRequest();
                apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject obj) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        publicSettingsResponse = new PublicSettingsResponse(obj);

                        mProductList.clear();
                        rvDiscoverListAdapter.notifyDataSetChanged();
                        orderListsRequest = new OrderListsRequest();
                        orderListsRequest.pageParams = new PageParamsData();
                        orderListsRequest.pageParams.page = "1";
                        orderListsRequest.pageParams.perPage = "10";
                        orderListsRequest.status = mParam2;
                        apiClient.doOrderLists(orderListsRequest, AllOrderFragment.this);
                    }
                });
            } else {
                // mProductList is null until onCreateView has run initData, and in that case this
                // path does nothing.
                if (mProductList != null) {
                    mProductList.clear();
                    rvDiscoverListAdapter.notifyDataSetChanged();
                    myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                    myProgressDialog.show();
                    orderListsRequest = new OrderListsRequest();
                    orderListsRequest.pageParams = new PageParamsData();
                    orderListsRequest.pageParams.page = "1";
                    orderListsRequest.pageParams.perPage = "10";
                    orderListsRequest.status = mParam2;
                    apiClient.doOrderLists(orderListsRequest, AllOrderFragment.this);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Handles every order-list response, whether it came from the first load, a refresh or
     * load-more. It dismisses the progress dialog and ends all spinners.
     */
    @Override
    public void callback(JSONObject obj) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        orderListsResponse = new OrderListsResponse(obj);

        // Three cases. An empty page while orders are already shown only sets haveNext to false
        // and keeps the list. An empty page with no orders shows the empty layout. Otherwise the
        // page is appended.
        if (orderListsResponse.data.list.size() == 0 && !mProductList.isEmpty()) {
            // An empty later page keeps the orders already shown.
            haveNext = false;
        } else if (orderListsResponse.data.list.size() == 0 || orderListsResponse.data.list == null) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);

            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else {

            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);

            // Compares the two page-info strings. totalPage "3" with page "2" leaves haveNext
            // true, while "3" with "3" sets it false. Because this is a string comparison, "03"
            // and "3" count as different.
            if (!orderListsResponse.data.pageInfo.totalPage.equals(orderListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            // New orders are appended; a reload starts from an empty list because every reload
            // path clears mProductList before its request returns.
            mProductList.addAll(orderListsResponse.data.list);
            // A page-1 response rebuilds the layout manager and the adapter over mProductList,
            // after stopping the old adapter's timers and passing in any loaded settings. Later
            // pages only notify the existing adapter.
            if ("1".equals(orderListsResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager
                        linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);

                cancelOrderCount();
                rvDiscoverListAdapter = new RVOrderListAdapter(mProductList, getActivity());
                if (publicSettingsResponse != null) {
                    rvDiscoverListAdapter.publicSettingsResponse = publicSettingsResponse;
                }
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {

                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }

        // Both layouts finish refresh and load-more regardless of which one started, so the
        // spinner stops on whichever is visible.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();

        // Re-attaches every listener because the page-1 branch may have just installed a new
        // adapter.
        initClick();

        isNeedRefresh = true;

    }

    /**
     * ButterKnife.reset nulls the view fields, while EventBus stays registered until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Stops the timers of the current adapter and removes the EventBus subscription registered in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rvDiscoverListAdapter != null) {
            rvDiscoverListAdapter.cancelAllTimers();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
