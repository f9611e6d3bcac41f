/*
 * Binds the update notice dialog's title, tip text and its cancel and submit labels from a view
 * source onto its fields. It sends clicks on both labels to the dialog's single onClick method,
 * and reset clears every field.
 */
package com.syveren.app.update;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class UpdateNoticeDialog$$ViewInjector<T extends UpdateNoticeDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // Both click listeners call the same target method, and that method tells the two labels apart
    // by view id.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class discards repeated taps that arrive too close together, so the
        // listener is not called twice for one intended press.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After reset, every bound field is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.cancel = null;
    target.submit = null;
  }
}
