/*
 * Lists the order items that match one scanned barcode and lets the user mark an item picked or
 * open its order. The barcode arrives as the second newInstance argument. onCreateView binds the
 * list and gives the adapter a list object that is never replaced. Each onResume asks the server
 * again for that barcode, refills the list in place and only then attaches the click handlers
 * through initClick. Marking an item picked sends an update and changes the local item only after
 * the server answers.
 */
package com.syveren.app.fragment.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.scan.ScanProductListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.order.CancelOrderDetailFragment;
import com.syveren.app.fragment.order.SendOrderDetailFragment;
import com.syveren.app.fragment.order.UnPayOrderDetailFragment;
import com.syveren.app.fragment.order.UnSendOrderDetailFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Order_itemPick_listRequest;
import com.alrono.api.request.Order_itemUpdate_pick_statusRequest;
import com.alrono.api.response.Order_itemPick_listResponse;
import com.alrono.api.table.Order_itemTable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 扫码列表界面
 */
public class ScanListResultFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.lv_scan_product)
    ListView lvScanProduct;

    ScanProductListAdapter scanProductListAdapter;
    ArrayList<Order_itemTable> list;

    Order_itemPick_listRequest orderItemPickListRequest;
    private Order_itemPick_listResponse orderItemPickListResponse;

    private Order_itemUpdate_pick_statusRequest orderItemUpdatePickStatusRequest;


    /**
     * Sets the static navigation flag and title shared by all fragments, then stores the two
     * arguments; ScanProductBarFragment passes a JSON copy of its lookup result as the first
     * argument and the barcode as the second.
     */
    public static ScanListResultFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "扫码结果";
        ScanListResultFragment fragment = new ScanListResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ScanListResultFragment() {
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
        View v = inflater.inflate(R.layout.fg_syveren_scan_list_result, container, false);
        ButterKnife.inject(this, v);
        initView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any dialog still showing from an earlier resume is closed before a new one replaces the
        // field, so the reference to it is not lost while it is visible.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        orderItemPickListRequest = new Order_itemPick_listRequest();
        // The query is keyed only by the barcode argument, so each return to this screen reloads
        // the items from the server.
        orderItemPickListRequest.barcode = mParam2;
        apiClient.doOrder_itemPick_list(orderItemPickListRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {
                // The answer can arrive after the user has left; with no live activity the result
                // is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                orderItemPickListResponse = new Order_itemPick_listResponse(obj);
                if (orderItemPickListResponse != null) {
                    // The list is refilled in place rather than replaced, because the adapter was
                    // built around this same list object in initView and would not see a new one.
                    list.clear();
                    list.addAll(orderItemPickListResponse.data.list);
                    scanProductListAdapter.notifyDataSetChanged();
                }
                // Handlers are attached only once data has loaded, and again after every reload;
                // the item click listener set here replaces the earlier one.
                initClick();
            }
        });

    }

    @Override
    public void callback(JSONObject obj) {

    }

    /**
     * Runs from onCreateView, which comes before onResume, so the list and the adapter exist
     * before the first server answer is applied to them.
     */
    private void initView() {
        list = new ArrayList<Order_itemTable>();
        scanProductListAdapter = new ScanProductListAdapter(list, getContext());
        lvScanProduct.setAdapter(scanProductListAdapter);
    }

    private void initClick() {
        scanProductListAdapter.setOnChangeStatus(new ScanProductListAdapter.OnChangeStatus() {
            @Override
            public void clickChangeStatus(final int position) {
                // An item whose pick_status is null, empty or anything other than "1" gets an
                // update request; an item already at "1" is ignored, so once the first request has
                // succeeded, further taps send nothing.
                if (TextUtils.isEmpty(list.get(position).pick_status) || !list.get(position).pick_status.equals("1")) {
                    myProgressDialog = new MyProgressDialog(getContext(), "加载中");
                    myProgressDialog.show();
                    orderItemUpdatePickStatusRequest = new Order_itemUpdate_pick_statusRequest();
                    orderItemUpdatePickStatusRequest.order_item_id = list.get(position).id;
                    orderItemUpdatePickStatusRequest.pick_status = "1";
                    apiClient.doOrder_itemUpdate_pick_status(orderItemUpdatePickStatusRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject obj) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            // The local item is set to "1" only after the server answers, so it
                            // keeps its old status while the request is pending.
                            list.get(position).pick_status = "1";
                            scanProductListAdapter.notifyDataSetChanged();
                            ToastView.showMessage(getContext(), "拣货成功");
                        }
                    });

                }
            }
        });
        lvScanProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order status chooses the detail screen: "0" opens the unpaid view, "1" or "10"
                // the unsent view, "2" to "5" the sent view and "9" the cancelled view, and any
                // other status opens nothing. Each screen gets the item's order_id as its second
                // argument.
                if (list.get(position).status.equals("0")) {
                    UnPayOrderDetailFragment unPayOrderDetailFragment = UnPayOrderDetailFragment.newInstance(null, list.get(position).order_id);
                    startActivityWithFragment(unPayOrderDetailFragment);
                } else if (list.get(position).status.equals("1") || list.get(position).status.equals("10")) {
                    UnSendOrderDetailFragment unSendOrderDetailFragment = UnSendOrderDetailFragment.newInstance(null, list.get(position).order_id);
                    startActivityWithFragment(unSendOrderDetailFragment);
                } else if (list.get(position).status.equals("2") || list.get(position).status.equals("3")
                        || list.get(position).status.equals("4") || list.get(position).status.equals("5")) {
                    SendOrderDetailFragment sendOrderDetailFragment = SendOrderDetailFragment.newInstance(null, list.get(position).order_id);
                    startActivityWithFragment(sendOrderDetailFragment);
                } else if (list.get(position).status.equals("9")) {
                    CancelOrderDetailFragment cancelOrderDetailFragment = CancelOrderDetailFragment.newInstance(null, list.get(position).order_id);
                    startActivityWithFragment(cancelOrderDetailFragment);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is closed before the view is torn down, so it does not stay on
        // screen over a destroyed view.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
