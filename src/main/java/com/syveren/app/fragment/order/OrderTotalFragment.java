/*
 * Shows the user's orders as five pages (all, unpaid, unshipped, shipped, cancelled) in a
 * ViewPager with matching tabs, each page an AllOrderFragment built with its own status filter.
 * newInstance stores the start tab index as the second argument, onCreate reads it back, and
 * onCreateView binds the views and then runs init, which builds the pages, selects that tab and
 * installs the page listener. The position field is shared by the page listener and
 * onActivityResult, so both refresh the visible page with the same index-to-filter mapping. The
 * search icon opens a search screen under request code 3, whose result either refreshes the
 * current page or closes the host activity.
 */
package com.syveren.app.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.pager.PagerAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.search.OrderSearchFragment;
import com.alrono.api.ApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 全部订单
 */
public class OrderTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    @InjectView(R.id.tab_product)
    TabLayout tabProduct;
    @InjectView(R.id.vp_product)
    ViewPager vpProduct;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * fragmentList and titleList are parallel: index i of each, and tab i, describe the same page,
     * and index i also picks the refresh filter in onPageSelected and onActivityResult.
     */
    private ArrayList<BaseShikuFragment> fragmentList;
    private ArrayList<String> titleList;
    private PagerAdapter mOrderPagerAdapter;
    private boolean haveNext = true;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    AllOrderFragment mAllReceivableFragment;    //全部
    AllOrderFragment mUnPayReceivableFragment;  //待支付
    AllOrderFragment mUnSendProductFragment;    //待发货
    AllOrderFragment mSendProductFragment;      //已发货
    AllOrderFragment mCancelProductFragment;    //已取消
    /**
     * Index of the page in view, expected to be 0 to 4; set from mParam2 in init and updated on
     * each page selection.
     */
    public int position;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderTotalFragment.
     */
    public static OrderTotalFragment newInstance(String param1, String param2) {
        // Changes static state read by PopActivity: creating this fragment turns that activity's
        // navigation bar flag off.
        PopActivity.gShowNavigationBar = false;
        OrderTotalFragment fragment = new OrderTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // param2 carries the start tab index as a decimal string, e.g. "2" opens 待发货; init parses
        // it and throws NumberFormatException if it is null or not a number.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and init cannot parse a null start index.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_total_order, container, false);
        // Views must be bound before init, because init uses tabProduct and vpProduct at once.
        ButterKnife.inject(this, v);
        topMenuTextTitle.setText("我的订单");
        init();
        return v;
    }

    /**
     * 初始化
     */
    private void init() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Filter per page: null lists every order, and is_no, is_pay, is_express and is_cancel
        // select the other four; onPageSelected and onActivityResult pass these same strings to
        // refresh, so a change here must be mirrored in both.
        mAllReceivableFragment = AllOrderFragment.newInstance(null, null);
        mUnPayReceivableFragment = AllOrderFragment.newInstance(null, "is_no");
        mUnSendProductFragment = AllOrderFragment.newInstance(null, "is_pay");
        mSendProductFragment = AllOrderFragment.newInstance(null, "is_express");
        mCancelProductFragment = AllOrderFragment.newInstance(null, "is_cancel");
        fragmentList.add(mAllReceivableFragment);
        fragmentList.add(mUnPayReceivableFragment);
        fragmentList.add(mUnSendProductFragment);
        fragmentList.add(mSendProductFragment);
        fragmentList.add(mCancelProductFragment);

        titleList.add("全部");
        titleList.add("待支付");
        titleList.add("待发货");
        titleList.add("已发货");
        titleList.add("已取消");

        tabProduct.addTab(tabProduct.newTab().setText("全部"));
        tabProduct.addTab(tabProduct.newTab().setText("待支付"));
        tabProduct.addTab(tabProduct.newTab().setText("待发货"));
        tabProduct.addTab(tabProduct.newTab().setText("已发货"));
        tabProduct.addTab(tabProduct.newTab().setText("已取消"));
        // The child fragment manager ties the five pages to this fragment's lifecycle.
        mOrderPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpProduct.setAdapter(mOrderPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter and follows the pager's selection,
        // so the labels are set again by index afterwards.
        tabProduct.setupWithViewPager(vpProduct);
        tabProduct.getTabAt(0).setText("全部");
        tabProduct.getTabAt(1).setText("待支付");
        tabProduct.getTabAt(2).setText("待发货");
        tabProduct.getTabAt(3).setText("已发货");
        tabProduct.getTabAt(4).setText("已取消");

        // The field and the pager get the same parsed index; e.g. mParam2 "1" makes position 1 and
        // shows 待支付.
        position = Integer.parseInt(mParam2);
        vpProduct.setCurrentItem(Integer.parseInt(mParam2));//默认选中哪个
        // A limit of size - 1, here 4, keeps all five pages attached, so swiping between them
        // never recreates a page.
        vpProduct.setOffscreenPageLimit(fragmentList.size() - 1);
        initPage();
    }

    private void initPage() {
        vpProduct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Stored so that onActivityResult knows which page to reload after a search.
                position = page;
                // Pages 0 and 1 reset their order count with cancelOrderCount before reloading,
                // while pages 2 to 4 only reload; the final else covers index 4.
                if (position == 0) {
                    AllOrderFragment orderFragment = (AllOrderFragment) fragmentList.get(position);
                    orderFragment.cancelOrderCount();
                    orderFragment.refresh(null);
                } else if (position == 1) {
                    AllOrderFragment orderFragment = (AllOrderFragment) fragmentList.get(position);
                    orderFragment.cancelOrderCount();
                    orderFragment.refresh("is_no");
                } else if (position == 2) {
                    ((AllOrderFragment) fragmentList.get(position)).refresh("is_pay");
                } else if (position == 3) {
                    ((AllOrderFragment) fragmentList.get(position)).refresh("is_express");
                } else {
                    ((AllOrderFragment) fragmentList.get(position)).refresh("is_cancel");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset only nulls the bound fields, so running it here after onDestroyView has already
        // done so leaves them null.
        ButterKnife.reset(this);
        haveNext = true;
    }

    /**
     * Required by ApiClient.OnSuccessListener and left empty, because no request in this class
     * reports to it.
     */
    @Override
    public void callback(JSONObject object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the view hierarchy is gone, so any later use of
        // tabProduct or vpProduct before a new onCreateView would find null.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.ll_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.iv_search:
                OrderSearchFragment orderSearchFragment = OrderSearchFragment.newInstance(null, null);
                // Request code 3 must match the check in onActivityResult;
                // startActivityForResultWithFragment is inherited from BaseShikuFragment.
                startActivityForResultWithFragment(orderSearchFragment, 3);
                break;
        }
    }

    /**
     * 订单搜索返回：刷新当前页，或带结果关闭页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 0 (RESULT_CANCELED, which includes leaving search with back) refreshes the
        // page in view. Results 1 to 6 (the search screens' bottom tabs) are passed to the hosting
        // activity, which then closes. Any other result does nothing.
        if (requestCode == 3 && resultCode == 0) {
            // Same index-to-filter mapping as onPageSelected, applied to the stored position, so
            // returning from search reloads the page the user left.
            if (position == 0) {
                AllOrderFragment orderFragment = (AllOrderFragment) fragmentList.get(position);
                orderFragment.cancelOrderCount();
                orderFragment.refresh(null);
            } else if (position == 1) {
                AllOrderFragment orderFragment = (AllOrderFragment) fragmentList.get(position);
                orderFragment.cancelOrderCount();
                orderFragment.refresh("is_no");
            } else if (position == 2) {
                ((AllOrderFragment) fragmentList.get(position)).refresh("is_pay");
            } else if (position == 3) {
                ((AllOrderFragment) fragmentList.get(position)).refresh("is_express");
            } else {
                ((AllOrderFragment) fragmentList.get(position)).refresh("is_cancel");
            }
        } else if (requestCode == 3 && resultCode == 5) {
            // Each result from 1 to 6 is passed on unchanged as the host activity's own result
            // before it closes; e.g. result 5 from search finishes this screen with result 5.
            getActivity().setResult(5);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }
}
