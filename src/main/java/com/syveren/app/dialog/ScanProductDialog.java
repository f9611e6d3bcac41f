/*
 * Shows the items of a pick list passed in as JSON and lets the user mark each one as picked.
 * onCreate binds views, parses the JSON with Gson, fills the adapter in initView and then attaches
 * handlers in initClick, which needs that adapter to exist. A status tap sends an update through
 * the ApiClient and, on success, marks the row locally. Tapping a row instead closes the dialog
 * and hands its status and order id to the OnItemClickListener.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.adapter.scan.ScanProductListAdapter;
import com.syveren.tframework.view.MyListView2;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Order_itemUpdate_pick_statusRequest;
import com.alrono.api.response.Order_itemPick_listResponse;
import com.alrono.api.table.Order_itemTable;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanProductDialog extends Dialog {

    ScanProductListAdapter scanProductListAdapter;
    private boolean isCancel = true;

    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.lv_scan_product)
    MyListView2 lvScanProduct;
    private Context mContext;
    private ScanProductDialog.OnCloseListener listener;
    private String title;
    private String data;
    private Order_itemUpdate_pick_statusRequest orderItemUpdatePickStatusRequest;
    private ApiClient apiClient;
    private MyProgressDialog myProgressDialog;
    private Order_itemPick_listResponse orderItemPickListResponse;
    ArrayList<Order_itemTable> list;
    /**
     * Set through setOnItemClickListener. While it is null, row taps are ignored and the dialog
     * stays open.
     */
    ScanProductDialog.OnItemClickListener onItemClickListener;

    public interface OnCloseListener {

        public void onClick(Dialog dialog, boolean isCancel, String title);
    }

    /**
     * data must hold the JSON of an Order_itemPick_listResponse. apiClient sends every pick-status
     * update made from this dialog.
     */
    public ScanProductDialog(Context context, int theme, String content, ApiClient apiClient, String data, boolean cancel, ScanProductDialog.OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = cancel;
        this.title = content;
        this.apiClient = apiClient;
        this.data = data;

    }

    public interface OnItemClickListener {
        void clickItemPosition(String status, String order_id);
    }

    protected ScanProductDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_product);
        ButterKnife.inject(this);
        setCanceledOnTouchOutside(isCancel);
        // Gson returns null for a null data string, and initView then shows an empty list.
        orderItemPickListResponse = new Gson().fromJson(data, Order_itemPick_listResponse.class);
        initView();
        initClick();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();

    }

    private void initView() {
        // The adapter and both click handlers share this list, so the positions the adapter
        // reports index straight into it.
        list = new ArrayList<>();
        if (orderItemPickListResponse != null) {
            list.clear();
            // The rows are copied into list, which the adapter holds, so changes made to list
            // appear after notifyDataSetChanged.
            list.addAll(orderItemPickListResponse.data.list);
        }
        scanProductListAdapter = new ScanProductListAdapter(list, getContext());
        lvScanProduct.setAdapter(scanProductListAdapter);
    }

    private void initClick() {
        scanProductListAdapter.setOnChangeStatus(new ScanProductListAdapter.OnChangeStatus() {
            @Override
            public void clickChangeStatus(final int position) {

                // Rows already at pick_status "1" return here, so no progress dialog or request
                // starts for them. A null or empty status counts as not yet picked.
                if (!TextUtils.isEmpty(list.get(position).pick_status)) {
                    if (list.get(position).pick_status.equals("1")) {
                        return;
                    }
                }
                myProgressDialog = new MyProgressDialog(getContext(), "加载中");
                myProgressDialog.show();
                orderItemUpdatePickStatusRequest = new Order_itemUpdate_pick_statusRequest();
                // The request carries only this row's id and the new status "1".
                orderItemUpdatePickStatusRequest.order_item_id = list.get(position).id;
                orderItemUpdatePickStatusRequest.pick_status = "1";
                apiClient.doOrder_itemUpdate_pick_status(orderItemUpdatePickStatusRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject object) {
                        if (ScanProductDialog.this != null) {
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }

                            // The row is updated in place rather than reloaded, and
                            // notifyDataSetChanged makes the adapter redraw with the new status.
                            list.get(position).pick_status = "1";
                            scanProductListAdapter.notifyDataSetChanged();
                            ToastView.showMessage(getContext(), "拣货成功");
                        }
                    }
                });
            }
        });
        lvScanProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClickListener != null) {

                    // The dialog is dismissed before the row's status and order_id are passed to
                    // the listener.
                    dismiss();
                    onItemClickListener.clickItemPosition(list.get(i).status, list.get(i).order_id);
                }
            }
        });
    }

    /**
     * Can be called before or after show(), because the item listener reads this field each time a
     * row is tapped.
     */
    public void setOnItemClickListener(ScanProductDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
