/*
 * Binds the payment-success screen's views into the fragment's fields and wires the order row's
 * click to the fragment; reset clears those fields again.
 */
package com.syveren.app.fragment.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class PayWebSuccessFragment$$ViewInjector<T extends PayWebSuccessFragment>
    implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView looks up the id under source and fails with the quoted description if it
   * is absent, so the layout must hold all three ids; castView then gives the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_look, "field 'llLook' and method 'onViewClicked'");
    target.llLook = finder.castView(view, R.id.ll_look, "field 'llLook'");
    // DebouncingOnClickListener drops a click that arrives right after one already handled, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView, so the fragment keeps no views once its
   * view is gone.
   */
  @Override public void reset(T target) {
    target.tvPayType = null;
    target.tvPayMoney = null;
    target.llLook = null;
  }
}
