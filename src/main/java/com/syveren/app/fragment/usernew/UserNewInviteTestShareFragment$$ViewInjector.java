/*
 * Binds the fragment's iv_test image and ll_share layout from the inflated view into its fields,
 * and sends clicks on ll_share to onViewClicked. reset clears both fields so the fragment stops
 * holding the old views.
 */
package com.syveren.app.fragment.usernew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class UserNewInviteTestShareFragment$$ViewInjector<T extends com.syveren.app.fragment.usernew.UserNewInviteTestShareFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_test, "field 'ivTest'");
    target.ivTest = finder.castView(view, R.id.iv_test, "field 'ivTest'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    // The debouncing listener filters rapid repeated taps, so one burst of clicks starts only one
    // share flow.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Called through ButterKnife.reset in the fragment's onDestroyView, after which both fields are
   * null.
   */
  @Override public void reset(T target) {
    target.ivTest = null;
    target.llShare = null;
  }
}
