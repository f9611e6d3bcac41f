/*
 * Binds the five view fields of UnSendOrderFragment to their layout views. inject looks up each id
 * in the source view and casts it to the field's type, and reset clears the same fields.
 * ButterKnife.inject in onCreateView runs inject, and ButterKnife.reset in onDestroyView runs
 * reset.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnSendOrderFragment$$ViewInjector<T extends com.syveren.app.fragment.order.UnSendOrderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_discover, "field 'rvDiscover'");
    target.rvDiscover = finder.castView(view, R.id.rv_discover, "field 'rvDiscover'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
  }

  @Override public void reset(T target) {
    target.rvDiscover = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
  }
}
