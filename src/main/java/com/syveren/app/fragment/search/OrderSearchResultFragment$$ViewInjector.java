/*
 * Binds the views of an order search result screen to fields of an OrderSearchResultFragment and
 * routes their clicks to its methods. inject looks up each required view by ID inside source,
 * casts it into the matching target field, and for clickable views attaches a listener that calls
 * back into the target. reset clears the same fields afterwards. inject must run after the layout
 * exists, and reset must run before the views are dropped so the fragment keeps no references to
 * them.
 */
package com.syveren.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;

public class OrderSearchResultFragment$$ViewInjector<T extends com.syveren.app.fragment.search.OrderSearchResultFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through finder, so the same code serves whatever kind of source the caller
   * passes. Views are bound in a fixed order, and the first missing ID stops the whole injection
   * with an error that quotes the description string given with it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without search_et cannot be
    // injected; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
    // quick double tap on the search button starts one search, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    // The field rvDiscover is filled from the rv_attention ID; the names differ, so renaming
    // either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.rv_attention, "field 'rvDiscover'");
    target.rvDiscover = finder.castView(view, R.id.rv_attention, "field 'rvDiscover'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'clcikDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clcikDel();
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
    // tab_middle is both stored in a field, which the fragment shows or hides, and wired to
    // clickBottom, which receives the clicked view so it can switch on its ID.
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // The five numbered tab containers have no fields; they are looked up only to attach the
    // shared clickBottom handler, yet each must still exist in the layout.
    view = finder.findRequiredView(source, R.id.tab_one, "method 'clickBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_two, "method 'clickBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_three, "method 'clickBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_four, "method 'clickBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_five, "method 'clickBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBottom(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned so the fragment no longer holds its views; the click
   * listeners stay on the views and are not removed here.
   */
  @Override public void reset(T target) {
    target.searchEt = null;
    target.tvSearch = null;
    target.ivBack = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSv = null;
    target.rvDiscover = null;
    target.ptrlSvNo = null;
    target.ivDel = null;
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
    target.tabMiddle = null;
    target.ivMsg = null;
  }
}
