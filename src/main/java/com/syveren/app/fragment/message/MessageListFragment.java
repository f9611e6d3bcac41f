/*
 * Shows a paged list of system messages loaded through ApiClient, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. onCreateView binds views, opens a progress dialog and, for
 * a ready user, requests page 1 at ten rows per page. onRefresh restarts from page 1 and
 * onLoadmore asks for the next page. Each response lands in callback, which appends to the shared
 * mList, decides via haveNext whether more pages exist, and stops the refresh spinners. request,
 * mList, haveNext and mMessageAdapter carry this state between the calls.
 */
package com.syveren.app.fragment.message;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.message.MessageListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.fragment.BackHandledFragment;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.MessageSystem_message_listRequest;
import com.alrono.api.response.MessageSystem_message_listResponse;
import com.alrono.api.table.MessageTable;
import com.daimajia.swipe.util.Attributes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageListFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.collect_list)
    MyListView2 mMessages;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty_subtext)
    TextView mEmptySubtext;
    /**
     * Written by callback from the response's page info; onLoadmore only sends a request while it
     * is true.
     */
    boolean haveNext = true;
    /**
     * Backing list for the adapter, which is built over this same instance on page 1, so later
     * pages are appended in place.
     */
    List<MessageTable> mList;
    /**
     * Reused across loads: onLoadmore bumps the page on this object, while onRefresh replaces it.
     */
    MessageSystem_message_listRequest request;
    MessageListAdapter mMessageAdapter;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    private boolean hadIntercept;
    private int position;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public MessageListFragment() {
    }

    /**
     * Sets shared display state (navigation bar flag, title, empty top-right text) before building
     * the fragment.
     */
    public static MessageListFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "系统通知";
        BackHandledFragment.topRightText = "";
        MessageListFragment fragment = new MessageListFragment();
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_message_list, container, false);
        // Must run before the listener line below, since ptrlSv is null until the views are
        // injected.
        ButterKnife.inject(this, v);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        llEmptyText.setText("暂无数据");
        mEmptySubtext.setText("");
        // Without a ready user no request is sent and no callback will dismiss the dialog, so it
        // is dismissed here and the empty panel is shown.
        if (UserController.getInstance().isUserReady()) {
            mList = new ArrayList<>();
            request = new MessageSystem_message_listRequest();
            request.pageParams = new PageParamsData();
            request.pageParams.page = "1";
            request.pageParams.perPage = "10";
            apiClient.doMessageSystem_message_list(request, this);
            // Hides the empty panel while the first page loads; callback shows it again if the
            // page is empty.
            initUI(true);
        } else {
            if (null != myProgressDialog && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            initUI(false);
        }

        return v;
    }

    private void initUI(boolean isUsable) {
        if (isUsable) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears paging state so a later instance of the view starts over with haveNext true.
        request = null;
        haveNext = true;
        mList = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Example: with page "2" and haveNext true, the same request is resent as page "3". When
     * haveNext is false, only the load-more spinner is stopped.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            int page = Integer.valueOf(request.pageParams.page);
            request.pageParams.page = String.valueOf(page + 1);
            apiClient.doMessageSystem_message_list(request, this);
        } else {
            ptrlSv.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        request = new MessageSystem_message_listRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        request.pageParams.perPage = "10";
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
        apiClient.doMessageSystem_message_list(request, this);
    }

    @Override
    public void callback(JSONObject object) {
        // The dialog is dismissed before the ptrlSv check, so it closes even when the view is
        // already reset.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != myProgressDialog && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (ptrlSv == null) {
            return;
        }
        MessageSystem_message_listResponse response = new MessageSystem_message_listResponse(object);
        // Runs for any page, so an empty later page also hides the list, even though mList still
        // holds earlier rows.
        if (null == response.data.list || response.data.list.size() == 0) {
            ptrlSv.setEnableRefresh(true);
            ptrlSv.setEnableLoadmore(false);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getActivity().getString(R.string.text_no_content));
            mMessages.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
        } else {
            ptrlSv.setEnableRefresh(true);
            ptrlSv.setEnableLoadmore(true);
            llEmpty.setVisibility(View.GONE);
            mMessages.setVisibility(View.VISIBLE);

            // Page numbers are compared as strings. With totalPage "3", page "1" gives haveNext
            // true and page "3" gives false.
            if (!response.data.pageInfo.totalPage.equals(response.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();
            }


            mList.addAll(response.data.list);
            // Page 1 gets a new adapter over mList in Single swipe mode; later pages only notify
            // the existing adapter of the appended rows.
            if ("1".equals(response.data.pageInfo.page)) {
                mMessageAdapter = new MessageListAdapter(getActivity(), mList);
                mMessageAdapter.setMode(Attributes.Mode.Single);
                mMessages.setAdapter(mMessageAdapter);
                ptrlSv.finishRefresh();
            } else {
                mMessageAdapter.notifyDataSetChanged();
            }

            // Called on both paths so whichever spinner started the request stops.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
        }
        // Runs after every response, so an adapter newly built for page 1 also gets a delete
        // listener.
        initClick();
    }

    private void initClick() {
        // no adapter yet when the first page came back empty
        if (mMessageAdapter == null) {
            return;
        }
        // Replaces any listener set on this adapter by an earlier response.
        mMessageAdapter.setInDeleteItemListener(new MessageListAdapter.InDeleteItemListener() {
            @Override
            public void deleteItem(int position) {

            }
        });
    }


    /**
     * onButtonPressed forwards a URI to mListener when it is set; onDetach clears it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
