/*
 * Binds the five view fields of HomeHotFragment from an inflated layout. inject looks up each view
 * by id through ButterKnife's Finder, which fails with the quoted field name when a required view
 * is missing, and then casts it to the field's type. reset sets the same fields back to null.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeHotFragment$$ViewInjector<T extends com.syveren.app.fragment.home.HomeHotFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
    target.rvHome = (ListView) finder.castView(view, R.id.rv_home, "field 'rvHome'");
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
  }

  /**
   * ButterKnife.reset runs this from the fragment's onDestroyView, so the fragment keeps no
   * references to views that have been destroyed.
   */
  @Override public void reset(T target) {
    target.rvHome = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
  }
}
