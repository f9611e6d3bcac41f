/*
 * Binds AdActivity's three view fields by resource ID and wires taps on the skip area to
 * onViewClicked; reset sets the fields back to null.
 */
package com.syveren.tframework.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class AdActivity$$ViewInjector<T extends AdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the inflated layout, naming the field in
    // its message, so the layout must contain all three IDs.
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    view = finder.findRequiredView(source, R.id.rl_jump, "field 'rlJump' and method 'onViewClicked'");
    target.rlJump = finder.castView(view, R.id.rl_jump, "field 'rlJump'");
    // The debouncing listener lets rapid repeated taps through as a single onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ad_image, "field 'ivAdImage'");
    target.ivAdImage = finder.castView(view, R.id.iv_ad_image, "field 'ivAdImage'");
  }

  @Override public void reset(T target) {
    target.tvJump = null;
    target.rlJump = null;
    target.ivAdImage = null;
  }
}
