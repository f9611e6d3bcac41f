/*
 * Binds ShareDialogF's views from its inflated layout: the required grid goes into gvShare, and
 * clicks on the rl_save view reach onViewClicked through a debouncing listener.
 */
package com.syveren.app.fragment.dialogfragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class ShareDialogF$$ViewInjector<T extends com.syveren.app.fragment.dialogfragment.ShareDialogF> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvShare, "field 'gvShare'");
    target.gvShare = finder.castView(view, R.id.gvShare, "field 'gvShare'");
    // The rl_save view only gets a listener and is never stored, so reset below has only gvShare
    // to clear.
    view = finder.findRequiredView(source, R.id.rl_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.gvShare = null;
  }
}
