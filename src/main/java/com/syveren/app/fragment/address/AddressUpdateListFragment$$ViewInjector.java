/*
 * Binds the fragment's eight view fields by resource id and wires two click handlers: the
 * add-address text calls onViewClicked and the back control calls back. inject runs against an
 * inflated layout, and reset later nulls the same eight fields, so both methods must cover the
 * same set of fields. findRequiredView throws when an id is absent, so the layout must contain
 * every id used here.
 */
package com.syveren.app.fragment.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class AddressUpdateListFragment$$ViewInjector<T extends AddressUpdateListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list id lv_address is bound to the field rvHome; the quoted description only appears
        // in the error raised when the view is missing or of the wrong type.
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
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens only one add screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears every field that inject set, so the fragment drops its views once its view is
        // destroyed.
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
