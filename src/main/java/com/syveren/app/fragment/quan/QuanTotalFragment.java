/*
 * Hosts the red-packet lists as tabs. onCreateView sends one page-1 request, and the tab_list in
 * its response drives init, which builds one QuanFragment per tab with mParam1 and that tab's code
 * as status, a PagerAdapter, and matching TabLayout tabs. initPage then has each page selection
 * call refresh on that tab's fragment with its code. Nothing is shown in the pager until that
 * first response arrives.
 */
package com.syveren.app.fragment.quan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.pager.PagerAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.QuanListsRequest;
import com.alrono.api.response.QuanListsResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuanTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.tab_product)
    TabLayout tabProduct;
    @InjectView(R.id.vp_product)
    ViewPager vpProduct;

    private ArrayList<String> titleList;
    private ArrayList<BaseShikuFragment> fragmentList;
    private PagerAdapter mOrderPagerAdapter;
    private QuanListsResponse quanListsResponse;
    private QuanListsRequest quanListsRequest;
    /**
     * Index of the last selected page, written in onPageSelected and used there to pick the
     * fragment and tab code.
     */
    public int position;
    private boolean haveNext = true;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuanTotalFragment.
     */
    public static QuanTotalFragment newInstance(String param1, String param2) {
        //关闭底部导航条
        PopActivity.gShowNavigationBar = false;

        QuanTotalFragment fragment = new QuanTotalFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fg_syveren_total_quan, container, false);
        ButterKnife.inject(this, v);
        topMenuTextTitle.setText("我的红包");


        // Status is left unset here; the response is used only for its tab_list.
        quanListsRequest = new QuanListsRequest();
        quanListsRequest.pageParams = new PageParamsData();
        quanListsRequest.pageParams.perPage = "10";
        quanListsRequest.pageParams.page = "1";
        apiClient.doQuanLists(quanListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Late responses after the activity is gone or finishing are dropped, and init
                // only runs while the views are still bound.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    quanListsResponse = new QuanListsResponse(object);
                    if (tabProduct != null && vpProduct != null) {
                        init();
                    }
                }
            }
        });


        return v;
    }

    private void init() {

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // Each tab_list entry gives one title, one QuanFragment and one tab, e.g. three entries
        // give three of each, in the same order.
        for (int i = 0; i < quanListsResponse.data.tab_list.size(); i++) {
            titleList.add(quanListsResponse.data.tab_list.get(i).title);
            fragmentList.add(QuanFragment.newInstance(mParam1, quanListsResponse.data.tab_list.get(i).code));
            tabProduct.addTab(tabProduct.newTab().setText(quanListsResponse.data.tab_list.get(i).title));

        }
        mOrderPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);

        vpProduct.setAdapter(mOrderPagerAdapter);

        // setupWithViewPager replaces the tabs added above with ones built from the adapter, so
        // the loop below writes the tab_list titles onto them by index.
        tabProduct.setupWithViewPager(vpProduct);

        for (int i = 0; i < quanListsResponse.data.tab_list.size(); i++) {
            tabProduct.getTabAt(i).setText(quanListsResponse.data.tab_list.get(i).title);
        }

        vpProduct.setCurrentItem(0);
        // Keeps every tab's fragment alive, e.g. three tabs give a limit of 2; with one tab the
        // value is 0, which ViewPager raises to its minimum of 1.
        vpProduct.setOffscreenPageLimit(fragmentList.size() - 1);
        initPage();
    }


    private void initPage() {
        vpProduct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                QuanTotalFragment.this.position = position;
                if (quanListsResponse != null && quanListsResponse.data.tab_list.size() != 0) {
                    // The cast holds because init fills fragmentList only with QuanFragment
                    // instances; the selected fragment reloads from page 1 with its tab's code.
                    QuanFragment quanFragment = (QuanFragment) fragmentList.get(QuanTotalFragment.this.position);
                    quanFragment.refresh(quanListsResponse.data.tab_list.get(QuanTotalFragment.this.position).code);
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
        // The injected fields are also cleared in onDestroyView; clearing them again has no
        // further effect.
        ButterKnife.reset(this);
        haveNext = true;

    }

    /**
     * Left empty; the tab request in onCreateView uses its own anonymous listener.
     */
    @Override
    public void callback(JSONObject object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // Only the back row is bound to this handler, and it closes the hosting activity.
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }
}
