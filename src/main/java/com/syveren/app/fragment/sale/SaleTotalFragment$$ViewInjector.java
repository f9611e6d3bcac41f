/*
 * Binds the tab strip and view pager of SaleTotalFragment from its inflated layout into the
 * fragment's fields, and clears them again on reset. Each lookup is required, so a missing view id
 * makes inject fail with the quoted field name in the message.
 */
package com.syveren.app.fragment.sale;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.PagerSlidingTabStrip;

public class SaleTotalFragment$$ViewInjector<T extends com.syveren.app.fragment.sale.SaleTotalFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
