package com.syveren.app.fragment.message;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.QiYUBean;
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
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Customer-service message tab. A header row previews the latest customer-service chat message and
 * its unread count. The list below pages through messages ten at a time.
 */
public class MessageKefuFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    boolean haveNext = true;
    List<MessageTable> mList;

    View headView;
    TextView tvMsgContent, tvMsgNums;
    RelativeLayout rlKefu;
    LinearLayout llMsgNums;
    MessageSystem_message_listRequest request;
    MessageListAdapter mMessageAdapter;
    @InjectView(R.id.collect_list)
    MyListView2 collectList;

    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public MessageKefuFragment() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * title, topRightText and gShowNavigationBar are static. Setting them here affects whatever
     * reads them next, not only this fragment.
     */
    public static MessageKefuFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "消息";
        BackHandledFragment.topRightText = "";
        MessageKefuFragment fragment = new MessageKefuFragment();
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
        View v = inflater.inflate(R.layout.fg_msg_kefu, container, false);
        ButterKnife.inject(this, v);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        // The header is added before any adapter exists. The adapter is only set later, in
        // callback, when page 1 arrives.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_kefu_msg, null);
        collectList.addHeaderView(headView);
        tvMsgContent = (TextView) headView.findViewById(R.id.tvMsgContent);
        tvMsgNums = (TextView) headView.findViewById(R.id.tvMsgNums);
        rlKefu = (RelativeLayout) headView.findViewById(R.id.rlKefu);
        llMsgNums = (LinearLayout) headView.findViewById(R.id.ll_msg_nums);

        // Registered on every view creation. The listener checks getActivity() because it can fire
        // while the fragment is detached.
        addUnreadCountChangeListener(true);


        rlKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the service is unavailable, the tap does nothing.
                if (Unicorn.isServiceAvailable()) {
                    String title = "代代购";
                    String url = "https://8.163.com/";
                    String text = "代代购";
                    ConsultSource source = new ConsultSource(url, text, "custom information string");
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = UserController.getInstance().getUser().id;

                    // Extra user fields are sent to Unicorn as a JSON array of key/value objects,
                    // in this order. mobile_phone carries only the hidden flag.
                    ArrayList<QiYUBean> userList = new ArrayList<>();
                    QiYUBean qiYUBeanName = new QiYUBean();
                    qiYUBeanName.key = "real_name";
                    qiYUBeanName.value = UserController.getInstance().getUser().id;
                    QiYUBean qiYUBeanMobile = new QiYUBean();
                    qiYUBeanMobile.key = "mobile_phone";
                    qiYUBeanMobile.hidden = true;
                    QiYUBean qiYUBeanEmail = new QiYUBean();
                    qiYUBeanEmail.key = "email";
                    qiYUBeanEmail.value = UserController.getInstance().getUser().email;
                    QiYUBean qiYUBeanAvatar = new QiYUBean();
                    qiYUBeanAvatar.key = "avatar";
                    qiYUBeanAvatar.value = UserController.getInstance().getUser().img;

                    userList.add(qiYUBeanName);
                    userList.add(qiYUBeanMobile);
                    userList.add(qiYUBeanEmail);
                    userList.add(qiYUBeanAvatar);

                    userInfo.data = new Gson().toJson(userList);

                    Unicorn.setUserInfo(userInfo);
                    Unicorn.openServiceActivity(getActivity(), title, source);
                }
            }
        });
        // Dismissed in callback when the first response arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        mList = new ArrayList<>();
        request = new MessageSystem_message_listRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        request.pageParams.perPage = "10";
        apiClient.doMessageSystem_message_list(request, this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the preview reflects messages exchanged in the chat screen.
        // Image messages show a placeholder, and empty content shows the default prompt.
        UnicornMessage UnicornMessage = Unicorn.queryLastMessage();
        if (UnicornMessage != null) {
            if (UnicornMessage.getMsgType() != null) {
                if (UnicornMessage.getMsgType() == MsgTypeEnum.image) {
                    tvMsgContent.setText("[图片]");
                } else if (!TextUtils.isEmpty(UnicornMessage.getContent())) {
                    tvMsgContent.setText(UnicornMessage.getContent());
                } else {
                    tvMsgContent.setText("有什么问题尽管问我哦");
                }
            } else {
                if (!TextUtils.isEmpty(UnicornMessage.getContent())) {
                    tvMsgContent.setText(UnicornMessage.getContent());
                } else {
                    tvMsgContent.setText("有什么问题尽管问我哦");
                }
            }
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void callback(JSONObject object) {
        // A response can arrive after the fragment's activity is gone or finishing, so the views
        // are left alone then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != myProgressDialog && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        MessageSystem_message_listResponse response = new MessageSystem_message_listResponse(object);
        // page and totalPage are compared as strings. Page "3" of totalPage "3" ends paging; page
        // "2" of "3" keeps it open.
        if (!response.data.pageInfo.totalPage.equals(response.data.pageInfo.page)) {
            haveNext = true;
        } else {
            haveNext = false;
        }
        // Results are appended. Only onRefresh clears mList, so pages accumulate in the order they
        // arrive.
        mList.addAll(response.data.list);
        // Page 1 builds a new adapter over the shared mList. Later pages only notify it.
        if ("1".equals(response.data.pageInfo.page)) {
            mMessageAdapter = new MessageListAdapter(getActivity(), mList);
            mMessageAdapter.setMode(Attributes.Mode.Single);
            collectList.setAdapter(mMessageAdapter);
        } else {
            mMessageAdapter.notifyDataSetChanged();
        }
        // Both finish calls are made because either gesture may have started this request.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The same request object is reused, so perPage stays 10 and page "2" becomes "3". No
            // request is sent once haveNext is false.
            int page = Integer.valueOf(request.pageParams.page);
            request.pageParams.page = String.valueOf(page + 1);
            apiClient.doMessageSystem_message_list(request, this);
        } else {
            ptrlSv.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A fresh request restarts at page 1. mList is cleared first so the page-1 response
        // replaces the rows instead of extending them.
        request = new MessageSystem_message_listRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        request.pageParams.perPage = "10";
        mList.clear();
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
        apiClient.doMessageSystem_message_list(request, this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void addUnreadCountChangeListener(boolean add) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    /**
     * Runs on every unread-count change. It repeats the onResume preview logic and shows the badge
     * only for a nonzero count.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int unreadCount) {
            if (getActivity() != null) {
                UnicornMessage UnicornMessage = Unicorn.queryLastMessage();
                if (UnicornMessage != null) {
                    if (UnicornMessage.getMsgType() != null) {
                        if (UnicornMessage.getMsgType() == MsgTypeEnum.image) {
                            tvMsgContent.setText("[图片]");
                        } else if (!TextUtils.isEmpty(UnicornMessage.getContent())) {
                            tvMsgContent.setText(UnicornMessage.getContent());
                        } else {
                            tvMsgContent.setText("有什么问题尽管问我哦");
                        }
                    } else {
                        if (!TextUtils.isEmpty(UnicornMessage.getContent())) {
                            tvMsgContent.setText(UnicornMessage.getContent());
                        } else {
                            tvMsgContent.setText("有什么问题尽管问我哦");
                        }
                    }
                }
                if (unreadCount != 0) {
                    llMsgNums.setVisibility(View.VISIBLE);
                    tvMsgNums.setText(unreadCount + "");
                } else {
                    llMsgNums.setVisibility(View.GONE);
                }
            }
        }
    };


}
