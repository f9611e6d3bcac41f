/*
 * Shows a dialog pinned to the bottom of the screen at full width that lists order items to pick,
 * built from a JSON pick-list response passed in as the second string argument. onCreate reads the
 * arguments, and onCreateView inflates and injects the views and parses the JSON. It then sets up
 * the API client, the adapter and the click handlers in that order, because initClick needs the
 * adapter from initView and its requests need the client. Tapping an unpicked item's status
 * control sends a request marking it picked and, on success, updates that row in place. The item
 * list is shared by the adapter and the success callback, and the progress dialog is dismissed
 * either by that callback or by the response filter in initApiClient.
 */
package com.syveren.app.fragment.scan;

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
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.scan.ScanProductListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Order_itemUpdate_pick_statusRequest;
import com.alrono.api.response.Order_itemPick_listResponse;
import com.alrono.api.table.Order_itemTable;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanProductListDialogF extends DialogFragment {


    @InjectView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @InjectView(R.id.lv_scan_product)
    MyListView2 lvScanProduct;
    @InjectView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Created in initView; initClick attaches the status listener to it, so initView must run
     * first.
     */
    ScanProductListAdapter scanProductListAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ApiClient apiClient;
    private Order_itemPick_listResponse orderItemPickListResponse;
    /**
     * The same instance is handed to the adapter, so changing an element's pick_status and then
     * calling notifyDataSetChanged redraws that row.
     */
    ArrayList<Order_itemTable> list;
    /**
     * A new dialog is made for each pick request; it is kept in a field so the response filter can
     * dismiss it on error responses.
     */
    private MyProgressDialog myProgressDialog;
    private Order_itemUpdate_pick_statusRequest orderItemUpdatePickStatusRequest;
    private int position = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScanProductListDialogF.
     */
    public static ScanProductListDialogF newInstance(String param1, String param2) {
        ScanProductListDialogF fragment = new ScanProductListDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // param2 must hold the JSON of an Order_itemPick_listResponse; onCreateView parses it.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Anchors the dialog to the bottom edge at full screen width. A ColorDrawable of 0 is
        // fully transparent, so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        //固定位置
        WindowManager.LayoutParams params = window.getAttributes();
        // 底部
        params.gravity = Gravity.BOTTOM;
        // 宽度全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomDialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan_product_list, null, false);
        ButterKnife.inject(this, view);
        // Gson returns null for a null argument, and initView then treats the missing response as
        // an empty list.
        orderItemPickListResponse = new Gson().fromJson(mParam2, Order_itemPick_listResponse.class);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The client must exist before initClick wires up requests, and initView must come before
        // initClick because the status listener is set on the adapter it creates.
        initApiClient();
        initView();
        initClick();
        return view;
    }


    private void initView() {
        list = new ArrayList<>();
        // With no parsed response the list stays empty and the adapter shows no rows. Otherwise
        // the items from data.list are copied into the list, and those same objects are what the
        // callbacks later modify.
        if (orderItemPickListResponse != null) {
            list.clear();
            list.addAll(orderItemPickListResponse.data.list);
        }
        scanProductListAdapter = new ScanProductListAdapter(list, getActivity());
        lvScanProduct.setAdapter(scanProductListAdapter);
    }


    private void initClick() {
        scanProductListAdapter.setOnChangeStatus(new ScanProductListAdapter.OnChangeStatus() {
            @Override
            public void clickChangeStatus(final int position) {
                // A pick_status of "1" marks an item as already picked. Any other value, including
                // null or "", goes to the else branch and sends a request.
                if (!TextUtils.isEmpty(list.get(position).pick_status)&&list.get(position).pick_status.equals("1"))//已拣货
                {

                } else {
                    myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                    myProgressDialog.show();
                    orderItemUpdatePickStatusRequest = new Order_itemUpdate_pick_statusRequest();
                    orderItemUpdatePickStatusRequest.order_item_id = list.get(position).id;
                    orderItemUpdatePickStatusRequest.pick_status = "1";//1：已拣货
                    // The success callback uses this method's own position parameter, not the
                    // field, to find the row to update.
                    apiClient.doOrder_itemUpdate_pick_status(orderItemUpdatePickStatusRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject jsonObject) {
                            // Skips all UI work when the host activity is gone or finishing, since
                            // the response can arrive after it has closed.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                                // Updating the model in place and then notifying redraws the row
                                // as picked. Another tap on that row then sends no request.
                                list.get(position).pick_status = "1";
                                scanProductListAdapter.notifyDataSetChanged();

                                ToastView.showMessage(getActivity(), "拣货成功");
                            }

                        }
                    });
                }
            }
        });
        lvScanProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * A null response, status 100 and status 0 each return false after their own handling. Any
     * other status returns true. A JSONException while reading "status" returns false.
     */
    private void initApiClient() {
        // afterAjaxPost inspects every response from this client before its success listener is
        // considered.
        apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {
            @Override
            public boolean afterAjaxPost(JSONObject response, String url, boolean isCallBackProcessed) {
                try {

                    // A null response is treated as a network failure: the progress dialog is
                    // closed and a message is shown.
                    if (response == null) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), "网络错误，请检查网络设置");
                        return false;
                    } else if (response.getInt("status") == 100) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), response.getString("result"));
                        UserController.getInstance().signout();
                        Intent intent = new Intent(getActivity(), PopActivity.class);
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        getActivity().finish();
                        return false;
                    } else if (response.getInt("status") == 0) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        if (!url.contains("/user/exist")) {
                            //针对判断手机号不存在的例外
                            ToastView.showMessage(getActivity(), response.getString("result"));
                        }
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void beforeAjaxPost(JSONObject request, String url, boolean isCallBackProcessed) {

            }

            @Override
            public String getApiUrl() {
                // The base URL comes from the api.url system property, with a fixed fallback when
                // the property is unset.
                return System.getProperty("api.url", "https://api.shop.example/index.php/api");
            }

            @Override
            public String getToken() {
                // The token is the session stored in shared preferences for the current activity.
                return SharedPrefsUtil.getInstance(getActivity()).getSession();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields so the fragment holds no views after its view is
        // destroyed.
        ButterKnife.reset(this);
    }


    @OnClick(R.id.rl_cancel)
    public void onViewClicked() {
        dismiss();
    }


    /**
     * A tap on the root layout closes the dialog, just as the cancel row does.
     */
    @OnClick(R.id.rl_root)
    public void clickRoot() {
        dismiss();
    }
}
