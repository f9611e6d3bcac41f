/*
 * Binds AddCartDialog's views by resource id into its injected fields and attaches the click
 * handlers. findRequiredView fails when an id is absent from the inflated layout, so the layout
 * must contain all five ids. Each DebouncingOnClickListener ignores rapid repeat taps before it
 * forwards the click. The close icon forwards to the no-argument onViewClicked. The no and yes
 * rows forward to onViewClicked(View), which switches on the view id. reset nulls every bound
 * field so the dialog keeps no view references afterwards.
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

public class AddCartDialog$$ViewInjector<T extends AddCartDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close icon calls the no-argument overload, which only dismisses the dialog. The listener
    // is never told.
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
    view = finder.findRequiredView(source, R.id.et_remark_info, "field 'etRemarkInfo'");
    target.etRemarkInfo = finder.castView(view, R.id.et_remark_info, "field 'etRemarkInfo'");
    // Both ll_no and ll_yes pass the clicked view through, and the dialog tells them apart with
    // getId().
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
    view = finder.findRequiredView(source, R.id.tv_stoke, "field 'tvStoke'");
    target.tvStoke = finder.castView(view, R.id.tv_stoke, "field 'tvStoke'");
  }

  /**
   * Clears exactly the five fields that inject assigned.
   */
  @Override
  public void reset(T target) {
    target.ivClose = null;
    target.etRemarkInfo = null;
    target.llNo = null;
    target.llYes = null;
    target.tvStoke = null;
  }
}
