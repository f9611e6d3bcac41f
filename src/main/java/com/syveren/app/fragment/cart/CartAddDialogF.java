/*
 * Shows a bottom-anchored dialog for adding one item to the cart. The item arrives as JSON and a
 * SKU index as strings in the arguments, and the user picks a SKU tag and a quantity. Confirming
 * first fetches that SKU's stock; the stock response opens an AddCartDialog and closes this
 * fragment. Confirming that second dialog sends a cart-add request built from skuPosition and
 * nums, which this fragment's listeners keep current. All responses pass through the ApiClient
 * listener built in initApiClient, which closes the progress dialog and handles error statuses.
 */
package com.syveren.app.fragment.cart;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.cart.CartSkuTagAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.syveren.tframework.view.evaluate.OnTagClickListener;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.response.CartAddResponse;
import com.alrono.api.response.CartGet_sku_numResponse;
import com.alrono.api.table.ItemTable;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加购物车弹窗
 */
public class CartAddDialogF extends DialogFragment implements ApiClient.OnSuccessListener {


    /**
     * Argument keys: param1 holds the item as JSON, and param2 holds the starting SKU index as a
     * decimal string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.iv_pic)
    ImageView ivPic;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.fl_sku)
    FlowTagLayout flSku;
    @InjectView(R.id.ll_confirm)
    RelativeLayout llConfirm;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.tv_nums)
    TextView tvNums;
    @InjectView(R.id.tv_add)
    TextView tvAdd;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    private String mParam1;
    private String mParam2;

    private ApiClient apiClient;
    private ItemTable itemTable;
    private MyProgressDialog myProgressDialog;
    private CartAddRequest cartAddRequest;
    private CartAddResponse cartAddResponse;
    /**
     * Index into itemTable.item_sku_list of the selected SKU. It is set from param2 in
     * onCreateView and changed by tag clicks.
     */
    private int skuPosition = -1;
    private AddCartDialog addCartDialog;

    /**
     * Both strings are needed: onCreateView parses param1 with Gson and calls equals on param2, so
     * a null param2 throws there.
     */
    public static CartAddDialogF newInstance(String param1, String param2) {
        CartAddDialogF fragment = new CartAddDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog window to the bottom edge at full screen width. The transparent
        // background leaves only the inflated layout visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;//底部显示
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));//设置背景透明
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cart_add, null, false);
        ButterKnife.inject(this, view);
        initApiClient();
        // A new list is created each time the view is built, so added entries start empty for each
        // dialog view.
        cartUpdateParamsDataArrayList = new ArrayList<>();
        itemTable = new Gson().fromJson(mParam1, ItemTable.class);
        // A param2 of "-1" is turned into "0" before parsing, so the first SKU is selected: "-1"
        // gives skuPosition 0, and "2" gives 2. mParam2 itself is rewritten because initData reads
        // it again.
        if (mParam2.equals("-1")) {
            mParam2 = "0";
            skuPosition = 0;
        }
        skuPosition = Integer.parseInt(mParam2);

        // Must follow ButterKnife.inject and the parse above, because initData writes into the
        // bound views and reads itemTable.
        initView();
        initData();
        // 去掉dialog有白色边框
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    private void initApiClient() {
        // activity is captured once here, so the listener keeps using this activity even after the
        // fragment detaches.
        final Activity activity = getActivity();
        apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {

            @Override
            public void beforeAjaxPost(JSONObject requestData, String url, boolean showProgress) {
            }

            @Override
            public boolean afterAjaxPost(JSONObject responseData, String url, boolean showProgress) {
                // Returns false for a null response, status 100 and status 0. It returns true
                // otherwise, including when a field can't be read and the JSONException is caught.
                try {
                    // A null response is treated as a network failure: the progress dialog is
                    // closed and a network-error toast is shown.
                    if (responseData == null) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(activity, "网络错误，请检查网络设置");
                        return false;
                    }

                    // Status 100 signs the user out, opens PopActivity showing the pre-login
                    // fragment, posts FinishMainEvent and finishes the current activity.
                    if (responseData.getInt("status") == 100) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        ToastView.showMessage(activity, responseData.getString("result"));
                        UserController.getInstance().signout();
                        Intent intent = new Intent(activity, PopActivity.class);
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        activity.startActivity(intent);
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        activity.finish();
                        return false;
                    }
                    // Status 0 shows the server's result text as a toast, except for URLs
                    // containing /user/exist, where no toast appears.
                    if (responseData.getInt("status") == 0) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        if (!url.contains("/user/exist")) {
                            ToastView.showMessage(activity, responseData.getString("result"));
                        }

                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public String getToken() {
                return SharedPrefsUtil.getInstance(activity).getSession();
            }

            @Override
            public String getApiUrl() {
                // The base URL comes from the api.url system property, falling back to the
                // built-in default when the property is not set.
                return System.getProperty("api.url", "https://api.shop.example/index.php/api");
            }
        });
    }

    private void initData() {
        // Info and price are set only when non-empty, so otherwise the layout's own text remains.
        // The price gets a ￥ sign prepended, so 12.5 shows as ￥12.5.
        Utils.getImage(getActivity(), ivPic, itemTable.img);
        if (!TextUtils.isEmpty(itemTable.info)) {
            tvInfo.setText(itemTable.info);
        }
        if (!TextUtils.isEmpty(itemTable.price)) {
            tvPrice.setText("￥" + itemTable.price);
        }

        // The tag adapter and the click listener below share itemTable.item_sku_list, so the
        // isChecked flags and selectedposition are updated together.
        final CartSkuTagAdapter CartSkuTagAdapter = new CartSkuTagAdapter(getActivity());
        flSku.setAdapter(CartSkuTagAdapter);
        // Marks the starting SKU before the list reaches the adapter. param2 must be a valid
        // index, or get throws IndexOutOfBoundsException.
        itemTable.item_sku_list.get(Integer.parseInt(mParam2)).isChecked = true;
        CartSkuTagAdapter.clearAndAddAll(itemTable.item_sku_list);

        flSku.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                skuPosition = position;
                // Only the tapped SKU stays checked: tapping position 2 of 4 leaves indices 0, 1
                // and 3 unchecked. skuPosition changes here so that clickAddCart sends the new
                // choice.
                for (int k = 0; k < itemTable.item_sku_list.size(); k++) {
                    if (position == k) {
                        itemTable.item_sku_list.get(position).isChecked = true;
                    } else {
                        itemTable.item_sku_list.get(k).isChecked = false;
                    }
                }
                //刷新数据
                CartSkuTagAdapter.selectedposition = position;
                CartSkuTagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /**
         * 释放注解资源，将所有绑定在其上的成员置为null
         */
        ButterKnife.reset(this);
    }

    /**
     * Bound to the close icon; it closes the dialog without sending anything.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Does nothing, because each request in this class passes its own listener instead of this
     * one.
     */
    @Override
    public void callback(JSONObject object) {

    }

    ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;

    @OnClick(R.id.ll_confirm)
    public void clickAddCart() {
        // A showing progress dialog means a stock request is still pending, so repeat taps are
        // ignored until it ends.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            return;
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
        // Asks for the stock of the selected SKU; the response's data.stock is handed to
        // AddCartDialog.
        cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(skuPosition).id;
        apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Runs only while the host activity is alive; otherwise the response is dropped
                // and the progress dialog is left as it is.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    final Activity activity = getActivity();
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    CartGet_sku_numResponse cartGetSkuNumResponse = new CartGet_sku_numResponse(object);
                    // Once this dialog is shown, this fragment dismisses itself, so the callbacks
                    // below use the activity captured above instead of getActivity().
                    addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGetSkuNumResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel, String remark) {
                            // A cancel does nothing. A confirm builds one entry from the item, the
                            // selected SKU, this fragment's nums and the typed remark.
                            if (!isCancel) {
                                CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                cartUpdateParamsData.item_id = itemTable.id;
                                cartUpdateParamsData.nums = "" + nums;
                                cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
                                cartUpdateParamsData.remark = remark;
                                cartUpdateParamsData.topic_id = itemTable.topic_id;
                                // The entry is appended to the list created in onCreateView, and
                                // the whole list is sent as the request's items.
                                cartUpdateParamsDataArrayList.add(cartUpdateParamsData);

                                myProgressDialog = new MyProgressDialog(activity, "加载中");
                                myProgressDialog.show();
                                cartAddRequest = new CartAddRequest();
                                cartAddRequest.items = cartUpdateParamsDataArrayList;
                                apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject object) {
                                        // On success, the progress dialog opened for this request
                                        // is closed and a success toast is shown.
                                        if (activity != null && !activity.isFinishing()) {
                                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                myProgressDialog.dismiss();
                                            }

                                            ToastView.showMessage(activity, "加入购物车成功");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    addCartDialog.show();
                    CartAddDialogF.this.dismiss();
                }
            }

        });

    }

    /**
     * Quantity for the add request, shown in tvNums. The minus button never takes it below 1.
     */
    public int nums = 1;

    @OnClick({R.id.tv_desc, R.id.tv_add})
    public void onViewClicked(View view) {
        // Minus lowers the count only when it is above 1, and plus has no upper bound here: 3
        // becomes 2 on minus, 1 stays 1, and 5 becomes 6 on plus. This class never compares nums
        // with the stock fetched later.
        switch (view.getId()) {
            case R.id.tv_desc:
                if (nums != 1) {
                    nums--;
                    tvNums.setText(nums + "");
                }
                break;
            case R.id.tv_add:
                nums++;
                tvNums.setText(nums + "");
                break;
        }
    }
}
