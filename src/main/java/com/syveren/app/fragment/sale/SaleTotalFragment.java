/*
 * Shows sales statistics as three swipeable pages under a tab strip. newInstance sets shared
 * static display state and packs two string arguments, and onCreate unpacks them. onCreateView
 * inflates the layout, binds the views through ButterKnife and then runs init, which builds the
 * pages, connects the pager to the strip and styles the tabs. The binding has to come first
 * because init dereferences the injected tabProduct and vpProduct fields.
 */
package com.syveren.app.fragment.sale;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.pager.PagerAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.PagerSlidingTabStrip;
import com.alrono.api.ApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 销售统计界面
 */
public class SaleTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {
    private ArrayList<BaseShikuFragment> fragmentList;

    @InjectView(R.id.tab_product)
    PagerSlidingTabStrip tabProduct;
    @InjectView(R.id.vp_product)
    ViewPager vpProduct;

    private ArrayList<String> titleList;

    private PagerAdapter mOrderPagerAdapter;
    private boolean haveNext = true;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    SaleNumsFragment mAllReceivableFragment, mUnPayReceivableFragment, mPayReceivableFragment;

    /**
     * Sets the static navigation-bar flag and the static title before building the fragment;
     * because both are static, whichever screen's newInstance ran last decides what they hold.
     */
    public static SaleTotalFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "销售统计";
        SaleTotalFragment fragment = new SaleTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SaleTotalFragment() {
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
        View v = inflater.inflate(R.layout.fg_syveren_total_sales, container, false);
        ButterKnife.inject(this, v);
        init();
        return v;
    }

    @Override
    public void callback(JSONObject obj) {

    }

    /**
     * 初始化
     */
    private void init() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // The three pages differ only in their second argument, "2,3", "2" and "3", and are added
        // in the same order as the titles below, one title per page.
        mAllReceivableFragment = SaleNumsFragment.newInstance(null, "2,3");
        mUnPayReceivableFragment = SaleNumsFragment.newInstance(null, "2");
        mPayReceivableFragment = SaleNumsFragment.newInstance(null, "3");

        fragmentList.add(mAllReceivableFragment);
        fragmentList.add(mUnPayReceivableFragment);
        fragmentList.add(mPayReceivableFragment);

        titleList.add("按日");
        titleList.add("按周");
        titleList.add("按月");

        // The pages are held by this fragment's child manager.
        mOrderPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpProduct.setAdapter(mOrderPagerAdapter);
        tabProduct.setViewPager(vpProduct);

        vpProduct.setCurrentItem(0);
        // With three pages the limit is 2, so every page stays alive beside the current one and
        // switching tabs does not rebuild it.
        vpProduct.setOffscreenPageLimit(fragmentList.size() - 1);

        initPage();
        initTab();
    }

    /**
     * 页面切换监听
     */
    private void initPage() {
        tabProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the tab strip reports a selected page, the pager is kept on that same
                // position.
                vpProduct.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * tab初始化
     */
    private void initTab() {
        tabProduct.setIndicatorColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setDividerColor(Color.TRANSPARENT);
        tabProduct.setBackgroundColor(Color.WHITE);
        // Converting 0 dp gives 0 pixels, so no underline is drawn; the indicator below is 2 dp,
        // which becomes 6 pixels on a screen of density 3.
        tabProduct.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics()));
        // Selected and unselected tabs use the same text size, so only the colour marks the
        // current tab.
        tabProduct.setTextSize(15);
        tabProduct.setSelectedTextSize(15);
        tabProduct.setSelectedTextColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setTextColor(getResources().getColor(R.color.text_color));
        // Expanding lets the three tabs share the full width of the strip.
        tabProduct.setShouldExpand(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view references once the view is gone, so they are not used after
        // it.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        haveNext = true;
    }
}
