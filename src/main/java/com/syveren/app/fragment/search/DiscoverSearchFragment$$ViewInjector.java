/*
 * Binds the search fragment's layout views to its fields and routes their events to its handler
 * methods. inject looks up each required view by id, casts it and stores it in the target, then
 * attaches a listener that forwards to the target. reset nulls the stored fields, and the fragment
 * calls it from onDestroyView.
 */
package com.syveren.app.fragment.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.flowtag.FlowTagLayout;

public class DiscoverSearchFragment$$ViewInjector<T extends com.syveren.app.fragment.search.DiscoverSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the inflated layout,
    // so a renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearch'");
    target.searchEt = (EditText) finder.castView(view, R.id.search_et, "field 'searchEt'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The handler's boolean goes back unchanged, so the fragment alone decides whether the
          // editor action is consumed.
          return target.onSearch(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts at most one
    // search or finish.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    target.ftl_select_ll = (FlowTagLayout) finder.castView(view, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    // The back container has only a click binding and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
  }

  @Override public void reset(T target) {
    // Clearing the fields lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    target.searchEt = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.ftl_select_ll = null;
  }
}
