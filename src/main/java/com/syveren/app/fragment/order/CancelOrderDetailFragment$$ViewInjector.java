/*
 * Binds the order detail layout's views to the fields of a CancelOrderDetailFragment and wires
 * three click targets back to it. inject looks up each required view in source through the finder,
 * casts it to the field's type and stores it on target. reset nulls the same seventeen fields so
 * that the fragment holds no views once its layout is gone. inject has to run after the layout is
 * inflated and before any field is read; the fragment calls it from onCreateView and calls reset
 * from onDestroyView.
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

public class CancelOrderDetailFragment$$ViewInjector<T extends CancelOrderDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. findRequiredView fails if the id is not in source, and the quoted
   * description names the field (and method) in that failure message. castView likewise fails if
   * the found view is not of the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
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
    // ll_copy and ll_delete_product share one handler, onViewClicked(View), which switches on the
    // clicked view's id, so both listeners pass the view through.
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs the copy or opens the delete dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.ll_delete_product, "field 'llDeleteProduct' and method 'onViewClicked'");
    target.llDeleteProduct = finder.castView(view, R.id.ll_delete_product, "field 'llDeleteProduct'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    // The id here is lv_product but the field is rvDiscover. The description string uses the field
    // name, so a missing view is reported as 'rvDiscover'.
    view = finder.findRequiredView(source, R.id.lv_product, "field 'rvDiscover'");
    target.rvDiscover = finder.castView(view, R.id.lv_product, "field 'rvDiscover'");
    view = finder.findRequiredView(source, R.id.rl_express, "field 'rlExpress' and method 'onViewClicked'");
    target.rlExpress = finder.castView(view, R.id.rl_express, "field 'rlExpress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // rl_express maps to the no-argument onViewClicked overload, so p0 is not passed on.
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears every field that inject set, so the destroyed view hierarchy is no longer reachable
   * through the fragment. The click listeners set on the views are not removed here.
   */
  @Override public void reset(T target) {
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
    target.llDeleteProduct = null;
    target.tvOrderStatus = null;
    target.rvDiscover = null;
    target.rlExpress = null;
  }
}
