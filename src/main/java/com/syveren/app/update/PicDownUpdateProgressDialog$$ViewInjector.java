/*
 * Binds the progress dialog's cancel label, progress bar and progress text from a view source onto
 * its fields, and clears them again on reset.
 */
package com.syveren.app.update;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class PicDownUpdateProgressDialog$$ViewInjector<T extends PicDownUpdateProgressDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails here if the layout lacks this id, so the dialog's layout must contain
    // all three views.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // A debouncing listener drops rapid repeat taps before forwarding the click to the dialog's
    // own onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.tv_down_progress, "field 'tvDownProgress'");
    target.tvDownProgress = finder.castView(view, R.id.tv_down_progress, "field 'tvDownProgress'");
  }

  /**
   * Nulling the fields lets the views be released once the dialog no longer needs them.
   */
  @Override public void reset(T target) {
    target.cancel = null;
    target.mProgress = null;
    target.tvDownProgress = null;
  }
}
