/*
 * Connects each view field of UnPayOrderDetailFragment to its view in the inflated layout, and
 * routes clicks on three of those views to the fragment's onViewClicked. ButterKnife.inject in the
 * fragment's onCreateView leads to inject, and ButterKnife.reset in onDestroyView leads to reset,
 * so the fields hold views only between those two calls.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

// Generated code from Butter Knife. Do not modify!
public class UnPayOrderDetailFragment$$ViewInjector<T extends com.syveren.app.fragment.order.UnPayOrderDetailFragment> implements ButterKnife.Injector<T> {

  /**
   * Looks up each view by id in source and casts it to the field's type. findRequiredView fails at
   * once if the layout lacks the id, and the quoted string names the field in that failure's
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_address_uname, "field 'tvAddressUname'");
    target.tvAddressUname = finder.castView(view, R.id.tv_address_uname, "field 'tvAddressUname'");
    view = finder.findRequiredView(source, R.id.tv_address_uTel, "field 'tvAddressUTel'");
    target.tvAddressUTel = finder.castView(view, R.id.tv_address_uTel, "field 'tvAddressUTel'");
    view = finder.findRequiredView(source, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
    target.tvAddressUaddress = finder.castView(view, R.id.tv_address_uaddress, "field 'tvAddressUaddress'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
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
    // The field rvDiscover is bound to the id lv_product, so the names differ here and in the
    // fragment's @InjectView.
    view = finder.findRequiredView(source, R.id.lv_product, "field 'rvDiscover'");
    target.rvDiscover = finder.castView(view, R.id.lv_product, "field 'rvDiscover'");
    // This description names both the field and the click method, because this view also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once; the same listener type is used for each of the three
    // clickable layouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel-order layout, handled by the same onViewClicked, which switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_cancel_order, "field 'llCancelOrder' and method 'onViewClicked'");
    target.llCancelOrder = finder.castView(view, R.id.ll_cancel_order, "field 'llCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Pay layout, also sent to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_pay_order, "field 'llPayOrder' and method 'onViewClicked'");
    target.llPayOrder = finder.castView(view, R.id.ll_pay_order, "field 'llPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvEndTime is bound last but has no listener; the fragment only shows, hides and updates its
    // text.
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment holds no views once its
   * view is destroyed.
   */
  @Override public void reset(T target) {
    target.tvOrderStatus = null;
    target.tvOrderTotalPrice = null;
    target.tvAddressUname = null;
    target.tvAddressUTel = null;
    target.tvAddressUaddress = null;
    target.tvOrderNo = null;
    target.tvAddTime = null;
    target.tvPayType = null;
    target.tvSendType = null;
    target.tvTotalPrice = null;
    target.tvTotalExpression = null;
    target.tvTotal = null;
    target.rvDiscover = null;
    target.llCopy = null;
    target.llCancelOrder = null;
    target.llPayOrder = null;
    target.tvEndTime = null;
  }
}
