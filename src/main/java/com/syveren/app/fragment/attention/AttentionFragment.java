/*
 * Shows the user's favourites inside this page's own title bar and layout, on top of the list
 * logic in FavsListFragment. onCreateView binds the views, including the list and refresh fields
 * declared in the base class, and registers this fragment as the refresh and load-more listener of
 * both refresh layouts. Each onResume shows a loading dialog and reloads page one, and so does
 * pull-to-refresh. The search page is started for a result, and onActivityResult turns its result
 * code into a tab string that it posts as BottomSelectedEvent. onDestroyView releases every view
 * reference, and the next onCreateView binds them again.
 */
package com.syveren.app.fragment.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.fragment.search.AttentionSearchFragment;
import com.syveren.app.fragment.search.FavsListFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注：用户收藏的商品（/user_favs/lists，分页）。BTCMainActivity 的第二个标签，也可从“我的”页打开
 * （那时在 PopActivity 里，显示返回键）。
 * 行内可取消/重新收藏、看大图、播货（复制描述并分享图片）；“搜索”打开 AttentionSearchFragment，
 * 它底部栏选中的标签以结果码带回，这里转成 BottomSelectedEvent。
 */
public class AttentionFragment extends FavsListFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code for the search page; onActivityResult ignores results that come back for any
     * other request.
     */
    private static final int REQUEST_SEARCH = 2;

    private String mParam1;
    private String mParam2;

    LinearLayout llBack;
    TextView topMenuTextTitle;
    LinearLayout llAttentionSearch;

    public static AttentionFragment newInstance(String param1, String param2) {
        // 本页有自己的标题栏
        PopActivity.gShowNavigationBar = false;
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AttentionFragment() {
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
        View v = inflater.inflate(R.layout.fg_syveren_attention, container, false);
        llBack = (LinearLayout) v.findViewById(R.id.ll_back);
        topMenuTextTitle = (TextView) v.findViewById(R.id.top_menu_text_title);
        llAttentionSearch = (LinearLayout) v.findViewById(R.id.ll_attention_search);
        // ptrlSv, rvAttention, ptrlSvNo, llEmpty and llEmptyText are fields of FavsListFragment;
        // they are bound here before the listeners and initData use them.
        ptrlSv = (SmartRefreshLayout) v.findViewById(R.id.ptrl_sv);
        rvAttention = (RecyclerView) v.findViewById(R.id.rv_attention);
        ptrlSvNo = (SmartRefreshLayout) v.findViewById(R.id.ptrl_sv_no);
        llEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
        llEmptyText = (TextView) v.findViewById(R.id.ll_empty_text);

        topMenuTextTitle.setText("关注");
        // 作为主界面的标签时没有返回键，从“我的”打开时有
        llBack.setVisibility(getActivity() instanceof PopActivity ? View.VISIBLE : View.GONE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is visible only inside PopActivity, so a click always closes that
                // pop-up activity and never the main screen.
                getActivity().finish();
            }
        });
        llAttentionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttentionSearchFragment attentionSearchFragment = AttentionSearchFragment.newInstance(null, null);
                // Started with REQUEST_SEARCH so the tab picked on the search page comes back
                // through onActivityResult below.
                startActivityForResultWithFragment(attentionSearchFragment, REQUEST_SEARCH);
            }
        });
        // The same listener serves both layouts, so a refresh gesture on either one ends up in
        // onRefresh.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // onResume runs after this method and loads page one, so the list is filled again on every
        // return to the page.
        initData();
        return v;
    }

    /**
     * 每次回到本页都重新加载第一页，别处收藏或取消收藏的商品随之更新。
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is created on every resume; loadFirstPage gets null here, the same as in
        // onRefresh.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        loadFirstPage(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPage(null);
    }

    /**
     * 搜索页底部栏的结果码转成主界面的标签：5 为首页（"0"），1、2、3、4、6 原样。
     * 从“我的”打开时本页在 PopActivity 里，切标签后关掉本页回到主界面。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SEARCH) {
            return;
        }
        // Example: resultCode 5 gives "0" and 3 gives "3"; a cancelled search (0) or any other
        // code leaves tab null, and then nothing is posted and the page stays open.
        String tab = null;
        if (resultCode == 5) {
            tab = "0";
        } else if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 4 || resultCode == 6) {
            tab = String.valueOf(resultCode);
        }
        if (tab != null) {
            EventBus.getDefault().post(new BottomSelectedEvent(tab));
            if (getActivity() instanceof PopActivity) {
                // In the main activity this fragment is the tab itself and stays; only a
                // PopActivity host is closed, so the main screen comes back showing the newly
                // selected tab.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing these fields keeps it from holding the
        // old view tree; onCreateView binds them again.
        llBack = null;
        topMenuTextTitle = null;
        llAttentionSearch = null;
        ptrlSv = null;
        rvAttention = null;
        ptrlSvNo = null;
        llEmpty = null;
        llEmptyText = null;
    }
}
