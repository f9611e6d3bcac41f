/*
 * Binds the yes and no rows and two text views onto a SaveForwardPhotoDialog when its onCreate
 * calls ButterKnife.inject. Clicks on both rows go to onClick, which branches on the view id.
 * reset nulls all four fields.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class SaveForwardPhotoDialog$$ViewInjector<T extends SaveForwardPhotoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no, "field 'llNo' and method 'onClick'");
    target.llNo = finder.castView(view, R.id.ll_no, "field 'llNo'");
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // fast double tap reports to the dialog's listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yes, "field 'llYes' and method 'onClick'");
    target.llYes = finder.castView(view, R.id.ll_yes, "field 'llYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_start_number is bound as a field but gets no click handler.
    view = finder.findRequiredView(source, R.id.tv_start_number, "field 'tv_start_number'");
    target.tv_start_number = finder.castView(view, R.id.tv_start_number, "field 'tv_start_number'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void reset(T target) {
    target.llNo = null;
    target.llYes = null;
    target.tv_start_number = null;
    target.tvContent = null;
  }
}
