/*
 * Shows the cart recycle list. onCreateView binds the views, wraps a shared ArrayList in the
 * adapter and requests the list, and callback then fills that list or shows the empty layout. Once
 * the list has loaded, each row's rebuy action sends that row's cart id and, on success, removes
 * the row locally. The list and adapter are shared across these steps, so updates change list in
 * place rather than replacing it.
 */
package com.syveren.app.fragment.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.cart.RecyclerCartItemListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.CartRebuyRequest;
import com.alrono.api.request.CartRecycle_listsRequest;
import com.alrono.api.response.CartRecycle_listsResponse;
import com.alrono.api.table.CartTable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class CartRecyclerMenuFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private CartRecycle_listsRequest cartListsRequest;
    private CartRecycle_listsResponse cartListsResponse;
    /**
     * Backing list owned by cartListAdapter. It is assigned only in initData, and after that it is
     * only cleared, refilled or shrunk in place.
     */
    ArrayList<CartTable> list;

    RecyclerCartItemListAdapter cartListAdapter;
    @InjectView(R.id.lv_cart)
    MyListView2 lvCart;
    private CartRebuyRequest cartRebuyRequest;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Sets static state before creating the fragment: PopActivity's navigation bar flag, and
     * title, which must be static because it is assigned in a static method.
     */
    public static CartRecyclerMenuFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "回收清单";
        CartRecyclerMenuFragment fragment = new CartRecyclerMenuFragment();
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_cart_recycler, container, false);
        ButterKnife.inject(this, v);
        // initData must run before the request so that the adapter exists when callback notifies
        // it.
        initData();
        //获取加载框、
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        cartListsRequest = new CartRecycle_listsRequest();
        apiClient.doCartRecycle_lists(cartListsRequest, this);

        return v;
    }

    private void initData() {
        list = new ArrayList<>();

        cartListAdapter = new RecyclerCartItemListAdapter(list, getActivity());
        lvCart.setAdapter(cartListAdapter);
    }

    private void initClick() {
        // Called from callback after each load, so rebuy works only once the list has arrived.
        // Each call installs a new listener.
        cartListAdapter.setOnReBuyListener(new RecyclerCartItemListAdapter.OnReBuyListener() {
            @Override
            public void clickOnReBuy(int position) {
                initRebuy(position);
            }
        });
    }

    private void initRebuy(final int position) {
        //获取加载框
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        cartRebuyRequest = new CartRebuyRequest();
        // position is fixed at tap time and reused after the response to remove that same row.
        cartRebuyRequest.cart_id = list.get(position).id;
        apiClient.doCartRebuy(cartRebuyRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    list.remove(position);
                    // The row is removed even when the view has been reset; only the visibility
                    // and adapter updates are skipped then.
                    if (lvCart == null || llEmpty == null) {
                        return;
                    }
                    // Removing the last row switches to the empty layout; otherwise the list is
                    // redrawn without the removed row.
                    if (list == null || list.size() == 0) {
                        lvCart.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        lvCart.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        cartListAdapter.notifyDataSetChanged();
                    }
                    ToastView.showMessage(getActivity(), "重新购买成功");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both refresh callbacks are empty, so the list loads only once per view creation.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void callback(JSONObject object) {
        // lvCart is null after ButterKnife.reset, so a response that arrives after the view is
        // destroyed is ignored.
        if (getActivity() != null && !getActivity().isFinishing() && lvCart != null) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            cartListsResponse = new CartRecycle_listsResponse(object);
            // An empty or missing list shows llEmpty and leaves list unchanged. Otherwise list's
            // contents are replaced: 3 old rows and 5 returned rows leave 5 rows.
            if (cartListsResponse.data.list == null || cartListsResponse.data.list.size() == 0) {
                lvCart.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                lvCart.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                list.clear();
                list.addAll(cartListsResponse.data.list);
                cartListAdapter.notifyDataSetChanged();
            }
            initClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /**
         * 释放注解资源，将所有绑定在其上的成员置为null
         */
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
