/*
 * Binds the five layout views SendOrderFragment uses to its fields when inject runs against the
 * inflated layout, and clears them again in reset. The fragment calls inject in onCreateView and
 * reset in onDestroyView, so the fields hold views only between those two calls.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendOrderFragment$$ViewInjector<T extends com.syveren.app.fragment.order.SendOrderFragment> implements ButterKnife.Injector<T>  {

  /** {@inheritDoc} */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: ButterKnife's finder raises an error naming the field if the id is
    // missing from the layout, and castView reports a view of the wrong type the same way.
    view = (View) finder.findRequiredView(source, R.id.rv_discover, "field 'rvDiscover'");
    target.rvDiscover = (RecyclerView) finder.castView(view, R.id.rv_discover, "field 'rvDiscover'");
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
  }

  /** {@inheritDoc} */
  @Override public void reset(final T target) {
    // Once these are null, the fragment's list callback finds ptrlSv null and returns early
    // instead of touching views that no longer exist.
    target.rvDiscover = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
  }
}
