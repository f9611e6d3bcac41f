/*
 * Connects OrderSearchFragment to its inflated layout: inject looks up each view by resource id,
 * stores the ones the fragment keeps as fields, and attaches listeners that forward editor actions
 * and clicks to the fragment's handler methods. reset clears those same fields. inject must run
 * after the layout exists, which is why the fragment calls it from onCreateView, and reset pairs
 * with it in onDestroyView. Every lookup uses findRequiredView, so a layout missing any listed id
 * fails inside inject, and the quoted description names the field or method that needed it.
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

public class OrderSearchFragment$$ViewInjector<T extends OrderSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for every id, so each listener is attached to the view found
   * just before it. The final target parameter lets the anonymous listeners call back into the
   * fragment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The search box is both a field and the source of editor actions.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearch'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // Returns whatever onSearch returns, so the text view treats the action as consumed only
        // when onSearch says it handled it.
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onSearch(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // Clicks go through ButterKnife's debouncing listener, which drops rapid repeat taps so a
    // double tap does not start two searches or two finishes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    // The delete icon clears search history through clickDelete, which may open a confirmation
    // dialog.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_one_image, "field 'tabOneImage'");
    target.tabOneImage = finder.castView(view, R.id.tab_one_image, "field 'tabOneImage'");
    view = finder.findRequiredView(source, R.id.tab_one_text, "field 'tabOneText'");
    target.tabOneText = finder.castView(view, R.id.tab_one_text, "field 'tabOneText'");
    view = finder.findRequiredView(source, R.id.tab_two_image, "field 'tabTwoImage'");
    target.tabTwoImage = finder.castView(view, R.id.tab_two_image, "field 'tabTwoImage'");
    view = finder.findRequiredView(source, R.id.tab_two_text, "field 'tabTwoText'");
    target.tabTwoText = finder.castView(view, R.id.tab_two_text, "field 'tabTwoText'");
    view = finder.findRequiredView(source, R.id.tab_three_image, "field 'tabThreeImage'");
    target.tabThreeImage = finder.castView(view, R.id.tab_three_image, "field 'tabThreeImage'");
    view = finder.findRequiredView(source, R.id.tab_three_text, "field 'tabThreeText'");
    target.tabThreeText = finder.castView(view, R.id.tab_three_text, "field 'tabThreeText'");
    view = finder.findRequiredView(source, R.id.tab_four_image, "field 'tabFourImage'");
    target.tabFourImage = finder.castView(view, R.id.tab_four_image, "field 'tabFourImage'");
    view = finder.findRequiredView(source, R.id.tab_four_text, "field 'tabFourText'");
    target.tabFourText = finder.castView(view, R.id.tab_four_text, "field 'tabFourText'");
    view = finder.findRequiredView(source, R.id.tab_five_image, "field 'tabFiveImage'");
    target.tabFiveImage = finder.castView(view, R.id.tab_five_image, "field 'tabFiveImage'");
    view = finder.findRequiredView(source, R.id.tab_five_text, "field 'tabFiveText'");
    target.tabFiveText = finder.castView(view, R.id.tab_five_text, "field 'tabFiveText'");
    // The flow-tag layout has no listener here; the fragment sets its tag-click listener itself in
    // initClick.
    view = finder.findRequiredView(source, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    target.ftl_select_ll = finder.castView(view, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    // tabMiddle is the only tab stored as a field, because the fragment changes its visibility;
    // like the other tabs, its click is routed to clickBottom.
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passes the clicked view on, because clickBottom picks the result code by switching on
          // the view's id.
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // The back area and the five tab containers below are bound to methods only, so they get no
    // field and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    // tab_one through tab_five all share clickBottom, and each tab is told apart only by the id of
    // the view passed in.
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
   * Nulls every field assigned in inject so the fragment keeps no references to views after its
   * view is destroyed. The listeners attached in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.searchEt = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.tabOneImage = null;
    target.tabOneText = null;
    target.tabTwoImage = null;
    target.tabTwoText = null;
    target.tabThreeImage = null;
    target.tabThreeText = null;
    target.tabFourImage = null;
    target.tabFourText = null;
    target.tabFiveImage = null;
    target.tabFiveText = null;
    target.ftl_select_ll = null;
    target.tabMiddle = null;
    target.ivMsg = null;
  }
}
