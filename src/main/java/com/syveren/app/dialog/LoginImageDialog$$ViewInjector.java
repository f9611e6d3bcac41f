/*
 * Binds the close button and the image view onto a LoginImageDialog during ButterKnife.inject, and
 * sends close-button clicks to onViewClicked. reset nulls both fields. Only iv_close gets a click
 * listener, so tapping the image does nothing.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class LoginImageDialog$$ViewInjector<T extends LoginImageDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // If iv_iamge is missing from the layout, injection fails with this description.
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
  }

  @Override public void reset(T target) {
    target.ivClose = null;
    target.ivIamge = null;
  }
}
