/*
 * Shows one status's page of red-packet entries, with pull-to-refresh and load-more, and can
 * return a chosen entry to the calling activity. onCreateView binds the views, builds the adapter
 * over quanTables and sends the page-1 request; onRefresh, onLoadmore and refresh reissue
 * quanListsRequest, and every response lands in callback. callback appends to quanTables, sets
 * haveNext from the page info, and switches between the list layout and the empty layout. mParam1
 * turns on selection and mParam2 is the status sent with each request; refresh replaces mParam2
 * when the parent pager changes tab.
 */
package com.syveren.app.fragment.quan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.quan.QuanListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.usernew.UserNewInviteCodeFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.QuanListsRequest;
import com.alrono.api.response.QuanListsResponse;
import com.alrono.api.table.QuanTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

//红包列表-选择红包
public class QuanFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.llInvite)
    LinearLayout llInvite;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Handed to the adapter as isHidden; when non-empty, initClick lets a row be picked.
     */
    private String mParam1;
    private String mParam2;//红包状态参数

    /**
     * Starts true, so a load-more before any response still asks for the next page; callback
     * updates it from each non-empty response.
     */
    private boolean haveNext = true;//是否有下一页
    private QuanListsRequest quanListsRequest;//红包列表请求
    private QuanListsResponse quanListsResponse;//红包列表返回
    /**
     * The one list instance given to every adapter, so clearing or appending here shows in the
     * list after notifyDataSetChanged.
     */
    private ArrayList<QuanTable> quanTables;//红包列表数据
    private QuanListAdapter quanListAdapter;//红包列表适配器
    @InjectView(R.id.lvQuan)
    ListView lvQuan;//红包列表
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;//下拉刷新
    /**
     * Holds the empty view; callback decides which of ptrlSv and ptrlSvNo is visible.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;//下拉刷新

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment QuanFragment.
     */
    public static QuanFragment newInstance(String param1, String param2) {
        //关闭底部导航条
        PopActivity.gShowNavigationBar = false;
        QuanFragment fragment = new QuanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Keeping the params in the arguments Bundle lets onCreate read them back, including after
        // the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both params stay null: rows cannot be picked and the requests carry a
        // null status.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_quan, container, false);
        // Must run before the listener and adapter setup below, which use the injected fields.
        ButterKnife.inject(this, v);
        //添加刷新监听
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        //初始化红包列表
        initData();
        //显示加载中对话框
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        // Dismissed by callback when the first response arrives.
        myProgressDialog.show();
        //发送红包列表请求
        quanListsRequest = new QuanListsRequest();
        // First request is page "1" with 10 per page; onLoadmore later reads these strings back.
        quanListsRequest.pageParams = new PageParamsData();
        quanListsRequest.pageParams.perPage = "10";
        quanListsRequest.pageParams.page = "1";
        quanListsRequest.status = mParam2;
        apiClient.doQuanLists(quanListsRequest, this);
        return v;
    }

    /**
     * Gives the list an empty adapter before any data arrives; callback swaps in a fresh one when
     * page 1 comes back.
     */
    private void initData() {
        quanTables = new ArrayList<>();
        quanListAdapter = new QuanListAdapter(quanTables, getActivity());
        quanListAdapter.isHidden = mParam1;//是否可以点击
        quanListAdapter.currentType = mParam2;//红包状态
        lvQuan.setAdapter(quanListAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // Steps the page string by one, e.g. "2" becomes "3". The fresh PageParamsData keeps
            // the per-page size.
            int page = Integer.valueOf(quanListsRequest.pageParams.page);
            String perPage = quanListsRequest.pageParams.perPage;
            quanListsRequest.pageParams = new PageParamsData();
            quanListsRequest.pageParams.page = String.valueOf(page + 1);
            quanListsRequest.pageParams.perPage = perPage;
            quanListsRequest.status = mParam2;
            apiClient.doQuanLists(quanListsRequest, this);
        } else {
            // No request will follow, so both layouts' load-more indicators are stopped here.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing first means the page-1 response in callback starts from an empty list instead
        // of being appended to old rows.
        quanTables.clear();
        quanListAdapter.notifyDataSetChanged();
        quanListsRequest = new QuanListsRequest();
        quanListsRequest.pageParams = new PageParamsData();
        quanListsRequest.pageParams.page = "1";
        quanListsRequest.pageParams.perPage = "10";
        quanListsRequest.status = mParam2;
        apiClient.doQuanLists(quanListsRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        // Responses that arrive after the activity is gone or finishing, or after the views are reset, are dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            if (ptrlSv == null) {
                return;
            }
            // Parsed into a fresh response object on every call, so only the latest page is held.
            quanListsResponse = new QuanListsResponse(object);
            // A null or empty list switches to the empty layout when nothing is loaded yet, and leaves haveNext as it was.
            if (quanListsResponse.data.list == null || quanListsResponse.data.list.size() == 0) {
                if (quanTables.isEmpty()) {
                    ptrlSv.setVisibility(View.GONE);
                    ptrlSvNo.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                ptrlSvNo.setVisibility(View.GONE);
                ptrlSv.setVisibility(View.VISIBLE);
                // pageInfo strings are compared as text, e.g. totalPage "3" with page "1" keeps
                // haveNext true, while page "3" sets it false.
                if (!quanListsResponse.data.pageInfo.totalPage.equals(quanListsResponse.data.pageInfo.page)) {
                    haveNext = true;
                } else {
                    haveNext = false;
                }
                // Rows are appended, so each load-more page extends what is already shown.
                quanTables.addAll(quanListsResponse.data.list);

                // On page "1" a new adapter is built over the same quanTables list; later pages
                // only notify the existing adapter.
                if ("1".equals(quanListsResponse.data.pageInfo.page)) {
                    quanListAdapter = new QuanListAdapter(quanTables, getActivity());
                    quanListAdapter.isHidden = mParam1;
                    quanListAdapter.currentType = mParam2;
                    lvQuan.setAdapter(quanListAdapter);
                } else {
                    quanListAdapter.notifyDataSetChanged();
                }
            }
            // Both layouts are finished whichever one started the refresh or load-more, so no
            // indicator stays spinning.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishRefresh();
            ptrlSvNo.finishLoadmore();
            // Runs after every response, each time replacing the item-click listener set before.
            initClick();

        }

    }

    /**
     * Only when mParam1 is non-empty and the row's status is "1" or "2" does a tap do anything:
     * the row's price and id go back under result code 1111 and the activity finishes. position
     * indexes quanTables directly.
     */
    private void initClick() {
        lvQuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //携带红包金额和id返回上一页
                if (!TextUtils.isEmpty(mParam1)) {
                    if (quanTables.get(position).status.equals("1") || quanTables.get(position).status.equals("2")) {
                        Intent intent = new Intent();
                        intent.putExtra("quanPrice", quanTables.get(position).price);
                        intent.putExtra("quan_id", quanTables.get(position).id);
                        getActivity().setResult(1111, intent);

                        getActivity().finish();
                    }
                }

            }
        });
    }

    /**
     * Called by QuanTotalFragment when a tab is selected. mParam2 is stored before the activity
     * check, so later refresh and load-more requests use the new status even if this reload does
     * not run.
     */
    public void refresh(String type) {
        mParam2 = type;
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                myProgressDialog.show();
                quanTables.clear();
                quanListAdapter.notifyDataSetChanged();
                quanListsRequest = new QuanListsRequest();
                quanListsRequest.pageParams = new PageParamsData();
                quanListsRequest.pageParams.page = "1";
                quanListsRequest.pageParams.perPage = "10";
                quanListsRequest.status = mParam2;
                apiClient.doQuanLists(quanListsRequest, this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * ButterKnife.reset nulls the injected views, which callback checks through ptrlSv.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to llInvite by the injector's debounced listener; opens the invite-code screen.
     */
    @OnClick(R.id.llInvite)
    public void onViewClicked() {
        UserNewInviteCodeFragment userNewInviteCodeFragment = UserNewInviteCodeFragment.newInstance(null, null);
        startActivityWithFragment(userNewInviteCodeFragment);

    }
}
