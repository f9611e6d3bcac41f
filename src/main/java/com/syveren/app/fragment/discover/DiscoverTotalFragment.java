/*
 * Shows the discover screen: a tab strip over a pager holding one DiscoverFragment per category
 * returned by the index-find API. onCreateView injects the views, sets the title, hides the search
 * icon, shows a loading dialog and requests page 1 with 10 items per page. The tabs and pages are
 * only built when callback receives the response. callback stops early if the activity is gone or
 * finishing, or if the views were already reset. Otherwise it parses the response and runs init,
 * which fills the pager and then styles the tabs.
 */
package com.syveren.app.fragment.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.pager.PagerAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.search.DiscoverSearchFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.PagerSlidingTabStrip;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.IndexFindRequest;
import com.alrono.api.response.IndexFindResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发现
 */
public class DiscoverTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private PagerAdapter mOrderPagerAdapter;
    private ArrayList<BaseShikuFragment> fragmentList;
    private ArrayList<String> titleList;
    private boolean haveNext = true;
    DiscoverFragment mAllReceivableFragment, mUnPayReceivableFragment;

    private IndexFindRequest indexFindRequest;
    private IndexFindResponse indexFindResponse;
    @InjectView(R.id.tab_product)
    PagerSlidingTabStrip tabProduct;
    @InjectView(R.id.vp_product)
    ViewPager vpProduct;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;

    public static DiscoverTotalFragment newInstance(String param1, String param2) {
        // Writes a static flag shared with PopActivity each time an instance is created, before
        // the fragment is ever shown.
        PopActivity.gShowNavigationBar = false;
        DiscoverTotalFragment fragment = new DiscoverTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DiscoverTotalFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_total_discover, container, false);
        ButterKnife.inject(this, v);
        topMenuTextTitle.setText("发现");
        ivSearch.setVisibility(View.GONE);
        // myProgressDialog and apiClient are fields of BaseShikuFragment. The dialog is closed in
        // callback, so it stays up until the response arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.pageParams = new PageParamsData();
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        // Passes this fragment as the success listener, so the response comes back through
        // callback below.
        apiClient.doIndexFind(indexFindRequest, this);
        return v;
    }

    private void init(IndexFindResponse indexFindResponse) {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // For each category entry, the page is created with the entry's code and the title is
        // added at the same index. Page i and tab i therefore always describe the same category.
        for (int i = 0; i < indexFindResponse.data.type_list.size(); i++) {
            DiscoverFragment discoverFragment = DiscoverFragment.newInstance(null, indexFindResponse.data.type_list.get(i).code);
            fragmentList.add(discoverFragment);
            titleList.add(indexFindResponse.data.type_list.get(i).title);
        }
        // Pages are nested fragments, so they are managed by the child fragment manager and follow
        // this fragment's lifecycle.
        mOrderPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpProduct.setAdapter(mOrderPagerAdapter);
        tabProduct.setViewPager(vpProduct);
        vpProduct.setCurrentItem(0);
        // A limit of size minus one keeps every page alive. For example, 4 categories give a limit
        // of 3, so all 4 pages stay loaded. With 1 or 0 categories the value falls to 0 or -1,
        // which ViewPager raises to its minimum of 1.
        vpProduct.setOffscreenPageLimit(fragmentList.size()-1);
        initPage();
        initTab();
    }

    private void initPage() {
        // The listener is registered on the tab strip rather than the pager. The selected position
        // is forwarded back to vpProduct.
        tabProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                vpProduct.setCurrentItem(arg0);
            }
        });
    }

    private void initTab() {
        tabProduct.setIndicatorColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setDividerColor(Color.TRANSPARENT);
        tabProduct.setBackgroundColor(Color.WHITE);
        // A 0 dp underline converts to 0 px, which hides the underline. The 2 dp indicator
        // becomes, for example, 6 px at a density of 3.0, with the cast dropping any fraction.
        tabProduct.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics()));
        // Normal and selected text sizes are both 15, so selection changes only the text color.
        tabProduct.setTextSize(15);
        tabProduct.setSelectedTextSize(15);
        tabProduct.setSelectedTextColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setTextColor(getResources().getColor(R.color.text_color));
        tabProduct.setShouldExpand(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        haveNext = true;
    }

    @Override
    public void callback(JSONObject object) {
        // The response can arrive after the user has left the screen, and touching views or
        // resources then would fail.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // vpProduct is null once ButterKnife.reset has run in onDestroyView. The response is then
        // dropped, but only after the loading dialog has been closed.
        if (vpProduct == null) {
            return;
        }
        indexFindResponse = new IndexFindResponse(object);
        init(indexFindResponse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Opens the search fragment in a new screen through startActivityWithFragment from
     * BaseShikuFragment.
     */
    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        DiscoverSearchFragment discoverSearchFragment = DiscoverSearchFragment.newInstance(null, null);
        startActivityWithFragment(discoverSearchFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
