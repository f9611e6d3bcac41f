/*
 * Binds the pay screen's views to PayWebFragment fields and wires up its click handlers. inject
 * looks up each view by resource id in the given source, casts it to the field's type and stores
 * it on the target. The coin row, the coupon row and the pay button also get listeners that
 * forward to target methods. reset clears every bound field so the target drops its view
 * references once its view is gone.
 */
package com.syveren.app.fragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

public class PayWebFragment$$ViewInjector<T extends com.syveren.app.fragment.money.PayWebFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: if an id is missing from source, findRequiredView throws with the
   * quoted field description. The layout must therefore contain all twelve ids, and a later view
   * is not bound if an earlier lookup fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_pay, "field 'lvPay'");
    target.lvPay = finder.castView(view, R.id.lv_pay, "field 'lvPay'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_use_score, "field 'tvUseScore'");
    target.tvUseScore = finder.castView(view, R.id.tv_use_score, "field 'tvUseScore'");
    view = finder.findRequiredView(source, R.id.ll_user_coin, "field 'llUserCoin' and method 'clickCoin'");
    target.llUserCoin = finder.castView(view, R.id.ll_user_coin, "field 'llUserCoin'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on the coin row forwards a single clickCoin call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickCoin();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvQuanTitle, "field 'tvQuanTitle'");
    target.tvQuanTitle = finder.castView(view, R.id.tvQuanTitle, "field 'tvQuanTitle'");
    view = finder.findRequiredView(source, R.id.tvQuanPrice, "field 'tvQuanPrice'");
    target.tvQuanPrice = finder.castView(view, R.id.tvQuanPrice, "field 'tvQuanPrice'");
    view = finder.findRequiredView(source, R.id.tvQuanHave, "field 'tvQuanHave'");
    target.tvQuanHave = finder.castView(view, R.id.tvQuanHave, "field 'tvQuanHave'");
    view = finder.findRequiredView(source, R.id.llQuanNums, "field 'llQuanNums'");
    target.llQuanNums = finder.castView(view, R.id.llQuanNums, "field 'llQuanNums'");
    view = finder.findRequiredView(source, R.id.iv_right_quan, "field 'ivRightQuan'");
    target.ivRightQuan = finder.castView(view, R.id.iv_right_quan, "field 'ivRightQuan'");
    view = finder.findRequiredView(source, R.id.rlQuan, "field 'rlQuan' and method 'clickQuan'");
    target.rlQuan = finder.castView(view, R.id.rlQuan, "field 'rlQuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickQuan();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // The pay button gets the same debounced forwarding, which keeps a double tap from calling
    // onViewClicked twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Sets each of the twelve injected fields back to null; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.lvPay = null;
    target.tvScore = null;
    target.tvUseScore = null;
    target.llUserCoin = null;
    target.tvTotalPrice = null;
    target.tvQuanTitle = null;
    target.tvQuanPrice = null;
    target.tvQuanHave = null;
    target.llQuanNums = null;
    target.ivRightQuan = null;
    target.rlQuan = null;
    target.tvPay = null;
  }
}
