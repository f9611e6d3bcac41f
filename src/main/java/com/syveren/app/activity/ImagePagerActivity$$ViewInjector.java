/*
 * ButterKnife injector for the image pager activity that binds its pager, dot list and download
 * button to fields and wires the button's click. inject finds each required view by id, casts it
 * into the target field, and attaches a debouncing listener that calls onViewClicked. reset nulls
 * the same three fields so they no longer point at the views.
 */
package com.syveren.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.scaleview.HackyViewPager;

public class ImagePagerActivity$$ViewInjector<T extends ImagePagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.rv_dot, "field 'rvAttention'");
    target.rvAttention = finder.castView(view, R.id.rv_dot, "field 'rvAttention'");
    // findRequiredView fails when the id is absent from the layout, so all three views must exist
    // in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_download_pic, "field 'ivDownloadPic' and method 'onViewClicked'");
    target.ivDownloadPic = finder.castView(view, R.id.iv_download_pic, "field 'ivDownloadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.mPager = null;
    target.rvAttention = null;
    target.ivDownloadPic = null;
  }
}
