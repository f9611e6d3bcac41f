/*
 * Binds the views of SendOrderDetailFragment's inflated layout to its fields, wires its four
 * clickable containers to the fragment's click handlers, and clears the fields again. inject looks
 * up each id with findRequiredView, casts the view to the field's declared type with castView, and
 * stores it on the target. reset nulls every field that inject sets, so the two methods must
 * change together: a field added to one belongs in the other.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * ButterKnife.inject(this, v) in the fragment's onCreateView is routed to this class. T is bounded
 * to the fragment so the fragment's package-private fields can be assigned directly.
 */
public class SendOrderDetailFragment$$ViewInjector<T extends com.syveren.app.fragment.order.SendOrderDetailFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the view passed to inject. Every id
        // here must therefore exist in fg_syveren_send_order_detail.
        View view;
        view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
        // castView fails if the view under this id cannot be cast to the field's type. The
        // description string only appears in that failure message.
        target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
        view = finder.findRequiredView(source, R.id.tv_send_tel, "field 'tvSendTel'");
        target.tvSendTel = finder.castView(view, R.id.tv_send_tel, "field 'tvSendTel'");
        view = finder.findRequiredView(source, R.id.tv_address_uname, "field 'tvAddressUname'");
        target.tvAddressUname = finder.castView(view, R.id.tv_address_uname, "field 'tvAddressUname'");
        view = finder.findRequiredView(source, R.id.tv_address_uTel, "field 'tvAddressUTel'");
        target.tvAddressUTel = finder.castView(view, R.id.tv_address_uTel, "field 'tvAddressUTel'");
        view = finder.findRequiredView(source, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
        target.tvAddressUaddress = finder.castView(view, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
        view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
        target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap on the copy row runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // ll_copy, ll_look_express and ll_confirm_product all call the same
                // onViewClicked(View), which branches on the view's id.
                target.onViewClicked(p0);
            }
        });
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
        view = finder.findRequiredView(source, R.id.ll_look_express, "field 'llLookExpress' and method 'onViewClicked'");
        target.llLookExpress = finder.castView(view, R.id.ll_look_express, "field 'llLookExpress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_confirm_product, "field 'llConfirmProduct' and " +
                "method " +
                "'onViewClicked'");
        target.llConfirmProduct = finder.castView(view, R.id.ll_confirm_product, "field " +
                "'llConfirmProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        // The field name differs from the id: rvDiscover is bound to lv_product, so renaming
        // either side means updating both the lookup and the field.
        view = finder.findRequiredView(source, R.id.lv_product, "field 'rvDiscover'");
        target.rvDiscover = finder.castView(view, R.id.lv_product, "field 'rvDiscover'");
        view = finder.findRequiredView(source, R.id.rl_express, "field 'rlExpress' and method " +
                "'onViewClicked'");
        target.rlExpress = finder.castView(view, R.id.rl_express, "field 'rlExpress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // rl_express is the only view wired to the no-argument overload, which opens the
                // tracking page without checking any id.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tvReceiveTip, "field 'tvReceiveTip'");
        target.tvReceiveTip = finder.castView(view, R.id.tvReceiveTip, "field 'tvReceiveTip'");
    }

    @Override
    public void reset(T target) {
        target.tvSendName = null;
        target.tvSendTel = null;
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
        target.llLookExpress = null;
        target.llConfirmProduct = null;
        target.tvOrderStatus = null;
        target.rvDiscover = null;
        target.rlExpress = null;
        target.tvReceiveTip = null;
    }
}
