/*
 * Binds the search-result fragment's layout views to its fields by resource id and wires the
 * search, back and delete views to the fragment's onViewClicked, back and clickDel methods. inject
 * runs when ButterKnife.inject is called from onCreateView; reset runs from onDestroyView and
 * clears every bound field. Each click handler is a DebouncingOnClickListener, which drops rapid
 * repeat clicks.
 */
package com.syveren.app.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverSearchResultFragment$$ViewInjector<T extends com.syveren.app.fragment.search.DiscoverSearchResultFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up, cast to its field's type and stored in turn. The quoted description
   * names the field in the error that findRequiredView raises when the id is absent from the
   * layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (EditText) finder.castView(view, R.id.search_et, "field 'searchEt'");
    // One lookup serves both the field and the click listener. This is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = (LinearLayout) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    // The id rv_attention fills the field rvDiscover. Changing either the layout id or the field
    // name means keeping this pairing in step with the @InjectView annotation.
    view = finder.findRequiredView(source, R.id.rv_attention, "field 'rvDiscover'");
    target.rvDiscover = (RecyclerView) finder.castView(view, R.id.rv_attention, "field 'rvDiscover'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'clickDel'");
    target.ivDel = (ImageView) finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickDel();
        }
      });
  }

  /**
   * Nulls all nine fields that inject set. DiscoverSearchResultFragment.callback depends on this:
   * it treats a null ptrlSv as a destroyed view and returns early.
   */
  @Override public void reset(T target) {
    target.searchEt = null;
    target.tvSearch = null;
    target.ivBack = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSv = null;
    target.rvDiscover = null;
    target.ptrlSvNo = null;
    target.ivDel = null;
  }
}
