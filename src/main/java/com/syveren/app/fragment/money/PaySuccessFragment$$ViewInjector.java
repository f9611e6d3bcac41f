/*
 * Binds three views of the inflated layout to the fragment's fields by id and sends taps on
 * ll_look to target.onViewClicked. inject runs from ButterKnife.inject, and reset clears the same
 * fields when ButterKnife.reset is called in onDestroyView.
 */
package com.syveren.app.fragment.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class PaySuccessFragment$$ViewInjector<T extends com.syveren.app.fragment.money.PaySuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_look, "field 'llLook' and method 'onViewClicked'");
    target.llLook = finder.castView(view, R.id.ll_look, "field 'llLook'");
    // The listener goes on the view already found for llLook. The debouncing wrapper drops a rapid
    // second tap, so a double tap does not run onViewClicked twice.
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
   * Nulling the fields keeps the fragment from holding its destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.tvPayType = null;
    target.tvPayMoney = null;
    target.llLook = null;
  }
}
