/*
 * Binds four views of QuanTotalFragment's layout to its fields and sends debounced clicks on the
 * back row to onViewClicked, passing the clicked view; reset nulls the same four fields.
 */
package com.syveren.app.fragment.quan;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * Binds the views in fg_syveren_total_quan to QuanTotalFragment's fields. findRequiredView throws
 * if any id is missing from the layout.
 */
public class QuanTotalFragment$$ViewInjector<T extends com.syveren.app.fragment.quan.QuanTotalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_product, "field 'tabProduct'");
    target.tabProduct = finder.castView(view, R.id.tab_product, "field 'tabProduct'");
    view = finder.findRequiredView(source, R.id.vp_product, "field 'vpProduct'");
    target.vpProduct = finder.castView(view, R.id.vp_product, "field 'vpProduct'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The clicked view is passed on so onViewClicked can switch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
  }

  /**
   * Invoked through ButterKnife.reset from both onDestroyView and onDestroy; nulling already-null
   * fields a second time changes nothing.
   */
  @Override public void reset(T target) {
    target.tabProduct = null;
    target.vpProduct = null;
    target.llBack = null;
    target.topMenuTextTitle = null;
  }
}
