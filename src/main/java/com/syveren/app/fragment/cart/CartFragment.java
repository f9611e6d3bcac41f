/*
 * Shows the user's cart grouped by brand. The user can check items, edit remarks, delete items and
 * pick an address, and the ids of the checked items are passed on to CartCalculateFragment. A full
 * load asks ApiClient for the cart with this fragment as listener; callback then fills the header,
 * address and list through initUI and hooks up the adapter's callbacks through initClick.
 * Selection lives only in the isChecked flags of the items in list, which the adapter shares.
 * Every selection change recomputes the select-all toggle and the footer count and price from
 * those flags. A successful delete or remark edit calls refresh, and EventBus events either update
 * the address labels or mark the cart for a reload.
 */
package com.syveren.app.fragment.cart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.cart.CartListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.event.AddressEvent;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.event.ParamChangeEvent;
import com.syveren.app.event.ShowRedDotEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartByBrandItemData;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.request.CartDeleteRequest;
import com.alrono.api.request.CartListsRequest;
import com.alrono.api.request.CartUpdateRequest;
import com.alrono.api.response.CartListsResponse;
import com.alrono.api.response.CartUpdateResponse;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the success listener for the three full loads: onCreateView, onResume and
 * onHiddenChanged. refresh, delete and remark update pass their own anonymous listeners instead.
 */
public class CartFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private CartListsRequest cartListsRequest;
    private CartListsResponse cartListsResponse;
    private CartUpdateRequest cartUpdateRequest;
    private CartUpdateResponse cartUpdateResponse;

    @InjectView(R.id.lv_cart)
    MyListView2 lvCart;
    CartListAdapter cartListAdapter;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.ll_recycler_cart)
    LinearLayout llRecyclerCart;
    @InjectView(R.id.rl_tip)
    RelativeLayout rlTip;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_username_address)
    TextView tvUsernameAddress;
    @InjectView(R.id.tv_username_address_detail)
    TextView tvUsernameAddressDetail;
    @InjectView(R.id.tv_address_status)
    TextView tvAddressStatus;
    @InjectView(R.id.ll_edit)
    LinearLayout llEdit;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_total_nums)
    TextView tvTotalNums;
    @InjectView(R.id.rl_account)
    RelativeLayout rlAccount;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.iv_default_selected)
    ImageView ivDefaultSelected;
    @InjectView(R.id.iv_default_unselected)
    ImageView ivDefaultUnselected;
    @InjectView(R.id.tv_daigo_no)
    TextView tvDaigoNo;
    /**
     * Created once in initData and handed to cartListAdapter. Every reload clears and refills this
     * same instance and then notifies the adapter, so the adapter never needs a new data set.
     */
    ArrayList<CartByBrandItemData> list;
    @InjectView(R.id.rl_cart_content)
    RelativeLayout rlCartContent;
    @InjectView(R.id.iv_right_del)
    ImageView ivRightDel;
    TipDialog tipDialog;
    @InjectView(R.id.ll_un_choose)
    LinearLayout llUnChoose;
    @InjectView(R.id.ll_choose)
    LinearLayout llChoose;

    /**
     * Replaced with a new list on every getCheckedItemIds call, so it reflects the selection at
     * the time of the last call.
     */
    private ArrayList<String> itemCheckedIds;

    /**
     * Clears the static PopActivity.gShowNavigationBar before the fragment is even built, so
     * merely creating a cart fragment changes that shared flag. The two strings go into the
     * arguments bundle and are read back in onCreate.
     */
    public static CartFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        CartFragment fragment = new CartFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_cart, container, false);
        // Must run before initData, which sets the adapter on lvCart, and before the request,
        // whose callback writes to the injected views.
        ButterKnife.inject(this, v);
        // Guarded because onCreateView can run again on the same instance while it is still
        // registered, since unregistering happens only in onDestroy. EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topMenuTextTitle.setText("购物车");
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        // The dialog stays up until callback dismisses it when the cart arrives.
        myProgressDialog.show();
        cartListsRequest = new CartListsRequest();
        apiClient.doCartLists(cartListsRequest, this);
        return v;
    }

    private void initData() {
        list = new ArrayList<>();
        cartListAdapter = new CartListAdapter(list, getActivity());
        lvCart.setAdapter(cartListAdapter);
    }

    /**
     * Runs after a delete or a remark update succeeds. It opens no dialog of its own; its callback
     * dismisses the dialog those calls opened. Clearing first empties the visible list while the
     * request is outstanding. The listener repeats callback's steps.
     */
    public void refresh() {
        list.clear();
        cartListAdapter.notifyDataSetChanged();
        cartListsRequest = new CartListsRequest();
        apiClient.doCartLists(cartListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // The response can arrive after the activity has gone away; writing to views then
                // would fail, so the result is dropped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (myProgressDialog != null && myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
                cartListsResponse = new CartListsResponse(object);
                initUI(cartListsResponse);
                initClick();
            }
        });
    }

    /**
     * Set or cleared by ParamChangeEvent, consumed and cleared by onResume, and also cleared by
     * onHiddenChanged.
     */
    private boolean isNeedRefresh = false;

    /**
     * Reloads only after a ParamChangeEvent with "OK". The flag is cleared here, so later resumes
     * do not reload until another "OK" event arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            list.clear();
            cartListAdapter.notifyDataSetChanged();
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            cartListsRequest = new CartListsRequest();
            apiClient.doCartLists(cartListsRequest, this);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    /**
     * Called after each load, once initUI has refilled list. The four checkbox callbacks share one
     * pattern: change isChecked on items in list, notify the adapter, then recompute the
     * select-all toggle, count and price from the whole list. This keeps the footer in step with
     * the flags.
     */
    private void initClick() {
        cartListAdapter.setOnCheckedClickListener(new CartListAdapter.OnCheckedClickListener() {
            @Override
            public void checkedClick(int position) {
                for (int i = 0; i < list.get(position).cart_list.size(); i++) {
                    list.get(position).cart_list.get(i).isChecked = false;
                }
                cartListAdapter.notifyDataSetChanged();

                if (isChooseAllCart()) {
                    llUnChoose.setVisibility(View.GONE);
                    llChoose.setVisibility(View.VISIBLE);
                } else {
                    llUnChoose.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.GONE);
                }

                tvTotalNums.setText(getCheckedItemNums() + "");
                tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
            }
        });

        cartListAdapter.setOnUnCheckedClickListener(new CartListAdapter.OnUnCheckedClickListener() {
            @Override
            public void unCheckedClick(int position) {
                for (int i = 0; i < list.get(position).cart_list.size(); i++) {
                    list.get(position).cart_list.get(i).isChecked = true;
                }
                cartListAdapter.notifyDataSetChanged();


                if (isChooseAllCart()) {
                    llUnChoose.setVisibility(View.GONE);
                    llChoose.setVisibility(View.VISIBLE);
                } else {
                    llUnChoose.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.GONE);
                }
                tvTotalNums.setText(getCheckedItemNums() + "");
                tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
            }
        });

        // Item-level version: only the one item at cartItemPosition inside brand position changes,
        // and the footer is then recomputed across all brands.
        cartListAdapter.setOnCartItemCheckedClickListener(new CartListAdapter.OnCartItemCheckedClickListener() {
            @Override
            public void checkedCartItemClick(int position, int cartItemPosition) {
                list.get(position).cart_list.get(cartItemPosition).isChecked = false;
                cartListAdapter.notifyDataSetChanged();

                if (isChooseAllCart()) {
                    llUnChoose.setVisibility(View.GONE);
                    llChoose.setVisibility(View.VISIBLE);
                } else {
                    llUnChoose.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.GONE);
                }
                tvTotalNums.setText(getCheckedItemNums() + "");
                tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
            }
        });

        cartListAdapter.setOnCartItemUnCheckedClickListener(new CartListAdapter.OnCartItemUnCheckedClickListener() {
            @Override
            public void unCheckedCartItemClick(int position, int cartItemPosition) {
                list.get(position).cart_list.get(cartItemPosition).isChecked = true;
                cartListAdapter.notifyDataSetChanged();

                if (isChooseAllCart()) {
                    llUnChoose.setVisibility(View.GONE);
                    llChoose.setVisibility(View.VISIBLE);
                } else {
                    llUnChoose.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.GONE);
                }
                tvTotalNums.setText(getCheckedItemNums() + "");
                tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
            }
        });

        cartListAdapter.setOnDeleteCartItemListener(new CartListAdapter.OnDeleteCartItemListener() {
            @Override
            public void deleteCartItem(int position, int cartItemPosition) {
                // The item's id is read when the user confirms, not when the dialog opens. A
                // cancel leaves the cart untouched.
                tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否从购物车移除该商品？", true,
                        new TipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel) {
                                if (!isCancel) {
                                    deleteCartItemApi(position, cartItemPosition, list.get(position).cart_list.get(cartItemPosition).id);
                                }
                            }
                        });
                tipDialog.show();
            }
        });

        cartListAdapter.setOnClickRemarkItemListener(new CartListAdapter.OnClickRemarkItemListener() {
            @Override
            public void clickRemarkItem(int position, int cartItemPosition) {
                // The dialog starts out showing the item's current remark.
                updateBeizuDialog = new UpdateBeizuDialog(getActivity(), R.style.dialog, list.get(position).cart_list.get(cartItemPosition).remark, true, new UpdateBeizuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel, String remark) {
                        if (!isCancel) {
                            ArrayList<CartUpdateParamsData> cartUpdateParamsDatas = new ArrayList<>();
                            // An unchecked item gets the new remark alone. A checked item makes
                            // the remark apply to every checked item across all brands. Example:
                            // with a1 and b1 checked, editing a1's remark sends two entries
                            // carrying the same text; editing an unchecked a2 sends one.
                            if (!list.get(position).cart_list.get(cartItemPosition).isChecked) {
                                CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                cartUpdateParamsData.remark = remark;
                                cartUpdateParamsData.id = list.get(position).cart_list.get(cartItemPosition).id;
                                cartUpdateParamsDatas.add(cartUpdateParamsData);
                            } else {
                                for (int k = 0; k < list.size(); k++) {
                                    for (int j = 0; j < list.get(k).cart_list.size(); j++) {
                                        if (list.get(k).cart_list.get(j).isChecked) {
                                            CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                            cartUpdateParamsData.remark = remark;
                                            cartUpdateParamsData.id = list.get(k).cart_list.get(j).id;
                                            cartUpdateParamsDatas.add(cartUpdateParamsData);
                                        }
                                    }
                                }
                            }
                            updateCartInfo(cartUpdateParamsDatas);
                        }
                    }
                });
                updateBeizuDialog.show();
            }
        });

    }

    /**
     * Follows the same rule as the remark edit. If the tapped item is unchecked, only cartId is
     * deleted; if it is checked, every checked item in every brand is deleted. Example: with a1
     * and b1 checked, deleting a2 removes a2 alone, while deleting a1 removes a1 and b1. If the
     * scan finds nothing checked, it falls back to cartId so that the request always carries at
     * least one id.
     */
    public void deleteCartItemApi(int position, int cartItemPosition, String cartId) {
        ArrayList<String> itemIDs = new ArrayList<>();
        if (!list.get(position).cart_list.get(cartItemPosition).isChecked) {
            itemIDs.add(cartId);
        } else {
            for (int k = 0; k < list.size(); k++) {
                for (int j = 0; j < list.get(k).cart_list.size(); j++) {
                    Log.e("---------------", "" + list.get(k).cart_list.get(j).isChecked);
                    if (list.get(k).cart_list.get(j).isChecked) {
                        itemIDs.add(list.get(k).cart_list.get(j).id);
                    }
                }
            }
            if (itemIDs.size() == 0) {
                itemIDs.add(cartId);
            }
        }
        // This dialog is not dismissed in the delete callback; the callback of the refresh it
        // triggers closes it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest();
        cartDeleteRequest.items = itemIDs;
        apiClient.doCartDelete(cartDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                ToastView.showMessage(getActivity(), "删除成功");
                refresh();
            }
        });
    }

    /**
     * Sends every remark change in one request. As with delete, the dialog shown here is closed by
     * refresh's callback.
     */
    private void updateCartInfo(ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        cartUpdateRequest = new CartUpdateRequest();
        cartUpdateRequest.items = cartUpdateParamsDataArrayList;
        apiClient.doCartUpdate(cartUpdateRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                ToastView.showMessage(getActivity(), "修改备注成功");
                refresh();
            }
        });
    }

    /**
     * Handles the full loads started with this fragment as listener. initClick has to run after
     * initUI so that the listeners act on the refilled list.
     */
    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (myProgressDialog != null && myProgressDialog.isShowing())
            myProgressDialog.dismiss();
        cartListsResponse = new CartListsResponse(object);
        initUI(cartListsResponse);
        initClick();
    }

    /**
     * Fills everything from one response. An empty or missing brand list posts
     * ShowRedDotEvent("0") and clears the cached cart in SharedPrefsUtil before the screen is
     * updated.
     */
    private void initUI(CartListsResponse cartListsResponse) {
        if (cartListsResponse != null) {
            if (cartListsResponse.data.list == null || cartListsResponse.data.list.size() == 0) {
                EventBus.getDefault().post(new ShowRedDotEvent("0"));
                SharedPrefsUtil.getInstance(getActivity()).setShoppingCart(null);
            }
        }

        // The tip banner shows while no status is stored. clickTipDel stores "1", and any
        // non-empty stored value keeps the banner hidden.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getCartTipStatus())) {
            rlTip.setVisibility(View.VISIBLE);
        } else {
            rlTip.setVisibility(View.GONE);
        }
        // An empty tip leaves the previous text in place.
        if (!TextUtils.isEmpty(cartListsResponse.data.tip)) {
            tvTip.setText(cartListsResponse.data.tip);
        }
        // The label is built from the logged-in user's id from UserController, not from the cart
        // response.
        tvDaigoNo.setText("代购编码：" + UserController.getInstance().getUser().id);
        // A missing address object and an address whose id is empty are treated the same:
        // isAddressFill becomes false and placeholder texts are shown.
        if (cartListsResponse.data.user_address == null) {
            isAddressFill = false;
            tvUsernameAddress.setText("请添加收货地址");
            tvUsernameAddressDetail.setText("收货地址");
            tvAddressStatus.setText("添加");
        } else {
            if (TextUtils.isEmpty(cartListsResponse.data.user_address.id)) {
                isAddressFill = false;
                tvUsernameAddress.setText("请添加收货地址");
                tvUsernameAddressDetail.setText("收货地址");
                tvAddressStatus.setText("添加");
            } else {
                isAddressFill = true;
                tvUsernameAddress.setText(cartListsResponse.data.user_address.name + "：" + cartListsResponse.data.user_address.tele);
                tvUsernameAddressDetail.setText(cartListsResponse.data.user_address.province + cartListsResponse.data.user_address.city + cartListsResponse.data.user_address.area + cartListsResponse.data.user_address.address);
                tvAddressStatus.setText("选择");
            }
        }

        // A non-empty list switches to the list layout and replaces the old entries in place. An
        // empty one switches to the empty view.
        if (cartListsResponse.data.list != null && cartListsResponse.data.list.size() != 0) {
            initUI("1");
            list.clear();
            list.addAll(cartListsResponse.data.list);
            cartListAdapter.notifyDataSetChanged();
        } else {
            initUI("0");
        }

        // A load always resets the footer: ll_un_choose shows and the totals read zero, whatever
        // isChecked values the new items carry.
        llChoose.setVisibility(View.GONE);
        llUnChoose.setVisibility(View.VISIBLE);
        tvTotalPrice.setText("￥0.00");
        tvTotalNums.setText("0");
    }

    UpdateBeizuDialog updateBeizuDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields after super has torn down the view. The EventBus registration
        // stays until onDestroy.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.ll_recycler_cart)
    public void onViewClicked() {
        CartRecyclerMenuFragment cartRecyclerMenuFragment = CartRecyclerMenuFragment.newInstance(null, null);
        startActivityWithFragment(cartRecyclerMenuFragment);
    }

    /**
     * Reloads every time the fragment becomes visible. It clears isNeedRefresh so that a flag
     * still pending from ParamChangeEvent does not cause a second load in the following onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isNeedRefresh = false;
            list.clear();
            cartListAdapter.notifyDataSetChanged();
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            cartListsRequest = new CartListsRequest();
            apiClient.doCartLists(cartListsRequest, this);
        }

    }

    /**
     * True when the address shown came from the server with a non-empty id or from an
     * AddressEvent, and false when placeholders are shown.
     */
    private boolean isAddressFill;

    /**
     * Only "1" shows the list with main-colour totals and the bc_main button background. Any other
     * value shows the empty view with grey styling. type must not be null, because equals is
     * called on it.
     */
    private void initUI(String type) {
        if (type.equals("1")) {
            lvCart.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            tvTotalNums.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
            tvTotalPrice.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
            rlAccount.setBackgroundResource(R.drawable.bc_main);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            lvCart.setVisibility(View.GONE);
            tvTotalNums.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            tvTotalPrice.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            rlAccount.setBackgroundResource(R.drawable.bc_caculate_gray);
        }
    }


    /**
     * Fills the address labels in the same format initUI uses, without reloading the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        isAddressFill = true;
        tvUsernameAddress.setText(event.getUser_addressTable().name + "：" + event.getUser_addressTable().tele);
        tvUsernameAddressDetail.setText(event.getUser_addressTable().province + event.getUser_addressTable().city + event.getUser_addressTable().area + event.getUser_addressTable().address);
        tvAddressStatus.setText("选择");
    }

    /**
     * Any message other than "OK" clears a pending reload, so only the most recent event decides
     * what onResume does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParamChangeEvent event) {
        if (event.getMsg().equals("OK")) {
            isNeedRefresh = true;
        } else {
            isNeedRefresh = false;
        }
    }


    @OnClick(R.id.rl_edit)
    public void clickChooseAddress() {
        AddressListFragment addressListFragment = AddressListFragment.newInstance("0", null);
        startActivityWithFragment(addressListFragment);
    }

    /**
     * Each case first refuses to act on an empty list with a toast. iv_default_selected clears all
     * items and iv_default_unselected checks all. tv_all toggles based on isChooseAllCart: if
     * everything is checked it clears all, otherwise it checks all.
     */
    @OnClick({R.id.iv_default_selected, R.id.iv_default_unselected, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_default_selected:
                if (list == null || list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无可以选择的商品");
                    return;
                }
                llChoose.setVisibility(View.GONE);
                llUnChoose.setVisibility(View.VISIBLE);
                clearCheckAll();
                break;
            case R.id.iv_default_unselected:
                if (list == null || list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无可以选择的商品");
                    return;
                }
                llChoose.setVisibility(View.VISIBLE);
                llUnChoose.setVisibility(View.GONE);
                checkAll();
                break;
            case R.id.tv_all:
                if (list == null || list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无可以选择的商品");
                    return;
                }

                if (isChooseAllCart()) {
                    llChoose.setVisibility(View.GONE);
                    llUnChoose.setVisibility(View.VISIBLE);
                    clearCheckAll();
                } else {
                    llChoose.setVisibility(View.VISIBLE);
                    llUnChoose.setVisibility(View.GONE);
                    checkAll();
                }

                break;
        }
    }

    /**
     * Checks every item of every brand and then runs the same toggle and total refresh as the
     * adapter callbacks. The footer therefore comes from a recount rather than being assumed.
     */
    public void checkAll() {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                list.get(i).cart_list.get(j).isChecked = true;
            }
        }
        cartListAdapter.notifyDataSetChanged();

        if (isChooseAllCart()) {
            llUnChoose.setVisibility(View.GONE);
            llChoose.setVisibility(View.VISIBLE);
        } else {
            llUnChoose.setVisibility(View.VISIBLE);
            llChoose.setVisibility(View.GONE);
        }
        tvTotalNums.setText(getCheckedItemNums() + "");
        tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
    }

    /**
     * Clears every item and recomputes the toggle. If every brand has an empty cart_list,
     * isChooseAllCart still returns true afterwards, so ll_choose stays visible.
     */
    public void clearCheckAll() {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                list.get(i).cart_list.get(j).isChecked = false;
            }
        }
        cartListAdapter.notifyDataSetChanged();

        if (isChooseAllCart()) {
            llUnChoose.setVisibility(View.GONE);
            llChoose.setVisibility(View.VISIBLE);
        } else {
            llUnChoose.setVisibility(View.VISIBLE);
            llChoose.setVisibility(View.GONE);
        }
        tvTotalNums.setText(getCheckedItemNums() + "");
        tvTotalPrice.setText("￥" + getCheckedItemTotalPrice());
    }

    /**
     * Returns false at the first unchecked item. An empty list, or brands that have no items,
     * return true.
     */
    public boolean isChooseAllCart() {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                if (!list.get(i).cart_list.get(j).isChecked) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts checked items across all brands. For example, a1 and b1 checked out of three items
     * gives 2.
     */
    public int getCheckedItemNums() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                if (list.get(i).cart_list.get(j).isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Starts from the string "0", so with nothing checked it returns "0", while initUI writes
     * "￥0.00". Each checked item's price string is added to the running total through
     * ArithmeticUtil.addDecimal, with 2 passed as the last argument.
     */
    public String getCheckedItemTotalPrice() {
        String total = "0";
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                if (list.get(i).cart_list.get(j).isChecked) {
                    total = ArithmeticUtil.addDecimal(total, list.get(i).cart_list.get(j).price, 2);
                }
            }
        }
        return total;
    }

    /**
     * Collects the ids of checked items, visiting brands in list order and items in order within
     * each brand.
     */
    public ArrayList<String> getCheckedItemIds() {
        itemCheckedIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cart_list.size(); j++) {
                if (list.get(i).cart_list.get(j).isChecked) {
                    itemCheckedIds.add(list.get(i).cart_list.get(j).id);
                }
            }
        }
        return itemCheckedIds;
    }

    /**
     * Opens CartCalculateFragment only when at least one item is checked. The checked ids are
     * passed to it as a Gson JSON array of strings, and request code 4 ties its result to
     * onActivityResult.
     */
    @OnClick(R.id.rl_account)
    public void clickCalculate() {
        if (getCheckedItemNums() == 0) {
            ToastView.showMessage(getActivity(), "请选择商品再结算");
        } else {
            if (getCheckedItemIds().size() == 0) {
                ToastView.showMessage(getActivity(), "请选择商品再结算");
            } else {
                CartCalculateFragment cartCalculateFragment = CartCalculateFragment.newInstance(null, new Gson().toJson(getCheckedItemIds()));
                startActivityForResultWithFragment(cartCalculateFragment,4);
            }
        }
    }

    /**
     * Stores "1" so that initUI keeps the tip hidden on later loads.
     */
    @OnClick(R.id.iv_right_del)
    public void clickTipDel() {
        rlTip.setVisibility(View.GONE);
        SharedPrefsUtil.getInstance(getActivity()).setCartTipStatus("1");
    }

    /**
     * Only request code 4, started by clickCalculate, is handled. Result codes 1, 2, 3, 4 and 6
     * post a BottomSelectedEvent carrying the same digit, 5 posts "0", and any other result code
     * posts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == 5) {
            EventBus.getDefault().post(new BottomSelectedEvent("0"));
        } else if (requestCode == 4 && resultCode == 1) {
            EventBus.getDefault().post(new BottomSelectedEvent("1"));
        } else if (requestCode == 4 && resultCode == 2) {
            EventBus.getDefault().post(new BottomSelectedEvent("2"));
        } else if (requestCode == 4 && resultCode == 3) {
            EventBus.getDefault().post(new BottomSelectedEvent("3"));
        } else if (requestCode == 4 && resultCode == 4) {
            EventBus.getDefault().post(new BottomSelectedEvent("4"));
        }else if (requestCode == 4 && resultCode == 6) {
            EventBus.getDefault().post(new BottomSelectedEvent("6"));
        }
    }

    /**
     * ll_un_choose, shown while not everything is checked, checks all items; ll_choose clears
     * them. An empty list only produces a toast.
     */
    @OnClick({R.id.ll_un_choose, R.id.ll_choose})
    public void clickChec(View view) {
        switch (view.getId()) {
            case R.id.ll_un_choose:
                if (list == null || list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无可以选择的商品");
                    return;
                }

                llChoose.setVisibility(View.VISIBLE);
                llUnChoose.setVisibility(View.GONE);
                checkAll();


                break;
            case R.id.ll_choose:
                if (list == null || list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无可以选择的商品");
                    return;
                }

                llChoose.setVisibility(View.GONE);
                llUnChoose.setVisibility(View.VISIBLE);
                clearCheckAll();
                break;
        }
    }
}
