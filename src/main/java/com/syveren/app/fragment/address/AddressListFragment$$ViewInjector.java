/*
 * Binds the views of the fragment's address layout into its fields and wires two click handlers.
 * inject finds each id through the Finder, casts the view to the field's type and assigns it; the
 * add-address and back views also get debouncing listeners that call onViewClicked and back. reset
 * nulls every field inject set, and the fragment calls it from onDestroyView.
 */
package com.syveren.app.fragment.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binder for the fragment. It assigns fields directly, so they cannot be private, and
 * each id must exist in fg_syveren_address.
 */
public class AddressListFragment$$ViewInjector<T extends com.syveren.app.fragment.address.AddressListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the exception message if the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.lv_address, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.lv_address, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    // A DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a double tap does not open two add-address screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    // The back view is declared as a LinearLayout in the fragment, so the cast target must stay
    // LinearLayout if the layout changes.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulls all eight fields set by inject; the click listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.rvHome = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
    target.tvAddAddress = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
  }
}
