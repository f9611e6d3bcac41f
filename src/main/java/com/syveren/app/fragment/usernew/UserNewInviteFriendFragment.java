/*
 * Invite-friends page. It shows the share poster images and a paged list of users already invited.
 * Both requests start in onCreateView. The poster reply fills a horizontal row of images. The list
 * reply comes to this fragment's callback(), which also fills the invite code and the remaining
 * invite count, and is the only place the loading dialog is closed. Two refresh layouts are used:
 * ptrlSv wraps the list and ptrlSvNo wraps the empty state. Both report to this fragment, so
 * pull-to-refresh and load-more work whichever one is showing.
 */
package com.syveren.app.fragment.usernew;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.invite.InvitePepoleAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.data.UserInvite_listData;
import com.alrono.api.request.UserInvite_listRequest;
import com.alrono.api.request.UserShare_friend_img_listRequest;
import com.alrono.api.response.UserShare_friend_img_listResponse;
import com.alrono.api.table.UserTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 邀请好友：分享海报图片（/user/share_friend_img_list）和已邀请的好友列表（/user/invite_list）
 */
public class UserNewInviteFriendFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tvInviteCode;
    TextView tvRemainNum;
    LinearLayout llShareImgs;
    LinearLayout llShare;
    ListView lvInvite;
    SmartRefreshLayout ptrlSv;
    SmartRefreshLayout ptrlSvNo;
    LinearLayout llEmpty;
    TextView llEmptyText;

    /**
     * Starts true so the first load-more can ask for page 2. callback() sets it from each reply.
     */
    private boolean haveNext = true;//是否有下一页
    /**
     * Keeps the last page asked for. onLoadmore reads its page number to work out the next one.
     */
    private UserInvite_listRequest inviteListRequest;
    /**
     * The list the adapter shows. Replies are appended to it, and refresh clears it.
     */
    private ArrayList<UserTable> mProductList;
    private InvitePepoleAdapter invitePepoleAdapter;

    public static UserNewInviteFriendFragment newInstance(String param1, String param2) {
        // Shared static page settings, written before the fragment is created.
        PopActivity.gShowNavigationBar = true;
        title = "邀请好友";
        UserNewInviteFriendFragment fragment = new UserNewInviteFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserNewInviteFriendFragment() {
        // Required empty public constructor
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
        myView = inflater.inflate(R.layout.fg_syveren_invite_friend, container, false);
        tvInviteCode = (TextView) myView.findViewById(R.id.tv_invite_code);
        tvRemainNum = (TextView) myView.findViewById(R.id.tv_remain_num);
        llShareImgs = (LinearLayout) myView.findViewById(R.id.ll_share_imgs);
        llShare = (LinearLayout) myView.findViewById(R.id.ll_share);
        lvInvite = (ListView) myView.findViewById(R.id.lv_invite);
        ptrlSv = (SmartRefreshLayout) myView.findViewById(R.id.ptrl_sv);
        ptrlSvNo = (SmartRefreshLayout) myView.findViewById(R.id.ptrl_sv_no);
        llEmpty = (LinearLayout) myView.findViewById(R.id.ll_empty);
        llEmptyText = (TextView) myView.findViewById(R.id.ll_empty_text);

        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share page as a new fragment and passes no arguments.
                startActivityWithFragment(UserNewInviteTestShareFragment.newInstance(null, null));
            }
        });

        mProductList = new ArrayList<>();
        invitePepoleAdapter = new InvitePepoleAdapter(mProductList, getActivity());
        lvInvite.setAdapter(invitePepoleAdapter);

        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        //分享海报图片
        apiClient.doUserShare_friend_img_list(new UserShare_friend_img_listRequest(), new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                UserShare_friend_img_listResponse response = new UserShare_friend_img_listResponse(object);
                showShareImages(response);
            }
        });
        //已邀请的好友
        inviteListRequest = new UserInvite_listRequest();
        inviteListRequest.pageParams = new PageParamsData();
        // Paging values are strings: page 1 with 10 rows per page.
        inviteListRequest.pageParams.page = "1";
        inviteListRequest.pageParams.perPage = "10";
        apiClient.doUserInvite_list(inviteListRequest, this);
        return myView;
    }

    private void showShareImages(UserShare_friend_img_listResponse response) {
        // Old images are cleared first, so a second reply does not add duplicates.
        llShareImgs.removeAllViews();
        if (response.data == null || response.data.list == null) {
            return;
        }
        // Sizes are converted from dp to pixels. At density 2.0, that gives 240x400 px images with
        // a 20 px left margin.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < response.data.list.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = margin;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llShareImgs.addView(imageView);
            // Images load through Glide tied to this fragment, so loads stop when the fragment
            // goes away.
            Glide.with(this).load(response.data.list.get(i).img).into(imageView);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The next page is the current page plus one, for example "2" becomes "3". A new
            // PageParamsData is built each time, with 10 rows per page.
            int page = Integer.valueOf(inviteListRequest.pageParams.page);
            inviteListRequest.pageParams = new PageParamsData();
            inviteListRequest.pageParams.page = String.valueOf(page + 1);
            inviteListRequest.pageParams.perPage = "10";
            apiClient.doUserInvite_list(inviteListRequest, this);
        } else {
            // With no further pages, the load-more spinner just stops and no request is sent.
            refreshlayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared before page 1 is requested, so callback()'s addAll starts from empty
        // and does not repeat rows.
        mProductList.clear();
        invitePepoleAdapter.notifyDataSetChanged();
        inviteListRequest = new UserInvite_listRequest();
        inviteListRequest.pageParams = new PageParamsData();
        inviteListRequest.pageParams.page = "1";
        inviteListRequest.pageParams.perPage = "10";
        apiClient.doUserInvite_list(inviteListRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        // The reply may arrive after the page has closed, so nothing is updated then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        UserInvite_listData data = new UserInvite_listData(object.optJSONObject("data"));
        if (!TextUtils.isEmpty(data.invite_code)) {
            tvInviteCode.setText("我的邀请码：" + data.invite_code);
        }
        if (!TextUtils.isEmpty(data.remain_invite_num)) {
            tvRemainNum.setText("剩余邀请名额：" + data.remain_invite_num);
        }
        if (data.list.size() != 0) {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // More pages exist only if the reply's totalPage differs from its page. The values are
            // compared as strings, so "3" and "3" mean this was the last page. A missing pageInfo
            // or totalPage also means no more pages.
            haveNext = data.pageInfo != null && data.pageInfo.totalPage != null && !data.pageInfo.totalPage.equals(data.pageInfo.page);
            mProductList.addAll(data.list);
            invitePepoleAdapter.notifyDataSetChanged();
        } else {
            // An empty page ends paging. The empty view only appears if nothing has been loaded so
            // far, so an empty last page keeps the rows already shown.
            haveNext = false;
            if (mProductList.size() == 0) {
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            }
        }
        // Both layouts are stopped, because either one may have started the refresh or load-more.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
    }
}
