/*
 * Wires six views of the inflated QuanFragment layout into the target's fields and sends clicks on
 * llInvite to the target's no-argument onViewClicked; reset nulls the same six fields so the
 * fragment keeps no views once its view is gone.
 */
package com.syveren.app.fragment.quan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views in fg_syveren_quan to QuanFragment's fields. findRequiredView throws if an id
 * is missing from the inflated layout, so every id here must exist in it.
 */
public class QuanFragment$$ViewInjector<T extends com.syveren.app.fragment.quan.QuanFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvQuan, "field 'lvQuan'");
    target.lvQuan = finder.castView(view, R.id.lvQuan, "field 'lvQuan'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    view = finder.findRequiredView(source, R.id.llInvite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = finder.castView(view, R.id.llInvite, "field 'llInvite'");
    // The listener goes on the view just looked up; DebouncingOnClickListener swallows rapid
    // repeat clicks before it calls the fragment's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Reached through ButterKnife.reset in QuanFragment.onDestroyView; after it, the ptrlSv null
   * check in QuanFragment.callback is what keeps late responses away from views.
   */
  @Override public void reset(T target) {
    target.lvQuan = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
    target.llInvite = null;
  }
}
