/*
 * Binds CoinPayDialog's close icon, confirm row, balance label and amount field by resource id.
 * Taps are routed through debounced listeners: the close icon goes to the no-argument
 * onViewClicked, and the confirm row goes to onViewClicked(View). All four ids must be present in
 * the layout. reset nulls the four fields again.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class CoinPayDialog$$ViewInjector<T extends CoinPayDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close icon goes to the overload that only dismisses, so no payment result is reported.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yes, "field 'llYes' and method 'onViewClicked'");
    target.llYes = finder.castView(view, R.id.ll_yes, "field 'llYes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The balance label and the amount field are looked up without any listener. The dialog fills
    // them in onCreate.
    view = finder.findRequiredView(source, R.id.tv_user_coin, "field 'tvUserCoin'");
    target.tvUserCoin = finder.castView(view, R.id.tv_user_coin, "field 'tvUserCoin'");
    view = finder.findRequiredView(source, R.id.et_remark_info, "field 'etRemarkInfo'");
    target.etRemarkInfo = finder.castView(view, R.id.et_remark_info, "field 'etRemarkInfo'");
  }

  /**
   * Clears the four fields set by inject.
   */
  @Override
  public void reset(T target) {
    target.ivClose = null;
    target.llYes = null;
    target.tvUserCoin = null;
    target.etRemarkInfo = null;
  }
}
