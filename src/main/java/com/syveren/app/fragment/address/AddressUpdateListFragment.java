/*
 * Lists the user's saved addresses in pages of ten so that one can be picked as the new delivery
 * address of an order. Tapping a row sends an order-address update for the order decoded from the
 * third argument, then finishes the activity on success. Every list load (resume, pull-to-refresh,
 * load-more, and the reload after a default toggle or a delete) calls doUser_addressLists with
 * this fragment as listener. callback appends each page to mProductList, switches between the list
 * layout and the empty layout, and sets haveNext from pageInfo. Row and bottom-button listeners
 * are attached from callback, so they exist only after the first response arrives.
 */
package com.syveren.app.fragment.address;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.address.LVAddressListAdapter;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.OrderUpdate_addressRequest;
import com.alrono.api.request.User_addressDeleteRequest;
import com.alrono.api.request.User_addressListsRequest;
import com.alrono.api.request.User_addressUpdateRequest;
import com.alrono.api.response.User_addressListsResponse;
import com.alrono.api.table.OrderTable;
import com.alrono.api.table.User_addressTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择地址以修改订单的收货地址
 */
public class AddressUpdateListFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    /**
     * Copied into the adapter's type field each time an adapter is built.
     */
    private String mParam2;
    /**
     * Holds the order as JSON; onCreateView decodes it into orderTable.
     */
    private String mParam3;
    @InjectView(R.id.lv_address)
    MyListView2 rvHome;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.tv_add_address)
    TextView tvAddAddress;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    private User_addressListsRequest userAddressListsRequest;
    private User_addressListsResponse userAddressListsResponse;
    LVAddressListAdapter rvHomeListAdapter;
    private ArrayList<User_addressTable> mProductList;
    /**
     * Recomputed on each non-empty response; load-more only sends a request while this is true.
     */
    private boolean haveNext = true;//是否有下一页数据
    TipDialog tipDialog;
    User_addressTable userAddressTable;
    /**
     * Its id is the order whose delivery address a row tap changes. Gson returns null for a null
     * string, so this stays null when no third argument was passed.
     */
    private OrderTable orderTable;
    OrderUpdate_addressRequest orderUpdateAddressRequest;

    public static AddressUpdateListFragment newInstance(String param1, String param2, String param3) {
        // Writes a static flag on PopActivity before the fragment is built, so any code reading
        // that flag afterwards sees false.
        PopActivity.gShowNavigationBar = false;
        AddressUpdateListFragment fragment = new AddressUpdateListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_address, container, false);
        // Must run before any injected view field is used below.
        ButterKnife.inject(this, v);
        orderTable=new Gson().fromJson(mParam3,OrderTable.class);
        topMenuTextTitle.setText("收货地址");
        // Both refresh layouts use this fragment as their listener, so pulling on either the list
        // layout or the empty layout runs the same refresh and load-more code.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // Starts with an empty list; the first rows arrive from the request sent in onResume.
        initData();
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<>();
        // The adapter holds mProductList itself, so clearing or appending to the list followed by
        // notifyDataSetChanged updates the rows.
        rvHomeListAdapter = new LVAddressListAdapter(mProductList, getActivity());
        rvHomeListAdapter.type = mParam2;
        rvHome.setAdapter(rvHomeListAdapter);
    }

    /**
     * Called after every list response, so each call replaces the previous listeners. The bottom
     * listener must be set again whenever callback creates a new adapter for page 1.
     */
    private void initClick() {
        rvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed only inside the success callback below.
                    myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                    myProgressDialog.show();
                    orderUpdateAddressRequest=new OrderUpdate_addressRequest();
                    orderUpdateAddressRequest.address_id=mProductList.get(position).id;
                orderUpdateAddressRequest.order_id=orderTable.id;
                // A separate listener is used so that the order-update reply is not parsed as an
                // address list by this fragment's callback.
                apiClient.doOrderUpdate_address(orderUpdateAddressRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject object) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (myProgressDialog != null && myProgressDialog.isShowing())
                                myProgressDialog.dismiss();
                            toast("修改订单地址成功");
                            // Closes the hosting activity, which ends the selection once the order
                            // points to the chosen address.
                            getActivity().finish();
                        }
                    }
                });
            }
        });
        rvHomeListAdapter.setOnBottomItemListener(new LVAddressListAdapter.OnBottomItemListener() {
            @Override
            public void onBottomClick(String type, final int position) {
                if (type.equals("0")) {//点击编辑
                    // Opens the add screen in mode "1" with the tapped address as JSON and the
                    // loaded count as a string; for example, three loaded rows pass "3".
                    final AddressAddFragment addressAddFragment = AddressAddFragment.newInstance("1", new Gson().toJson(mProductList.get(position)), "" + mProductList.size());
                    startActivityWithFragment(addressAddFragment);

                } else if (type.equals("1")) {//点击删除
                    tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除该地址？", true, new TipDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean isCancel) {
                            // The delete request runs only when the dialog closes without
                            // cancelling.
                            if(!isCancel){
                                deleteAddressItem(position);
                            }
                        }

                    });
                    tipDialog.show();
                } else {//默认地址
                    updateAddressDefault(position);
                }
            }
        });
    }

    /**
     * Runs only when more than one address is loaded; with zero or one row, the tap does nothing.
     * The flag is flipped locally before sending: "1" becomes "0", and any other value becomes
     * "1". The whole row is then sent as the update data.
     */
    private void updateAddressDefault(final int position) {
        if (mProductList.size() > 1) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            User_addressUpdateRequest userAddressUpdateRequest = new User_addressUpdateRequest();
            userAddressUpdateRequest.id = mProductList.get(position).id;
            if (mProductList.get(position).is_default.equals("1")) {
                mProductList.get(position).is_default = "0";
            } else {
                mProductList.get(position).is_default = "1";
            }
            userAddressUpdateRequest.data = mProductList.get(position);
            apiClient.doUser_addressUpdate(userAddressUpdateRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // On success the list is emptied and page 1 is requested again. A new
                        // request object is built, so load-more restarts counting from page 1.
                        mProductList.clear();
                        rvHomeListAdapter.notifyDataSetChanged();
                        userAddressListsRequest = new User_addressListsRequest();
                        userAddressListsRequest.pageParams = new PageParamsData();
                        userAddressListsRequest.pageParams.page = "1";
                        userAddressListsRequest.pageParams.perPage = "10";
                        apiClient.doUser_addressLists(userAddressListsRequest, AddressUpdateListFragment.this);
                    }
                }
            });
        }
    }

    /**
     * Deletes by the row's id, then reloads page 1 the same way as the default toggle does. The
     * progress dialog is dismissed in this fragment's callback.
     */
    private void deleteAddressItem(int position) {
        myProgressDialog = new MyProgressDialog(getActivity(), "删除中");
        myProgressDialog.show();
        User_addressDeleteRequest user_addressDeleteRequest = new User_addressDeleteRequest();
        user_addressDeleteRequest.id = mProductList.get(position).id;
        apiClient.doUser_addressDelete(user_addressDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mProductList.clear();
                    rvHomeListAdapter.notifyDataSetChanged();
                    userAddressListsRequest = new User_addressListsRequest();
                    userAddressListsRequest.pageParams = new PageParamsData();
                    userAddressListsRequest.pageParams.page = "1";
                    userAddressListsRequest.pageParams.perPage = "10";
                    apiClient.doUser_addressLists(userAddressListsRequest, AddressUpdateListFragment.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the add or edit screen, so changes made
        // there appear. Clearing first matters because callback appends rows rather than replacing
        // them.
        mProductList.clear();
        rvHomeListAdapter.notifyDataSetChanged();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        userAddressListsRequest = new User_addressListsRequest();
        userAddressListsRequest.pageParams = new PageParamsData();
        userAddressListsRequest.pageParams.page = "1";
        userAddressListsRequest.pageParams.perPage = "10";
        apiClient.doUser_addressLists(userAddressListsRequest, this);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // Reads the last requested page from the shared request; for example, "2" leads to a
            // request for "3". A fresh PageParamsData replaces the old one while keeping ten items
            // per page.
            int page = Integer.valueOf(userAddressListsRequest.pageParams.page);
            userAddressListsRequest.pageParams = new PageParamsData();
            userAddressListsRequest.pageParams.page = String.valueOf(page + 1);
            userAddressListsRequest.pageParams.perPage = "10";
            apiClient.doUser_addressLists(userAddressListsRequest, this);
        } else {
            // With no further pages, only the loading indicators are stopped and no request is
            // sent.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same reload as onResume, but without a progress dialog, because the refresh layout shows
        // its own indicator.
        mProductList.clear();
        rvHomeListAdapter.notifyDataSetChanged();
        userAddressListsRequest = new User_addressListsRequest();
        userAddressListsRequest.pageParams = new PageParamsData();
        userAddressListsRequest.pageParams.page = "1";
        userAddressListsRequest.pageParams.perPage = "10";
        apiClient.doUser_addressLists(userAddressListsRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        // Handles every address-list response, whichever action triggered it, and does nothing
        // once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing())
                myProgressDialog.dismiss();
            userAddressListsResponse = new User_addressListsResponse(object);
            // An empty page shows the empty layout and hides the list layout, even when earlier
            // pages were already appended to mProductList.
            if (userAddressListsResponse.data.list == null || userAddressListsResponse.data.list.size() == 0) {
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);

                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            } else {
                ptrlSvNo.setVisibility(View.GONE);
                ptrlSv.setVisibility(View.VISIBLE);
                // Compares the page strings; for example, page "2" of totalPage "3" sets haveNext
                // true, and "3" of "3" sets it false.
                if (!userAddressListsResponse.data.pageInfo.totalPage.equals(userAddressListsResponse.data.pageInfo.page)) {
                    haveNext = true;
                } else {
                    haveNext = false;
                }
                mProductList.addAll(userAddressListsResponse.data.list);
                // Page "1" builds a fresh adapter over the same mProductList and applies type
                // again; later pages only notify the existing adapter.
                if ("1".equals(userAddressListsResponse.data.pageInfo.page)) {
                    rvHomeListAdapter = new LVAddressListAdapter(mProductList, getActivity());
                    rvHomeListAdapter.type = mParam2;
                    rvHome.setAdapter(rvHomeListAdapter);
                } else {
                    rvHomeListAdapter.notifyDataSetChanged();
                }
            }
            // Both layouts are stopped on every response, because either layout may have started
            // the refresh or load-more.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishRefresh();
            ptrlSvNo.finishLoadmore();
            // Reattaches the listeners, since page 1 may have just replaced the adapter that held
            // the bottom-button listener.
            initClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        // Opens the add screen in mode "0" with no address JSON and the current row count.
        AddressAddFragment addressAddFragment=AddressAddFragment.newInstance("0",null,""+mProductList.size());
        startActivityWithFragment(addressAddFragment);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Leaves without changing the order's address.
        getActivity().finish();
    }
}
