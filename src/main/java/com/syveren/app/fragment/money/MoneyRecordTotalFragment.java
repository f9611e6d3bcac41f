/*
 * Shows a balance-record screen as three swipeable pages under a tab strip, each page a
 * MoneyRecordFragment built with a different filter string. newInstance packs two strings into the
 * arguments and sets static state, and onCreate reads the strings back. onCreateView inflates the
 * layout, binds the views through ButterKnife and then calls init. init builds matching lists of
 * pages and titles, connects the adapter, pager and tab strip, and styles the tabs. The view
 * fields must be injected before init runs, because init uses vpProduct and tabProduct directly.
 */
package com.syveren.app.fragment.money;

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
 * 余额记录：全部 / 已到账 / 待到账 三个分页。
 */
public class MoneyRecordTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {
    /**
     * These are the Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private boolean haveNext = true;
    @InjectView(R.id.tab_product)
    PagerSlidingTabStrip tabProduct;
    @InjectView(R.id.vp_product)
    ViewPager vpProduct;
    private ArrayList<BaseShikuFragment> fragmentList;
    private ArrayList<String> titleList;
    private PagerAdapter mOrderPagerAdapter;

    private String mParam1;
    private String mParam2;
    MoneyRecordFragment mAllReceivableFragment;              //全部
    MoneyRecordFragment mUnPayReceivableFragment;            //已结算
    MoneyRecordFragment mPayReceivableFragment;               //结算中


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoneyRecordTotalFragment.
     */
    public static MoneyRecordTotalFragment newInstance(String param1, String param2) {
        // Both assignments change static state shared outside any instance, and they take effect
        // as soon as the factory is called, before the fragment is attached.
        PopActivity.gShowNavigationBar = true;
        title="余额记录";
        MoneyRecordTotalFragment fragment = new MoneyRecordTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoneyRecordTotalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise mParam1
        // and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_syveren_total_record, container, false);
        // This must come before init, which dereferences the injected tabProduct and vpProduct.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    private void init() {
        fragmentList = new ArrayList<BaseShikuFragment>();
        titleList = new ArrayList<String>();
        // The first page passes both codes "2,3", which the second and third pages pass one at a
        // time, matching the 全部 tab.
        mAllReceivableFragment = MoneyRecordFragment.newInstance(null,"2,3");
        mUnPayReceivableFragment = MoneyRecordFragment.newInstance(null,"2");
        mPayReceivableFragment = MoneyRecordFragment.newInstance(null,"3");

        fragmentList.add(mAllReceivableFragment);
        fragmentList.add(mUnPayReceivableFragment);
        fragmentList.add(mPayReceivableFragment);

        // Titles are added in the same order as fragmentList, so title i labels page i in the
        // adapter.
        titleList.add("全部");
        titleList.add("已到账");
        titleList.add("待到账");

        mOrderPagerAdapter = new PagerAdapter(getFragmentManager(), fragmentList, titleList);
        vpProduct.setAdapter(mOrderPagerAdapter);
        tabProduct.setViewPager(vpProduct);
        vpProduct.setCurrentItem(0);
        // With three pages the limit is 3 - 1 = 2, so every page stays alive while any other page
        // is shown and none is rebuilt on a swipe.
        vpProduct.setOffscreenPageLimit(fragmentList.size() - 1);
        initPage();
        initTab();

    }

    private void initPage() {
        tabProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page through the strip moves the pager to that same position.
                vpProduct.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {

        tabProduct.setIndicatorColor(getResources().getColor(R.color.bg_Main));
        // Color 0 is fully transparent ARGB, so dividers do not show, while 0xFFFFFFFF is opaque
        // white.
        tabProduct.setDividerColor(0);//分割线颜色
        tabProduct.setBackgroundColor(0xFFFFFFFF);
        // The 0dp underline converts to 0 pixels, while the 2dp indicator scales with screen
        // density, for example to 4 pixels at density 2.0.
        tabProduct.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setTextSize(15);
        tabProduct.setSelectedTextSize(15);
        tabProduct.setSelectedTextColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setTextColor(getResources().getColor(R.color.text_color));
        tabProduct.setShouldExpand(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset nulls the injected view fields, so tabProduct and vpProduct must not be used after
        // this call.
        ButterKnife.reset(this);
        haveNext = true;
    }



    @Override
    public void callback(JSONObject object) {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared here as well, because the view can be destroyed while the
        // fragment instance lives on.
        ButterKnife.reset(this);
    }
}
