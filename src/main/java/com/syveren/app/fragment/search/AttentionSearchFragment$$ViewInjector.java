/*
 * Connects the search fragment's view fields to the views in its inflated layout and routes their
 * events to the fragment's handler methods. inject looks up each view by id, stores it in the
 * matching field and attaches any listener. The fragment runs inject before it touches any of
 * these fields. reset later clears the stored references once the fragment's view is destroyed.
 */
package com.syveren.app.fragment.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class AttentionSearchFragment$$ViewInjector<T extends AttentionSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source. The quoted description
   * names the field or method that needed the view, so the failure points at the missing binding.
   * castView converts the found view to the declared field type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearch'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onSearch(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // DebouncingOnClickListener turns clicks off once it handles one and turns them back on in a
    // later main-thread post. A quick double tap therefore runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The ten tab icon and label views are bound as fields only, with no listener. The fragment
    // reads them to paint the selected tab.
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
    view = finder.findRequiredView(source, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    target.ftl_select_ll = finder.castView(view, R.id.ftl_select_ll, "field 'ftl_select_ll'");
    // tab_middle is bound twice: as the tabMiddle field, whose visibility the fragment toggles,
    // and as a click source for clickBottom.
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // clickBottom gets the clicked view so it can switch on its id and pick the result code
        // for that tab.
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // The five tab containers have no field and only forward clicks. All of them, plus tab_middle,
    // share clickBottom, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tab_one, "method 'clickBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_two, "method 'clickBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_three, "method 'clickBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_four, "method 'clickBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_five, "method 'clickBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
  }

  /**
   * reset nulls the fields set in inject but does not remove the listeners. The views keep their
   * callbacks until they are garbage collected along with the view tree.
   */
  @Override public void reset(T target) {
    target.searchEt = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.llBack = null;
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
