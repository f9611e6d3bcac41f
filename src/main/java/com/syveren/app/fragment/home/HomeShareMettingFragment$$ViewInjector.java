/*
 * Binds the share fragment's layout views and click handlers to the fragment. inject looks up each
 * view by resource ID in source, casts it into the matching field of target, and puts click
 * listeners on the clickable containers. reset nulls every field that inject set. The four price
 * containers call onViewClicked(View), llShare calls the no-argument onViewClicked(), and llFirst
 * and llSecond call clcikChoose, so those handlers must keep these exact signatures. inject must
 * run after the layout is inflated, and reset once the views are gone.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyGridView;

public class HomeShareMettingFragment$$ViewInjector<T extends HomeShareMettingFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when an ID is not found in source, and
   * castView fails the same way when the view's type does not fit the field. The quoted strings
   * only feed those error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_add, "field 'tvNoAdd'");
    target.tvNoAdd = finder.castView(view, R.id.tv_no_add, "field 'tvNoAdd'");
    view = finder.findRequiredView(source, R.id.ll_no_add, "field 'llNoAdd' and method 'onViewClicked'");
    target.llNoAdd = finder.castView(view, R.id.ll_no_add, "field 'llNoAdd'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicking after the last handled one, so a fast double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on because onViewClicked(View) tells the four price options
          // apart by its ID.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ten_add, "field 'tvTenAdd'");
    target.tvTenAdd = finder.castView(view, R.id.tv_ten_add, "field 'tvTenAdd'");
    view = finder.findRequiredView(source, R.id.ll_ten_add, "field 'llTenAdd' and method 'onViewClicked'");
    target.llTenAdd = finder.castView(view, R.id.ll_ten_add, "field 'llTenAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_twenty_add, "field 'tvTwentyAdd'");
    target.tvTwentyAdd = finder.castView(view, R.id.tv_twenty_add, "field 'tvTwentyAdd'");
    view = finder.findRequiredView(source, R.id.ll_twenty_add, "field 'llTwentyAdd' and method 'onViewClicked'");
    target.llTwentyAdd = finder.castView(view, R.id.ll_twenty_add, "field 'llTwentyAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_widget_add, "field 'tvWidgetAdd'");
    target.tvWidgetAdd = finder.castView(view, R.id.tv_widget_add, "field 'tvWidgetAdd'");
    view = finder.findRequiredView(source, R.id.iv_edit_widget, "field 'ivEditWidget'");
    target.ivEditWidget = finder.castView(view, R.id.iv_edit_widget, "field 'ivEditWidget'");
    view = finder.findRequiredView(source, R.id.ll_widget_add, "field 'llWidgetAdd' and method 'onViewClicked'");
    target.llWidgetAdd = finder.castView(view, R.id.ll_widget_add, "field 'llWidgetAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topic_pic_first, "field 'ivTopicPicFirst'");
    target.ivTopicPicFirst = finder.castView(view, R.id.iv_topic_pic_first, "field 'ivTopicPicFirst'");
    view = finder.findRequiredView(source, R.id.tv_pro_title_first, "field 'tvProTitleFirst'");
    target.tvProTitleFirst = finder.castView(view, R.id.tv_pro_title_first, "field 'tvProTitleFirst'");
    view = finder.findRequiredView(source, R.id.tv_pro_title, "field 'tvProTitle'");
    target.tvProTitle = finder.castView(view, R.id.tv_pro_title, "field 'tvProTitle'");
    view = finder.findRequiredView(source, R.id.text_herf, "field 'textHerf'");
    target.textHerf = finder.castView(view, R.id.text_herf, "field 'textHerf'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.gv_image_second, "field 'gvImageSecond'");
    target.gvImageSecond = finder.castView(view, R.id.gv_image_second, "field 'gvImageSecond'");
    view = finder.findRequiredView(source, R.id.iv_topic_pic, "field 'ivTopicPic'");
    target.ivTopicPic = finder.castView(view, R.id.iv_topic_pic, "field 'ivTopicPic'");
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // llShare goes to the no-argument overload, so p0 is dropped here. Only the share
          // container reaches this handler.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.ivFirstChecked, "field 'ivFirstChecked'");
    target.ivFirstChecked = finder.castView(view, R.id.ivFirstChecked, "field 'ivFirstChecked'");
    view = finder.findRequiredView(source, R.id.ivFirstUnChecked, "field 'ivFirstUnChecked'");
    target.ivFirstUnChecked = finder.castView(view, R.id.ivFirstUnChecked, "field 'ivFirstUnChecked'");
    view = finder.findRequiredView(source, R.id.llFirst, "field 'llFirst' and method 'clcikChoose'");
    target.llFirst = finder.castView(view, R.id.llFirst, "field 'llFirst'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both mode rows share clcikChoose, which decides between them by the view's ID.
          target.clcikChoose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivSecondChecked, "field 'ivSecondChecked'");
    target.ivSecondChecked = finder.castView(view, R.id.ivSecondChecked, "field 'ivSecondChecked'");
    view = finder.findRequiredView(source, R.id.ivSecondUnChecked, "field 'ivSecondUnChecked'");
    target.ivSecondUnChecked = finder.castView(view, R.id.ivSecondUnChecked, "field 'ivSecondUnChecked'");
    view = finder.findRequiredView(source, R.id.llSecond, "field 'llSecond' and method 'clcikChoose'");
    target.llSecond = finder.castView(view, R.id.llSecond, "field 'llSecond'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clcikChoose(p0);
        }
      });
  }

  /**
   * Clears every view reference that inject stored, so the fragment holds no views after its view
   * is destroyed. Any later use of these fields sees null.
   */
  @Override public void reset(T target) {
    target.tvNoAdd = null;
    target.llNoAdd = null;
    target.tvTenAdd = null;
    target.llTenAdd = null;
    target.tvTwentyAdd = null;
    target.llTwentyAdd = null;
    target.tvWidgetAdd = null;
    target.ivEditWidget = null;
    target.llWidgetAdd = null;
    target.ivTopicPicFirst = null;
    target.tvProTitleFirst = null;
    target.tvProTitle = null;
    target.textHerf = null;
    target.gvImage = null;
    target.gvImageSecond = null;
    target.ivTopicPic = null;
    target.llShare = null;
    target.ivFirstChecked = null;
    target.ivFirstUnChecked = null;
    target.llFirst = null;
    target.ivSecondChecked = null;
    target.ivSecondUnChecked = null;
    target.llSecond = null;
  }
}
