/*
 * Binds AddPriceWidgetDialog's amount field, the no and yes rows and the yes label by resource id,
 * and routes taps on both rows through debounced listeners to onViewClicked(View). Each required
 * id must exist in the inflated layout, or injection fails. reset nulls the four fields again.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class AddPriceWidgetDialog$$ViewInjector<T extends AddPriceWidgetDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_price, "field 'etAddPrice'");
    target.etAddPrice = finder.castView(view, R.id.et_add_price, "field 'etAddPrice'");
    view = finder.findRequiredView(source, R.id.ll_no, "field 'llNo' and method 'onViewClicked'");
    target.llNo = finder.castView(view, R.id.ll_no, "field 'llNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tv_yes is bound only so the dialog can recolour it. It gets no click listener, and taps on
    // the row around it go to ll_yes.
    view = finder.findRequiredView(source, R.id.tv_yes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tv_yes, "field 'tvYes'");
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
  }

  /**
   * Releases the same four views that inject assigned.
   */
  @Override
  public void reset(T target) {
    target.etAddPrice = null;
    target.llNo = null;
    target.tvYes = null;
    target.llYes = null;
  }
}
