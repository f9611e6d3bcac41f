/*
 * Binds the level dialog's views onto a LevelDialog's package-private fields and sends clicks back
 * to it. inject runs when LevelDialog.onCreate calls ButterKnife.inject(this), after
 * setContentView, so the views already exist. reset clears the same five fields. Three views
 * forward clicks to the one method onViewClicked, which tells them apart by view id.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class LevelDialog$$ViewInjector<T extends LevelDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // renaming a view id means changing the layout and the annotation together.
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel' and method 'onViewClicked'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_level, "field 'llLevel' and method 'onViewClicked'");
    target.llLevel = finder.castView(view, R.id.ll_level, "field 'llLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click listener; onCreate only fills them with text.
    view = finder.findRequiredView(source, R.id.tv_level_value, "field 'tvLevelValue'");
    target.tvLevelValue = finder.castView(view, R.id.tv_level_value, "field 'tvLevelValue'");
    view = finder.findRequiredView(source, R.id.tv_up_money, "field 'tvUpMoney'");
    target.tvUpMoney = finder.castView(view, R.id.tv_up_money, "field 'tvUpMoney'");
  }

  @Override public void reset(T target) {
    target.tvLoginOut = null;
    target.ivLevel = null;
    target.llLevel = null;
    target.tvLevelValue = null;
    target.tvUpMoney = null;
  }
}
