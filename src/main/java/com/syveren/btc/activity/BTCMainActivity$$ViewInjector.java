/*
 * Binds BTCMainActivity's annotated view fields to views found in the given source, and routes
 * clicks on the six bottom tab containers to onSelectTab. Each click goes through a
 * DebouncingOnClickListener. The two lists are filled in the order one, two, three, middle, four,
 * five, which the activity's parallel drawable arrays depend on. reset nulls the bound fields but
 * leaves the click listeners on the views.
 */
package com.syveren.btc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class BTCMainActivity$$ViewInjector<T extends BTCMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, so every id here must exist in
    // the inflated view tree.
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // tab_middle is both stored as a field and given a click handler; the one found view serves
    // both.
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'onSelectTab'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    // The remaining tab containers are only looked up to attach the click handler and are not kept
    // on the target.
    view = finder.findRequiredView(source, R.id.tab_one, "method 'onSelectTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_two, "method 'onSelectTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_three, "method 'onSelectTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_four, "method 'onSelectTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_five, "method 'onSelectTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    // The list index fixes the tab position: middle sits at index 3, between three and four, so
    // mTabImageIds[3] and mTabImageIdsSelected[3] must be the middle tab's drawables.
    target.mTabImages = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.tab_one_image, "field 'mTabImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_two_image, "field 'mTabImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_three_image, "field 'mTabImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_middle_image, "field 'mTabImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_four_image, "field 'mTabImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_five_image, "field 'mTabImages'"));
    target.mTabTexts = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tab_one_text, "field 'mTabTexts'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_two_text, "field 'mTabTexts'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_three_text, "field 'mTabTexts'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_middle_text, "field 'mTabTexts'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_four_text, "field 'mTabTexts'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_five_text, "field 'mTabTexts'"));
  }

  /**
   * Clears only the four fields set above; a view's listener still holds the target until the view
   * itself is released.
   */
  @Override public void reset(T target) {
    target.ivMsg = null;
    target.tabMiddle = null;
    target.mTabImages = null;
    target.mTabTexts = null;
  }
}
