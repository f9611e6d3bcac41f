/*
 * Shows the user's favorited items as a paged list in a RecyclerView, using one refresh layout for
 * results and a second one for the empty state. A subclass first assigns the views, then calls
 * initData once, then loadFirstPage. onLoadmore asks for the page after the one stored in the
 * shared request. callback appends each page to mProductList, chooses which layout is visible and
 * binds the row listeners again. haveNext links callback and onLoadmore: an empty page, or a page
 * equal to totalPage, clears it. Row actions go to the inherited clickFavs, forward and
 * showPictures.
 */
package com.syveren.app.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.attention.RVAttentionListAdapter;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.User_favsListsRequest;
import com.alrono.api.response.User_favsListsResponse;
import com.alrono.api.table.ItemTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户收藏的商品列表（/user_favs/lists，每页 10 条），行内可取消/重新收藏、看大图、播货。
 * AttentionFragment（全部）和 AttentionSearchResultFragment（按关键字）在此基础上各自找到下面的视图、决定何时查第一页。
 */
public abstract class FavsListFragment extends ItemListFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    // 子类在 onCreateView 里找到这些视图（AttentionSearchResultFragment 由它的 $$ViewInjector 赋值）
    protected SmartRefreshLayout ptrlSv;
    protected RecyclerView rvAttention;
    protected SmartRefreshLayout ptrlSvNo;
    protected LinearLayout llEmpty;
    protected TextView llEmptyText;

    /**
     * Wraps mProductList itself rather than a copy, so appending to the list and notifying is
     * enough for later pages. callback replaces this adapter on page 1.
     */
    RVAttentionListAdapter rvAttentionListAdapter;
    private ArrayList<ItemTable> mProductList;
    /**
     * Kept between calls because onLoadmore reads its current page and keywords, so loadFirstPage
     * must run before any load-more.
     */
    private User_favsListsRequest userFavsListsRequest;
    private User_favsListsResponse userFavsListsResponse;
    private boolean haveNext = true;

    /**
     * Must run after the views are assigned and before loadFirstPage, which clears mProductList
     * and notifies this adapter.
     */
    protected void initData() {
        mProductList = new ArrayList<>();
        rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAttentionListAdapter = new RVAttentionListAdapter(mProductList, getActivity());
        rvAttention.setAdapter(rvAttentionListAdapter);
    }

    /**
     * 清空列表，按关键字（null 时不限）从第一页查起。
     */
    protected void loadFirstPage(String keywords) {
        mProductList.clear();
        rvAttentionListAdapter.notifyDataSetChanged();
        userFavsListsRequest = new User_favsListsRequest();
        userFavsListsRequest.keywords = keywords;
        userFavsListsRequest.pageParams = new PageParamsData();
        userFavsListsRequest.pageParams.page = "1";
        userFavsListsRequest.pageParams.perPage = "10";
        // The progress dialog, if one is shown, is dismissed in callback.
        apiClient.doUser_favsLists(userFavsListsRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // Only the page changes and keywords carry over; for example, "2" becomes "3" with
            // perPage still "10".
            int page = Integer.valueOf(userFavsListsRequest.pageParams.page);
            userFavsListsRequest.pageParams = new PageParamsData();
            userFavsListsRequest.pageParams.page = String.valueOf(page + 1);
            userFavsListsRequest.pageParams.perPage = "10";
            apiClient.doUser_favsLists(userFavsListsRequest, this);
        } else {
            // Both layouts are finished because either one may be the visible layout that started
            // the load-more.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void callback(JSONObject object) {
        // Drops the response once the activity is gone or the views are no longer set.
        if (getActivity() == null || getActivity().isFinishing() || ptrlSv == null) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        userFavsListsResponse = new User_favsListsResponse(object);
        // 第一页没有数据时显示空页面；后面的页没有数据只是到底了
        if (userFavsListsResponse.data.list == null || userFavsListsResponse.data.list.size() == 0) {
            haveNext = false;
            // An empty mProductList here means nothing was loaded at all, as opposed to having
            // reached the end.
            if (mProductList.size() == 0) {
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            }
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // 页码按字符串比较，例如 totalPage "3" 与 page "3" 相等时不再加载
            haveNext = !userFavsListsResponse.data.pageInfo.totalPage.equals(userFavsListsResponse.data.pageInfo.page);
            mProductList.addAll(userFavsListsResponse.data.list);
            // Page 1 gets a new layout manager and adapter over the same list, which resets the
            // scroll to the top; later pages only notify.
            if ("1".equals(userFavsListsResponse.data.pageInfo.page)) {
                rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
                rvAttentionListAdapter = new RVAttentionListAdapter(mProductList, getActivity());
                rvAttention.setAdapter(rvAttentionListAdapter);
            } else {
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        }
        // Runs whatever the result, so the spinner stops on both layouts.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // 第一页会换新的 adapter，所以每次都重新设置点击事件
        initClick();
    }

    private void initClick() {
        //收藏/取消收藏
        rvAttentionListAdapter.setOnFavsItemListener(new RVAttentionListAdapter.OnFavsItemListener() {
            @Override
            public void onFavsClick(int position) {
                // position indexes mProductList, which is the same list the adapter shows.
                clickFavs(mProductList.get(position));
            }
        });
        //播货
        rvAttentionListAdapter.setOnBottomClickListener(new RVAttentionListAdapter.OnBottomClickListener() {
            @Override
            public void onBottomClick(String type, int position) {
                // Only type "1" is acted on; other types are ignored.
                if ("1".equals(type)) {
                    forward(mProductList.get(position));
                }
            }
        });
        //图片点击看大图
        rvAttentionListAdapter.setOnGridViewItemListener(new RVAttentionListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int position, int imgPosition) {
                showPictures(mProductList.get(position), imgPosition);
            }
        });
    }

    @Override
    protected void onItemsChanged() {
        // Lets inherited row actions redraw the list after they change items.
        rvAttentionListAdapter.notifyDataSetChanged();
    }
}
