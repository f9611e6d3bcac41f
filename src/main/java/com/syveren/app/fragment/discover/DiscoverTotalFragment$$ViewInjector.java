/*
 * Binds DiscoverTotalFragment's tab strip, pager, title text and search icon from its view into
 * the target's fields. Debounced clicks on the search icon are sent to onViewClicked.
 */
package com.syveren.app.fragment.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.PagerSlidingTabStrip;

public class DiscoverTotalFragment$$ViewInjector<T extends com.syveren.app.fragment.discover.DiscoverTotalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if its id is missing from fg_syveren_total_discover, so the
    // layout must hold all four views.
    view = finder.findRequiredView(source, R.id.tab_product, "field 'tabProduct'");
    // castView converts the found view to the field's declared type. A view of another class under
    // this id fails here rather than later.
    target.tabProduct = finder.castView(view, R.id.tab_product, "field 'tabProduct'");
    view = finder.findRequiredView(source, R.id.vp_product, "field 'vpProduct'");
    target.vpProduct = finder.castView(view, R.id.vp_product, "field 'vpProduct'");
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    // One lookup serves both the ivSearch field and the click binding, hence the combined
    // description used in error messages.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Nulls all four fields but leaves the click listener on the view. The fragment's callback
   * relies on vpProduct being null after this to skip building the pager.
   */
  @Override public void reset(T target) {
    target.tabProduct = null;
    target.vpProduct = null;
    target.topMenuTextTitle = null;
    target.ivSearch = null;
  }
}
