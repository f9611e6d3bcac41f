/*
 * Shows one tab of the sales statistics as a vertical RecyclerView bound to RVSaleNumsListAdapter
 * over a string list. Each time the view is built, the list and adapter are new and the list
 * starts empty. newInstance leaves the host's navigation bar and title as they are.
 */
package com.syveren.app.fragment.sale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveren.app.R;
import com.syveren.app.adapter.sale.RVSaleNumsListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;

import java.util.ArrayList;

/**
 * 销售统计的一页（SaleTotalFragment：按日 / 按周 / 按月），列表为 RVSaleNumsListAdapter
 */
public class SaleNumsFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView rvSaleNums;
    private ArrayList<String> mProductList;
    private RVSaleNumsListAdapter rvSaleNumsListAdapter;

    /**
     * 作为分页页面创建，不改动宿主的导航栏和标题
     */
    public static SaleNumsFragment newInstance(String param1, String param2) {
        SaleNumsFragment fragment = new SaleNumsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SaleNumsFragment() {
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
        myView = inflater.inflate(R.layout.fg_syveren_sale_nums, container, false);
        rvSaleNums = (RecyclerView) myView.findViewById(R.id.rv_sale_nums);
        // A RecyclerView lays out no items until it has a layout manager, so this has to be set
        // for the list to show.
        rvSaleNums.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new list and adapter are made on each view creation, so a rebuilt view never keeps
        // rows from an earlier one.
        mProductList = new ArrayList<>();
        rvSaleNumsListAdapter = new RVSaleNumsListAdapter(mProductList, getActivity());
        rvSaleNums.setAdapter(rvSaleNumsListAdapter);
        return myView;
    }
}
