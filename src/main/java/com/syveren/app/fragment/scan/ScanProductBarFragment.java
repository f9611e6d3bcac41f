/*
 * Runs a barcode scanner inside this fragment and turns each decoded barcode into an order-item
 * lookup. onCreateView binds the header views and calls resetScan, which puts a fresh
 * CaptureFragment into fl_my_container with analyzeCallback attached. The callback starts a new
 * capture after every result and, on a successful decode, queries the server by barcode. A
 * non-empty answer opens ScanListResultFragment with the response serialised by Gson and the
 * barcode, while an empty one only shows a toast.
 */
package com.syveren.app.fragment.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.syveren.app.dialog.ScanProductDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Order_itemPick_listRequest;
import com.alrono.api.response.Order_itemPick_listResponse;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONObject;

public class ScanProductBarFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    private String mParam2;


    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;

    private Order_itemPick_listRequest orderItemPickListRequest;
    private Order_itemPick_listResponse orderItemPickListResponse;
    ScanProductListDialogF scanProductListDialogF;
    ScanProductDialog scanProductDialog;


    /**
     * Unlike the result screens, this one clears the shared navigation-bar flag; its layout
     * carries its own title and back control.
     */
    public static ScanProductBarFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        ScanProductBarFragment fragment = new ScanProductBarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ScanProductBarFragment() {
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
        View v = inflater.inflate(R.layout.fragment_custom_capture, container, false);
        ButterKnife.inject(this, v);
        topMenuTextTitle.setText("扫一扫条形码拣货");
        resetScan();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void callback(JSONObject obj) {

    }


    /**
     * 扫描结果回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            // A new capture fragment is installed at once, so scanning can continue while the
            // lookup runs.
            resetScan();

            // A decode that arrives while the dialog from an earlier lookup is still showing sends
            // no request, so one barcode read several times in a row yields a single lookup.
            if (null == myProgressDialog || !myProgressDialog.isShowing()) {
                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                myProgressDialog.show();

                orderItemPickListRequest = new Order_itemPick_listRequest();
                orderItemPickListRequest.barcode = result;
                apiClient.doOrder_itemPick_list(orderItemPickListRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject obj) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (null != myProgressDialog && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        orderItemPickListResponse = new Order_itemPick_listResponse(obj);

                        // A missing or empty item list shows a toast and stays on the scanner; one
                        // or more items open the result screen.
                        if (orderItemPickListResponse.data.list == null || orderItemPickListResponse.data.list.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无对应的数据");
                        } else {
                            // The result screen receives the whole response as JSON and the
                            // barcode, which it uses to load the items again itself.
                            ScanListResultFragment scanListResultFragment = ScanListResultFragment.newInstance(new Gson().toJson(orderItemPickListResponse), result);
                            startActivityWithFragment(scanListResultFragment);
                        }


                    }
                });
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastView.showMessage(getActivity(), "扫描失败");
            resetScan();
        }
    };

    /**
     * 重置扫描
     */
    private void resetScan() {
        // A new CaptureFragment replaces the old one in the container each time; the callback
        // field is already set when onCreateView first calls this, because field initialisers run
        // when the fragment object is built.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_custom_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}
