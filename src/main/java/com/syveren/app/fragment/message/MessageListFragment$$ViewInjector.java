/*
 * Fills the view fields of MessageListFragment from its inflated layout. The fields are the
 * refresh container, the message list, and the empty-state panel with its two text views.
 * MessageListFragment.onCreateView calls inject through ButterKnife.inject before it touches any
 * of these views. ButterKnife.reset calls reset from onDestroyView.
 */
package com.syveren.app.fragment.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListFragment$$ViewInjector<T extends com.syveren.app.fragment.message.MessageListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    // The collect_list id goes into mMessages here, while the Kefu injector puts the same id into
    // a field named collectList.
    view = finder.findRequiredView(source, R.id.collect_list, "field 'mMessages'");
    target.mMessages = (MyListView2) finder.castView(view, R.id.collect_list, "field 'mMessages'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    // Every lookup is required, so the layout must contain all five ids or inject fails before any
    // field after the missing one is set.
    view = finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'mEmptySubtext'");
    target.mEmptySubtext = (TextView) finder.castView(view, R.id.ll_empty_subtext, "field 'mEmptySubtext'");
  }

  /**
   * Once this runs, ptrlSv is null, and MessageListFragment.callback checks that to drop responses
   * arriving after the view is gone.
   */
  @Override public void reset(T target) {
    target.ptrlSv = null;
    target.mMessages = null;
    target.llEmpty = null;
    target.llEmptyText = null;
    target.mEmptySubtext = null;
  }
}
