/*
 * Shows the user's shipping addresses in a paged, pull-to-refresh list and lets the user pick,
 * edit, delete or toggle the default address. Every list load goes through doUser_addressLists
 * with this fragment as listener. callback appends each page to mProductList, switches between the
 * list layout ptrlSv and the empty layout ptrlSvNo, records haveNext and reattaches click
 * handlers. Reloads in onResume, onRefresh, and after a delete or default toggle clear the list
 * and request page 1, while onLoadmore advances the page kept in userAddressListsRequest. mParam1
 * chooses which EventBus events announce a selection and the return, and mParam2 is handed to the
 * adapter as its type.
 */
package com.syveren.app.fragment.address;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syveren.app.event.AddressCalculateEvent;
import com.syveren.app.event.AddressEvent;
import com.syveren.app.event.ParamChangeEvent;
import com.syveren.app.event.ParamChangeSecondEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.User_addressDeleteRequest;
import com.alrono.api.request.User_addressListsRequest;
import com.alrono.api.request.User_addressUpdateRequest;
import com.alrono.api.response.User_addressListsResponse;
import com.alrono.api.table.User_addressTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 收货地址列表
 */
public class AddressListFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener{
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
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

    //选择地址后发送的事件：0 发送 AddressEvent，1 发送 AddressCalculateEvent
    private String mParam1;
    /**
     * Copied into the adapter's type field each time an adapter is built, in initData and on every
     * page-1 response.
     */
    private String mParam2;

    /**
     * Replaced by a new instance whenever page 1 arrives, so the bottom-item listener set in
     * initClick must be attached again; callback does that on every response.
     */
    LVAddressListAdapter rvHomeListAdapter;
    private ArrayList<User_addressTable> mProductList;
    private User_addressListsRequest userAddressListsRequest;
    private User_addressListsResponse userAddressListsResponse;
    /**
     * Set from pageInfo only when a non-empty page arrives; an empty response leaves the previous
     * value.
     */
    private boolean haveNext=true;
    User_addressTable userAddressTable;
    TipDialog tipDialog;


    /**
     * The params travel in the arguments bundle so they are restored when the system re-creates
     * the fragment; onCreate reads them back.
     */
    public static AddressListFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false; //关闭 activity 导航栏
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddressListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, so no selection events are posted and the
        // adapter type is null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fg_syveren_address, container, false);
        // Must run before any view field is touched below; it assigns them and sets the two click
        // handlers.
        ButterKnife.inject(this,v);
        topMenuTextTitle.setText("收货地址");
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // Only builds the empty list and the first adapter; the first fetch happens in onResume.
        initData();
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<>();
        rvHomeListAdapter = new LVAddressListAdapter(mProductList, getActivity());
        rvHomeListAdapter.type=mParam2;
        rvHome.setAdapter(rvHomeListAdapter);

    }

    /**
     * Runs at the end of every callback. The item listener is reset on the list view, and the
     * bottom-item listener is set on whichever adapter is current.
     */
    private void initClick(){
        rvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!TextUtils.isEmpty(mParam1)){
                    if(!TextUtils.isEmpty(mParam1)){
                        // "0" posts ParamChangeEvent then AddressEvent with the tapped address,
                        // and "1" posts the Second and Calculate pair. Any other non-empty value
                        // posts nothing but still closes the activity.
                        if(mParam1.equals("0")){
                            EventBus.getDefault().post(new ParamChangeEvent("NO"));
                            EventBus.getDefault().post(new AddressEvent("OK", mProductList.get(position)));
                        }else if(mParam1.equals("1")){
                            EventBus.getDefault().post(new ParamChangeSecondEvent("NO"));
                            EventBus.getDefault().post(new AddressCalculateEvent("OK", mProductList.get(position)));
                        }
                    }

                    // Reached only when mParam1 is non-empty; with an empty mParam1 tapping an
                    // item does nothing.
                    getActivity().finish();
                }
            }
        });

        rvHomeListAdapter.setOnBottomItemListener(new LVAddressListAdapter.OnBottomItemListener() {
            @Override
            public void onBottomClick(String type, int position) {
                // Type "0" edits, "1" asks for confirmation and deletes, and anything else toggles
                // the default flag. Editing passes mode "1", the address as JSON and the loaded
                // count as a string, e.g. "3" for three rows.
                if(type.equals("0")){
                    //编辑跳转
                    AddressAddFragment addressAddFragment = AddressAddFragment.newInstance("1",new Gson().toJson(mProductList.get(position)),""+mProductList.size());
                    startActivityWithFragment(addressAddFragment);
                }else if(type.equals("1")){
                    // Deletion runs only when the dialog reports isCancel as false.
                    tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除该地址？", true, new TipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel) {
                            if (!isCancel) {
                                // position is read again when the user confirms, so mProductList
                                // must not change between the tap and the confirmation.
                                deleteAddressItem(position);
                            }
                        }
                    });
                    tipDialog.show();
                }else{
                    //设置默认 状态更新
                    updateAddressDefault(position);
                }


            }
        });
    }

    private void updateAddressDefault(int position) {
        // With one or zero loaded addresses the toggle is ignored and no progress dialog is shown.
        // The count covers only the pages loaded so far.
        if(mProductList.size()>1) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            User_addressUpdateRequest userAddressUpdateRequest = new User_addressUpdateRequest();
            userAddressUpdateRequest.id=mProductList.get(position).id;
            // 切换是否为默认地址："1" 是，"0" 否
            if(mProductList.get(position).is_default.equals("1")){
                // The item in mProductList is changed in place before the request is sent, and
                // that whole changed object goes out as the update data.
                mProductList.get(position).is_default="0";
            }else{
                mProductList.get(position).is_default="1";
            }

            userAddressUpdateRequest.data = mProductList.get(position);
            // On success the listener reloads page 1. The progress dialog shown above is dismissed
            // by the list callback that follows, not by this listener.
            apiClient.doUser_addressUpdate(userAddressUpdateRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // Skips view updates when the activity has gone away between the request and
                    // its response.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mProductList.clear();
                        rvHomeListAdapter.notifyDataSetChanged();
                        // 获取收货地址列表
                        userAddressListsRequest = new User_addressListsRequest();
                        userAddressListsRequest.pageParams = new PageParamsData();
                        userAddressListsRequest.pageParams.page = "1";
                        userAddressListsRequest.pageParams.perPage = "10";
                        apiClient.doUser_addressLists(userAddressListsRequest, AddressListFragment.this);
                    }
                }
            });
        }
    }


    private void deleteAddressItem(int position){
        myProgressDialog = new MyProgressDialog(getActivity(), "删除中");
        myProgressDialog.show();
        User_addressDeleteRequest user_addressDeleteRequest=new User_addressDeleteRequest();
        user_addressDeleteRequest.id=mProductList.get(position).id;

        // As with the toggle, the "删除中" dialog is dismissed only by the list callback of the
        // reload that follows.
        apiClient.doUser_addressDelete(user_addressDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mProductList.clear();
                    rvHomeListAdapter.notifyDataSetChanged();
                    // 获取收货地址列表
                    userAddressListsRequest = new User_addressListsRequest();
                    userAddressListsRequest.pageParams=new PageParamsData();
                    userAddressListsRequest.pageParams.page="1";
                    userAddressListsRequest.pageParams.perPage="10";
                    apiClient.doUser_addressLists(userAddressListsRequest, AddressListFragment.this);
                }

            }
        });

    }


    /**
     * Reloads from page 1 on every resume, so edits made on the add or edit screen show up when
     * its activity finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取地址列表
        mProductList.clear();
        // Clearing first matters because callback appends with addAll; without it page 1 would be
        // added after the old rows.
        rvHomeListAdapter.notifyDataSetChanged();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        // 获取收货地址列表
        userAddressListsRequest = new User_addressListsRequest();
        userAddressListsRequest.pageParams = new PageParamsData();
        userAddressListsRequest.pageParams.page = "1";
        userAddressListsRequest.pageParams.perPage = "10";
        apiClient.doUser_addressLists(userAddressListsRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if(haveNext){
            // Reads the last requested page from the reused request, e.g. after page "2" the next
            // call asks for "3". A reload replaces the request, which restarts counting at 1.
            int page = Integer.valueOf(userAddressListsRequest.pageParams.page);
            userAddressListsRequest.pageParams = new PageParamsData();
            userAddressListsRequest.pageParams.page = String.valueOf(page + 1);
            userAddressListsRequest.pageParams.perPage = "10";
            apiClient.doUser_addressLists(userAddressListsRequest, AddressListFragment.this);
        }else{
            // Nothing more to fetch, so both layouts stop their load-more spinners.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mProductList.clear();
        rvHomeListAdapter.notifyDataSetChanged();
        // 获取收货地址列表
        userAddressListsRequest = new User_addressListsRequest();
        userAddressListsRequest.pageParams = new PageParamsData();
        userAddressListsRequest.pageParams.page = "1";
        userAddressListsRequest.pageParams.perPage = "10";
        apiClient.doUser_addressLists(userAddressListsRequest, AddressListFragment.this);
    }

    @Override
    public void callback(JSONObject object) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()){
                myProgressDialog.dismiss();
            }

            // The raw JSON is parsed into the typed response; the code below expects data and
            // pageInfo to be present.
            userAddressListsResponse = new User_addressListsResponse(object);
            //判断是否有地址
            if (userAddressListsResponse.data.list != null && userAddressListsResponse.data.list.size() != 0) {
                ptrlSvNo.setVisibility(View.GONE);
                ptrlSv.setVisibility(View.VISIBLE);

                //判断当前页是否是最后一页
                if(!userAddressListsResponse.data.pageInfo.totalPage.equals(userAddressListsResponse.data.pageInfo.page)){
                    haveNext=true;
                }else{
                    haveNext=false;
                }
                mProductList.addAll(userAddressListsResponse.data.list);
                // Page 1 builds a fresh adapter over the same mProductList and sets it on the list
                // view; later pages only notify the existing adapter.
                if ("1".equals(userAddressListsResponse.data.pageInfo.page)) {
                    rvHomeListAdapter = new LVAddressListAdapter(mProductList, getActivity());
                    rvHomeListAdapter.type=mParam2;
                    rvHome.setAdapter(rvHomeListAdapter);
                } else {
                    rvHomeListAdapter.notifyDataSetChanged();
                }
            }else {
                // An empty page, even a later one, switches to the empty layout while mProductList
                // keeps any earlier rows.
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            }
            // Both layouts are finished whichever one is visible, because either may be the one
            // the user pulled.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishRefresh();
            ptrlSvNo.finishLoadmore();
            // Called on every response so a page-1 adapter gets its bottom-item listener.
            initClick();
            // Posts the "OK" variant of the parameter event after each load. An item tap posts
            // "NO" before the chosen address, and back posts "OK" again.
            if(!TextUtils.isEmpty(mParam1)) {
                if(mParam1.equals("0")){
                    EventBus.getDefault().post(new ParamChangeEvent("OK"));
                }else if(mParam1.equals("1")){
                    EventBus.getDefault().post(new ParamChangeSecondEvent("OK"));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields. They must not be used until onCreateView runs again.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes no address JSON and the loaded count as a string, e.g. "0" when the list is empty.
     */
    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        //去到添加地址的 fragment，0 表示新增
        AddressAddFragment addressAddFragment = AddressAddFragment.newInstance("0",
                null,""+mProductList.size());
        startActivityWithFragment(addressAddFragment);
    }

    /**
     * Posts the same "OK" event as the end of callback for the current mode, then finishes the
     * hosting activity instead of popping only this fragment.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        if(!TextUtils.isEmpty(mParam1)) {
            if (mParam1.equals("0")) {
                EventBus.getDefault().post(new ParamChangeEvent("OK"));
            } else if (mParam1.equals("1")) {
                EventBus.getDefault().post(new ParamChangeSecondEvent("OK"));
            }
        }
        getActivity().finish();
    }
}
