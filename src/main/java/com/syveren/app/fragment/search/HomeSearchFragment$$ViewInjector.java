/*
 * Binds the views of a HomeSearchFragment layout to its fields and routes their editor and click
 * events to its handler methods. inject finds each required view by id under source, casts it into
 * the matching field, and attaches a listener that calls back into target. reset nulls those same
 * fields. inject must run once the layout exists and reset once its views are gone, as
 * HomeSearchFragment does in onCreateView and onDestroyView.
 */
package com.syveren.app.fragment.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.flowtag.FlowTagLayout;

public class HomeSearchFragment$$ViewInjector<T extends HomeSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error raised when the id is
    // missing; the same view then receives both the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearch'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // The boolean from onSearch is returned unchanged, so the fragment decides whether the
        // editor action is consumed.
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onSearch(p0, p1, p2);
      }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // ButterKnife's debouncing listener drops a rapid repeat click, so one tap reaches the handler
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickDelete();
        }
      });
    // Only the field is bound here; the fragment's initClick attaches the tag-click listener to
    // this layout.
    view = finder.findRequiredView(source, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    target.ftl_select_ll = finder.castView(view, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    // tabMiddle is both a field and one of six views sharing clickBottom, which branches on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // ll_back and tab_one to tab_five are bound for clicks only, with no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_one, "method 'clickBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_two, "method 'clickBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_three, "method 'clickBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_four, "method 'clickBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_five, "method 'clickBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
  }

  /**
   * Clears only the six fields that inject assigned; the listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.searchEt = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.ftl_select_ll = null;
    target.tabMiddle = null;
    target.ivMsg = null;
  }
}
