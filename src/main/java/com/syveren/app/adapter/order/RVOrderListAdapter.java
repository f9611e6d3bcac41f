/*
 * Shows a list of orders in a RecyclerView, deciding for each row which action bar, totals line
 * and nested product list to show from the order's status code. Unpaid orders also get a live
 * countdown. Its deadline is the order's add_time plus the auto-cancel seconds found in
 * publicSettingsResponse. Each countdown is a CountDownTimer stored on its holder and in
 * countDownMap, so cancelAllTimers can stop it later. Clicks on row buttons and on nested product
 * rows are passed to optional listener fields as the order's row index; item-level callbacks also
 * pass the product index. The host sets publicSettingsResponse, isDetail and listeners before rows
 * are bound, because bind reads them then.
 */
package com.syveren.app.adapter.order;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.TimeTools;
import com.syveren.tframework.view.MyListView2;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.table.OrderTable;
import com.alrono.api.table.Order_itemTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter with a single view type, so onBindViewHolder casts each
 * holder to PersonViewHolder rather than relying on a generic type.
 */
public class RVOrderListAdapter extends RecyclerView.Adapter {

    /**
     * Assigned from outside and read on each bind. When it is non-null the pay-time caption is
     * shown, and its data.order_auto_cancel_time (seconds, as a string) sets the deadline for
     * unpaid orders. Changing it only affects rows bound afterwards.
     */
    public PublicSettingsResponse publicSettingsResponse;
    private Context mContext;
    /**
     * When true, every status branch hides the status label and that status's bottom action bar,
     * leaving only the product list and totals.
     */
    public boolean isDetail = false;

    private OnListItemClickListener onListItemClickListener;
    /**
     * These listeners are public and optional. Every call site checks for null first, so an unset
     * listener makes the matching tap do nothing.
     */
    public OnApplyTuiKuanListener onApplyTuiKuanListener;
    public OnPayListener onPayListener;
    public OnCancelOrderListener onCancelOrderListener;
    public OnLookExpressOrderListener onLookExpressOrderListener;
    public OnUpdateAddressListener onUpdateAddressListener;
    public OnConfirmOrderListener onConfirmOrderListener;
    public OnDeleteOrderListener onDeleteOrderListener;
    public OnUpdateRemarkListener onUpdateRemarkListener;
    public OnApplyRefundListener onApplyRefundListener;
    public OnCancelItemListener onCancelItemListener;

    /**
     * Called when an unpaid row's countdown reaches zero. It receives the position captured when
     * that row was bound.
     */
    public OnRefreshListener onRefreshListener;



    /**
     * Kept by reference, not copied. getItemCount and binding read the caller's list live, so the
     * caller must notify the adapter after changing it.
     */
    private List<OrderTable> mOrders;

    /**
     * Row-wide click target: taps on the row's root layout report the holder's bound position.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Keyed by the hashCode of a holder's tv_pay_time_end, so each holder has one key. Rebinding
     * an unpaid row puts its new timer under the same key, replacing the old entry.
     */
    private SparseArray<CountDownTimer> countDownMap;


    /**
     * Cancels every timer recorded in countDownMap. Without this, started timers keep ticking and
     * writing to their views until they finish. Entries are cancelled but not removed, and
     * cancelling a timer that already finished has no further effect.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownMap.size());
        // The size is read once. Cancelling does not change the map, so the index range stays
        // valid for the whole loop.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            // keyAt(i) returns the i-th stored key, and get with that key returns the i-th timer.
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * The context is kept for building the nested item adapters. The map is created here, so
     * cancelAllTimers never finds it null once the adapter exists.
     */
    public RVOrderListAdapter(List<OrderTable> orderTableList, Context context) {
        this.mOrders = orderTableList;
        this.mContext = context;
        countDownMap = new SparseArray<CountDownTimer>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the row layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_syveren_order, null);
        PersonViewHolder personViewHolder = new PersonViewHolder(view);
        return personViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position is stored on the holder because the click listeners are attached once, in the
        // holder's constructor, and must report whichever row is bound now.
        final PersonViewHolder personViewHolder = ((PersonViewHolder) holder);
        personViewHolder.position = position;
        // A recycled holder may still own the timer of the row it showed before. Cancelling it
        // first stops that timer writing into this row's views.
        if (personViewHolder.countDownTimer != null) {
            personViewHolder.countDownTimer.cancel();
        }
        // The countdown starts hidden. It appears only from the first onTick of a timer started
        // for an unpaid order that still has time left.
        personViewHolder.tv_pay_time_end.setVisibility(View.GONE);
        // An empty title is replaced by empty text so a recycled row does not keep the previous
        // order's title.
        if (!TextUtils.isEmpty(mOrders.get(position).brand_title)) {
            personViewHolder.tvOrderNo.setText(mOrders.get(position).brand_title);
        } else {
            personViewHolder.tvOrderNo.setText("");
        }
        // Maps status codes to label text; "1" and "10" share one label. A code not listed leaves
        // the label with whatever text the recycled holder last had.
        if (!TextUtils.isEmpty(mOrders.get(position).status)) {
            if (mOrders.get(position).status.equals("0")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("未付款");
            } else if (mOrders.get(position).status.equals("1")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("等待商家发货");
            } else if (mOrders.get(position).status.equals("10")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("等待商家发货");
            } else if (mOrders.get(position).status.equals("2")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("等待收货");
            } else if (mOrders.get(position).status.equals("3")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("等待评价");
            } else if (mOrders.get(position).status.equals("4")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("已评价");
            } else if (mOrders.get(position).status.equals("5")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("已交易完成");
            } else if (mOrders.get(position).status.equals("9")) {
                ((PersonViewHolder) holder).tvOrderStatus.setText("已取消");
            }
        }
        // Sets only the starting visibility of the caption. The unpaid branch may hide it again
        // when time has run out, and for other statuses it stays as set here.
        if(publicSettingsResponse!=null){
            ((PersonViewHolder)holder).tv_pay_time_text.setVisibility(View.VISIBLE);
        }else{
            ((PersonViewHolder)holder).tv_pay_time_text.setVisibility(View.GONE);

        }

        // Picks the layout by status: "0"; "1" or "10"; "2" to "5"; and "9". Each group sets its
        // own bars, totals area and nested adapter. Any other code leaves those views as they
        // were.
        if (mOrders.get(position).status.equals("0")){
            //未付款订单：从下单时间起按自动取消时长倒计时
            if(publicSettingsResponse!=null&&!TextUtils.isEmpty(publicSettingsResponse.data.order_auto_cancel_time)){
                // Stays 0 if add_time cannot be parsed or the settings value cannot be turned into
                // a long. The exception is caught, time then comes out negative, and the expired
                // branch below runs.
                long setTime =0;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // add_time is parsed in the device's default time zone, then the auto-cancel
                    // seconds times 1000 are added. For example, "1800" becomes 1,800,000 ms, so
                    // an order placed 10 minutes ago has 1,200,000 ms left.
                    setTime  =format.parse(mOrders.get(position).add_time).getTime()+Long.parseLong(ArithmeticUtil.mul(publicSettingsResponse.data.order_auto_cancel_time, "1000"));
                }catch (Exception e){

                }

                // Remaining time is measured against the device clock, so a device clock that is
                // set wrong moves the displayed countdown by the same amount.
                long time = setTime - System.currentTimeMillis();
                if (personViewHolder.countDownTimer != null){
                    personViewHolder.countDownTimer.cancel();
                }
                // Only a positive remainder starts a timer. Zero, a negative value or a failed
                // parse shows the expired state at once and records nothing in countDownMap.
                if(time>0){
                    // Counts down the remaining milliseconds, calling onTick about once per second
                    // with the time still left.
                    personViewHolder.countDownTimer = new CountDownTimer(time,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            personViewHolder.tv_pay_time_end.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
                            // Visibility is set on every tick, so the caption hidden before the
                            // timer started reappears with the first tick.
                            personViewHolder.tv_pay_time_text.setVisibility(View.VISIBLE);
                            personViewHolder.tv_pay_time_end.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            personViewHolder.tv_pay_time_end.setText("00:00:00");
                            personViewHolder.tv_pay_time_text.setVisibility(View.GONE);
                            personViewHolder.tv_pay_time_end.setVisibility(View.GONE);
                            if(onRefreshListener!=null){
                                onRefreshListener.refresh(position);
                            }

                        }
                    }.start();
                    // Recorded so cancelAllTimers can reach it. The key comes from the holder's
                    // own view, so a recycled holder overwrites its earlier entry instead of
                    // adding a new one.
                    countDownMap.put(personViewHolder.tv_pay_time_end.hashCode(),personViewHolder.countDownTimer);
                }else{
                    personViewHolder.tv_pay_time_end.setText("00:00:00");
                    personViewHolder.tv_pay_time_text.setVisibility(View.GONE);
                    personViewHolder.tv_pay_time_end.setVisibility(View.GONE);
                }
            }

            ((PersonViewHolder) holder).rl_total_pro.setVisibility(View.GONE);
            ((PersonViewHolder) holder).rlTuiKuan.setVisibility(View.GONE);
            ((PersonViewHolder) holder).rl_need_pay.setVisibility(View.VISIBLE);
            // Detail mode hides both the unpaid action bar and the status label. The list mode
            // shows them.
            if (isDetail) {
                ((PersonViewHolder) holder).rlUnpayBottom.setVisibility(View.GONE);
                ((PersonViewHolder) holder).tvOrderStatus.setVisibility(View.GONE);
            } else {
                ((PersonViewHolder) holder).rlUnpayBottom.setVisibility(View.VISIBLE);
                ((PersonViewHolder) holder).tvOrderStatus.setVisibility(View.VISIBLE);
            }
            (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlUnSendBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlCancelBottom.setVisibility(View.GONE);
            // A new item adapter is built on every bind. Its callbacks are forwarded with the
            // order's position added: a remark tap on item index 2 of the order at position 5
            // calls updateRemark(5, 2).
            final UnPayOrderItemListAdapter orderItemListAdapter = new UnPayOrderItemListAdapter(mOrders.get(position).items, mContext);
            (((PersonViewHolder) holder)).lvProduct.setAdapter(orderItemListAdapter);
            orderItemListAdapter.setOnUpdateRemarkListener(new UnPayOrderItemListAdapter.OnUpdateRemarkListener() {
                @Override
                public void updateRemark(int cartItemPosition) {
                    if (onUpdateRemarkListener != null) {
                        onUpdateRemarkListener.updateRemark(position, cartItemPosition);
                    }
                }

            });
            // Forwards a per-item cancel with the same order-position-plus-item-index pairing as
            // the remark callback.
            orderItemListAdapter.setOnCancelItemListener(new UnPayOrderItemListAdapter.OnCancelItemListener() {
                @Override
                public void cancelItem(int cartItemPosition) {
                    if (onCancelItemListener != null) {
                        onCancelItemListener.cancelItem(position, cartItemPosition);
                    }
                }
            });
        } else if (mOrders.get(position).status.equals("1") || mOrders.get(position).status.equals("10")) {
            ((PersonViewHolder) holder).rl_total_pro.setVisibility(View.GONE);
            ((PersonViewHolder) holder).rlTuiKuan.setVisibility(View.GONE);
            ((PersonViewHolder) holder).rl_need_pay.setVisibility(View.VISIBLE);
            (((PersonViewHolder) holder)).rlUnpayBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlCancelBottom.setVisibility(View.GONE);
            // Detail mode hides the not-yet-shipped action bar and status label, including the
            // address and refund controls inside it.
            if (isDetail) {
                (((PersonViewHolder) holder)).rlUnSendBottom.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.GONE);
            } else {
                (((PersonViewHolder) holder)).rlUnSendBottom.setVisibility(View.VISIBLE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.VISIBLE);
            }

            //有商品的 is_refund 为 "0" 时显示修改收货地址
            if (isShowUpdateAddress(mOrders.get(position).items)) {
                (((PersonViewHolder) holder)).ll_unSend_update_address.setVisibility(View.VISIBLE);
            } else {
                (((PersonViewHolder) holder)).ll_unSend_update_address.setVisibility(View.GONE);
            }
            // is_refund "1" shows the apply button and "2" shows the in-progress marker. "3" or
            // any other value leaves both as the recycled holder last had them.
            if (mOrders.get(position).is_refund.equals("1")) {
                (((PersonViewHolder) holder)).llApplyTuiKuan.setVisibility(View.VISIBLE);
                (((PersonViewHolder) holder)).llTuiKuanzhong.setVisibility(View.GONE);
            } else if (mOrders.get(position).is_refund.equals("2")) {
                (((PersonViewHolder) holder)).llApplyTuiKuan.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).llTuiKuanzhong.setVisibility(View.VISIBLE);
            } else if (mOrders.get(position).is_refund.equals("3")) {

            }
            // The order's status is copied into the item adapter's field before the adapter is
            // attached to the list view.
            final UnSendOrderItemListAdapter unSendOrderItemListAdapter = new UnSendOrderItemListAdapter(mOrders.get(position).items, mContext);
            unSendOrderItemListAdapter.status = mOrders.get(position).status;
            (((PersonViewHolder) holder)).lvProduct.setAdapter(unSendOrderItemListAdapter);
            unSendOrderItemListAdapter.setOnUpdateRemarkListener(new UnSendOrderItemListAdapter.OnUpdateRemarkListener() {
                @Override
                public void updateRemark(int cartItemPosition) {
                    if (onUpdateRemarkListener != null) {
                        onUpdateRemarkListener.updateRemark(position, cartItemPosition);
                    }
                }

            });
            // Forwards a per-item refund request as (order position, item index).
            unSendOrderItemListAdapter.setOnApplyRefundListener(new UnSendOrderItemListAdapter.OnApplyRefundListener() {
                @Override
                public void applyRefund(int cartItemPosition) {
                    if (onApplyRefundListener != null) {
                        onApplyRefundListener.applyRefund(position, cartItemPosition);
                    }
                }

            });
        } else if (mOrders.get(position).status.equals("2") || mOrders.get(position).status.equals("3") || mOrders.get(position).status.equals("4") || mOrders.get(position).status.equals("5")) {
            (((PersonViewHolder) holder)).rlTuiKuan.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlUnpayBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlUnSendBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.VISIBLE);
            (((PersonViewHolder) holder)).rlCancelBottom.setVisibility(View.GONE);
            // Detail mode overrides the VISIBLE just given to rlSendBottom, so the shipped action
            // bar is hidden there.
            if (isDetail) {
                (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.GONE);
            } else {
                (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.VISIBLE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.VISIBLE);
            }
            // The confirm button appears only for status "2"; statuses "3", "4" and "5" hide it.
            if (mOrders.get(position).status.equals("2")) {
                (((PersonViewHolder) holder)).llConfirm.setVisibility(View.VISIBLE);
            } else {
                (((PersonViewHolder) holder)).llConfirm.setVisibility(View.GONE);
            }
            // Status "5" reuses the unpaid item adapter and the amount-due line. "3" and "4"
            // instead show the item count with the paid total and shipping, using the
            // shipped-order item adapter.
            if (mOrders.get(position).status.equals("5")) {
                (((PersonViewHolder) holder)).rl_total_pro.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).rl_need_pay.setVisibility(View.VISIBLE);
                final UnPayOrderItemListAdapter orderItemListAdapter = new UnPayOrderItemListAdapter(mOrders.get(position).items, mContext);
                (((PersonViewHolder) holder)).lvProduct.setAdapter(orderItemListAdapter);
                orderItemListAdapter.setOnUpdateRemarkListener(new UnPayOrderItemListAdapter.OnUpdateRemarkListener() {
                    @Override
                    public void updateRemark(int cartItemPosition) {
                        if (onUpdateRemarkListener != null) {
                            onUpdateRemarkListener.updateRemark(position, cartItemPosition);
                        }
                    }

                });
                orderItemListAdapter.setOnCancelItemListener(new UnPayOrderItemListAdapter.OnCancelItemListener() {
                    @Override
                    public void cancelItem(int cartItemPosition) {
                        if (onCancelItemListener != null) {
                            onCancelItemListener.cancelItem(position, cartItemPosition);
                        }
                    }
                });
            } else {
                (((PersonViewHolder) holder)).rl_total_pro.setVisibility(View.VISIBLE);
                (((PersonViewHolder) holder)).rl_need_pay.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).tv_total_pro.setText("共" + mOrders.get(position).items.size() + "件商品" + " 实付：￥" + mOrders.get(position).total + "（含运费：" + mOrders.get(position).express + "）");

                // The order's status is passed to the shipped-order item adapter, which then gets
                // the same remark and refund forwarding as the not-yet-shipped case.
                final SendOrderItemListAdapter orderItemListAdapter = new SendOrderItemListAdapter(mOrders.get(position).items, mContext);
                orderItemListAdapter.status = mOrders.get(position).status;
                (((PersonViewHolder) holder)).lvProduct.setAdapter(orderItemListAdapter);
                orderItemListAdapter.setOnUpdateRemarkListener(new SendOrderItemListAdapter.OnUpdateRemarkListener() {
                    @Override
                    public void updateRemark(int cartItemPosition) {
                        if (onUpdateRemarkListener != null) {
                            onUpdateRemarkListener.updateRemark(position, cartItemPosition);
                        }
                    }

                });
                orderItemListAdapter.setOnApplyRefundListener(new SendOrderItemListAdapter.OnApplyRefundListener() {
                    @Override
                    public void applyRefund(int cartItemPosition) {
                        if (onApplyRefundListener != null) {
                            onApplyRefundListener.applyRefund(position, cartItemPosition);
                        }
                    }

                });
            }
        } else if (mOrders.get(position).status.equals("9")) {//9，已取消
            // Detail mode hides the cancelled-order bar and status label. All other action bars
            // are hidden for this status in every mode.
            if (isDetail) {
                (((PersonViewHolder) holder)).rlCancelBottom.setVisibility(View.GONE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.GONE);
            } else {
                (((PersonViewHolder) holder)).rlCancelBottom.setVisibility(View.VISIBLE);
                (((PersonViewHolder) holder)).tvOrderStatus.setVisibility(View.VISIBLE);
            }
            (((PersonViewHolder) holder)).rl_need_pay.setVisibility(View.VISIBLE);
            (((PersonViewHolder) holder)).rlTuiKuan.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rl_total_pro.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlUnpayBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlUnSendBottom.setVisibility(View.GONE);
            (((PersonViewHolder) holder)).rlSendBottom.setVisibility(View.GONE);
            // No item callbacks are attached for cancelled orders, so taps inside their product
            // rows reach none of this adapter's item listeners.
            final CancelOrderItemListAdapter orderItemListAdapter = new CancelOrderItemListAdapter(mOrders.get(position).items, mContext);
            (((PersonViewHolder) holder)).lvProduct.setAdapter(orderItemListAdapter);
        }
        (((PersonViewHolder) holder)).tvTotalFee.setText("需付款：￥" + mOrders.get(position).total + "（含运费：" + mOrders.get(position).express + "）");
        // The top spacer shows only above the first row.
        if (position == 0) {
            (((PersonViewHolder) holder)).viewTop.setVisibility(View.VISIBLE);
        } else {
            (((PersonViewHolder) holder)).viewTop.setVisibility(View.GONE);

        }
    }


    /**
     * Inner, not static, so its click handlers read the adapter's listener fields at the moment of
     * the click. Listeners set after a row was created still take effect.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootView;
        public TextView tvOrderNo;
        public TextView tvOrderStatus;
        public MyListView2 lvProduct;
        public TextView tvTotalFee;
        public LinearLayout llPay;
        public LinearLayout llDelete;
        public RelativeLayout rlUnpayBottom;
        public RelativeLayout rlUnSendBottom;
        public RelativeLayout rlSendBottom;
        public RelativeLayout rlCancelBottom;


        public LinearLayout llCancel;
        /**
         * The timer currently driving this holder's countdown. Binding an unpaid order replaces
         * it, and the next bind cancels it.
         */
        public CountDownTimer countDownTimer;


        public RelativeLayout rl_total_pro;
        public TextView tv_total_pro;
        public RelativeLayout rlTuiKuan;
        public LinearLayout llLookExpress;
        public LinearLayout llApplyTuiKuan;
        public LinearLayout llTuiKuanzhong;
        public LinearLayout llConfirm;
        public RelativeLayout rl_need_pay;


        public LinearLayout llUnPaydetail;
        public LinearLayout llUnSenddetail;
        public LinearLayout ll_unSend_update_address;
        public LinearLayout llSenddetail;
        public LinearLayout llCanceldetail;
        public View viewTop;
        /**
         * The row index last written by onBindViewHolder. Every click handler below reports this
         * value.
         */
        public int position;
        public TextView tv_pay_time_end;
        public TextView tv_pay_time_text;


        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_pay_time_end = (TextView) itemView.findViewById(R.id.tv_pay_time_end);
            tv_pay_time_text = (TextView) itemView.findViewById(R.id.tv_pay_time_text);
            rl_total_pro = (RelativeLayout) itemView.findViewById(R.id.rl_total_pro);
            tv_total_pro = (TextView) itemView.findViewById(R.id.tv_total_pro);
            rlTuiKuan = (RelativeLayout) itemView.findViewById(R.id.rl_tuikuan);
            llApplyTuiKuan = (LinearLayout) itemView.findViewById(R.id.ll_apply_tuikuan);
            llTuiKuanzhong = (LinearLayout) itemView.findViewById(R.id.ll_rollback);
            llLookExpress = (LinearLayout) itemView.findViewById(R.id.ll_look_express);
            llConfirm = (LinearLayout) itemView.findViewById(R.id.ll_confirm);
            tvTotalFee = (TextView) itemView.findViewById(R.id.tv_total_fee);
            rl_need_pay = (RelativeLayout) itemView.findViewById(R.id.rl_need_pay);

            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_status);
            lvProduct = (MyListView2) itemView.findViewById(R.id.lv_product);

            llPay = (LinearLayout) itemView.findViewById(R.id.ll_pay);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            rlUnpayBottom = (RelativeLayout) itemView.findViewById(R.id.rl_unPay_bottom);
            rlUnSendBottom = (RelativeLayout) itemView.findViewById(R.id.rl_unSend_bottom);
            rlSendBottom = (RelativeLayout) itemView.findViewById(R.id.rl_send_bottom);
            rlCancelBottom = (RelativeLayout) itemView.findViewById(R.id.rl_cancel_bottom);
            llCancel = (LinearLayout) itemView.findViewById(R.id.ll_cancel);
            llUnPaydetail = (LinearLayout) itemView.findViewById(R.id.ll_unpay_detail);
            llUnSenddetail = (LinearLayout) itemView.findViewById(R.id.ll_unSend_detail);
            ll_unSend_update_address = (LinearLayout) itemView.findViewById(R.id.ll_unSend_update_address);
            llSenddetail = (LinearLayout) itemView.findViewById(R.id.ll_send_detail);
            llCanceldetail = (LinearLayout) itemView.findViewById(R.id.ll_send_detail);
            viewTop = itemView.findViewById(R.id.view_top);

            // Each handler is attached once per holder. It reads the position field at click time,
            // so it reports the row most recently bound to this holder.
            llPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPayListener != null) {
                        onPayListener.goPay(position);
                    }
                }
            });
            llCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelOrderListener != null) {
                        onCancelOrderListener.cancelOrder(position);
                    }
                }
            });
            llApplyTuiKuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onApplyTuiKuanListener != null) {
                        onApplyTuiKuanListener.applyTuikuan(position);
                    }
                }
            });
            llLookExpress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLookExpressOrderListener != null) {
                        onLookExpressOrderListener.onLookExpress(position);
                    }
                }
            });
            llConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onConfirmOrderListener != null) {
                        onConfirmOrderListener.onConfirmOrder(position);
                    }
                }
            });
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteOrderListener != null) {
                        onDeleteOrderListener.deleteOrder(position);
                    }
                }
            });

            // The address button is visible only when isShowUpdateAddress found a product with
            // is_refund "0". This handler only forwards the tap.
            ll_unSend_update_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUpdateAddressListener != null) {
                        onUpdateAddressListener.clickUpdateAddress(position);
                    }
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            // The handler's own position parameter is the tapped product's index and hides the
            // field. PersonViewHolder.this.position reports the order row instead.
            lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(onListItemClickListener!=null){
                        onListItemClickListener.onListItemClick(PersonViewHolder.this.position);

                    }
                }
            });
        }
    }

    /**
     * The only way to set onListItemClickListener, since that field is private. The other setters
     * do the same as assigning their public fields directly.
     */
    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public void setOnApplyTuiKuanListener(OnApplyTuiKuanListener onApplyTuiKuanListener) {
        this.onApplyTuiKuanListener = onApplyTuiKuanListener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setOnCancelOrderListener(OnCancelOrderListener onCancelOrderListener) {
        this.onCancelOrderListener = onCancelOrderListener;
    }

    public void setOnLookExpressOrderListener(OnLookExpressOrderListener onLookExpressOrderListener) {
        this.onLookExpressOrderListener = onLookExpressOrderListener;
    }

    public void setOnUpdateAddressListener(OnUpdateAddressListener onUpdateAddressListener) {
        this.onUpdateAddressListener = onUpdateAddressListener;
    }

    /**
     * Stores into onConfirmOrderListener, the field read by the confirm button's handler.
     */
    public void setOnConfirmOrderListenerr(OnConfirmOrderListener onConfirmOrderListenerr) {
        this.onConfirmOrderListener = onConfirmOrderListenerr;
    }

    public void setOnDeleteOrderListener(OnDeleteOrderListener onDeleteOrderListener) {
        this.onDeleteOrderListener = onDeleteOrderListener;
    }

    public void setOnUpdateRemarkListener(OnUpdateRemarkListener onUpdateRemarkListener) {
        this.onUpdateRemarkListener = onUpdateRemarkListener;
    }

    public void setOnApplyRefundListener(OnApplyRefundListener onApplyRefundListener) {
        this.onApplyRefundListener = onApplyRefundListener;
    }

    public void setOnCancelItemListener(OnCancelItemListener onCancelItemListener) {
        this.onCancelItemListener = onCancelItemListener;
    }
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public int getItemCount() {
        // A null order list counts as empty, so no rows are created.
        return mOrders != null ? mOrders.size() : 0;
    }


    /**
     * Every position passed through these single-index callbacks is the order's index in the list
     * given to the constructor.
     */
    public interface OnListItemClickListener {
        void onListItemClick(int position);

    }
    public interface OnApplyTuiKuanListener {
        void applyTuikuan(int position);
    }

    public interface OnPayListener {
        void goPay(int position);
    }

    public interface OnCancelOrderListener {
        void cancelOrder(int position);
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    public interface OnLookExpressOrderListener {
        void onLookExpress(int position);
    }

    public interface OnUpdateAddressListener{
        void clickUpdateAddress(int position);
    }

    public interface OnConfirmOrderListener {
        void onConfirmOrder(int position);
    }

    public interface OnDeleteOrderListener {
        void deleteOrder(int position);
    }

    /**
     * Two-index callbacks: the order's row index first, then the product's index within that
     * order's items.
     */
    public interface OnUpdateRemarkListener {
        void updateRemark(int orderPosition, int cartItemPosition);
    }

    public interface OnApplyRefundListener {
        void applyRefund(int orderPosition, int cartItemPosition);
    }

    public interface OnCancelItemListener {
        void cancelItem(int orderPosition, int cartItemPosition);
    }

    /**
     * Fired from an unpaid row's onFinish with the position captured at bind time.
     */
    public interface OnRefreshListener {
        void refresh(int position);
    }

    /**
     * Returns true at the first item whose is_refund equals "0", and false for an empty list.
     * equals is called on each item's is_refund, so each must be non-null.
     */
    private boolean isShowUpdateAddress(ArrayList<Order_itemTable> items){
        boolean is = false;
        for(int i =0;i<items.size();i++){
            if(items.get(i).is_refund.equals("0")){
                is= true;
                break;
            }
        }
        return is;
    }

}
