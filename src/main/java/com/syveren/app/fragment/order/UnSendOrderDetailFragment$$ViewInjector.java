/*
 * Binds the order detail fragment's view fields to an inflated layout and clears them again.
 * inject looks up each id through the Finder, casts the view to the field's type and stores it on
 * the target. It also gives the copy row a debounced click handler that calls clickCopy. reset
 * sets every field back to null. inject must run before the fragment reads any of these fields,
 * and after reset they stay null until the next inject.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * Binds the views of fg_syveren_unsend_order_detail to the fragment's fields. All thirteen ids
 * must exist in that layout, because findRequiredView throws when an id is not found.
 */
public class UnSendOrderDetailFragment$$ViewInjector<T extends com.syveren.app.fragment.order.UnSendOrderDetailFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted text names the field or method, and
        // ButterKnife puts it in the error message when a lookup or cast fails.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_address_uname, "field 'tvAddressUname'");
        target.tvAddressUname = finder.castView(view, R.id.tv_address_uname, "field 'tvAddressUname'");
        view = finder.findRequiredView(source, R.id.tv_address_uTel, "field 'tvAddressUTel'");
        target.tvAddressUTel = finder.castView(view, R.id.tv_address_uTel, "field 'tvAddressUTel'");
        view = finder.findRequiredView(source, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
        target.tvAddressUaddress = finder.castView(view, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
        // ll_copy backs both a field and a click method, so its description names both.
        view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'clickCopy'");
        target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
        // The listener is set on the looked-up view rather than on the cast field, and both point
        // to the same object. The debouncing base class ignores taps that come in quick
        // succession, so a rapid double tap copies once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // target is final so the anonymous listener can still reach the fragment
                        // when a click comes in later.
                        target.clickCopy();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_add_time, "field 'tvAddTime'");
        target.tvAddTime = finder.castView(view, R.id.tv_add_time, "field 'tvAddTime'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
        target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
        view = finder.findRequiredView(source, R.id.tv_send_type, "field 'tvSendType'");
        target.tvSendType = finder.castView(view, R.id.tv_send_type, "field 'tvSendType'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_total_expression, "field 'tvTotalExpression'");
        target.tvTotalExpression = finder.castView(view, R.id.tv_total_expression, "field 'tvTotalExpression'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        // Layout id lv_product feeds the field rvDiscover, so a rename on either side must keep
        // this pairing.
        view = finder.findRequiredView(source, R.id.lv_product, "field 'rvDiscover'");
        target.rvDiscover = finder.castView(view, R.id.lv_product, "field 'rvDiscover'");
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared. The click listener set in inject stays attached to the view
        // itself.
        target.tvOrderStatus = null;
        target.tvAddressUname = null;
        target.tvAddressUTel = null;
        target.tvAddressUaddress = null;
        target.tvOrderNo = null;
        target.llCopy = null;
        target.tvAddTime = null;
        target.tvPayType = null;
        target.tvSendType = null;
        target.tvTotalPrice = null;
        target.tvTotalExpression = null;
        target.tvTotal = null;
        target.rvDiscover = null;
    }
}
