/*
 * Binds the tab strip and the view pager from an inflated layout into a MoneyRecordTotalFragment's
 * fields, and clears those fields again on reset.
 */
package com.syveren.app.fragment.money;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.PagerSlidingTabStrip;

public class MoneyRecordTotalFragment$$ViewInjector<T extends MoneyRecordTotalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up each id, and the quoted text names the field when the view is
    // missing; castView then gives the found view the field's declared type.
    view = finder.findRequiredView(source, R.id.tab_product, "field 'tabProduct'");
    target.tabProduct = finder.castView(view, R.id.tab_product, "field 'tabProduct'");
    view = finder.findRequiredView(source, R.id.vp_product, "field 'vpProduct'");
    target.vpProduct = finder.castView(view, R.id.vp_product, "field 'vpProduct'");
  }

  @Override public void reset(T target) {
    target.tabProduct = null;
    target.vpProduct = null;
  }
}
