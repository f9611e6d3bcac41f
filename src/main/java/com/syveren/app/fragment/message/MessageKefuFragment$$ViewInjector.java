/*
 * Binds the two views that MessageKefuFragment reads into its fields: a MyListView2 list and a
 * SmartRefreshLayout, both looked up by view id. inject fills the fields and reset clears them
 * again.
 */
package com.syveren.app.fragment.message;

import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageKefuFragment$$ViewInjector<T extends com.syveren.app.fragment.message.MessageKefuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name is the one used in
    // that failure message.
    view = finder.findRequiredView(source, R.id.collect_list, "field 'collectList'");
    target.collectList = (MyListView2) finder.castView(view, R.id.collect_list, "field 'collectList'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
  }

  /**
   * Nulls each field so the fragment keeps no references to views after they are torn down.
   */
  @Override public void reset(T target) {
    target.collectList = null;
    target.ptrlSv = null;
  }
}
