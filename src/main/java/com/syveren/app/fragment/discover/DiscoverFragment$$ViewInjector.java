/*
 * Binds five views from a layout into the fields of a DiscoverFragment and clears them again.
 * inject looks up each id as a required view, casts it to the field's declared type and assigns
 * it. reset nulls the same five fields, so it belongs after the views are torn down.
 */
package com.syveren.app.fragment.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment$$ViewInjector<T extends DiscoverFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here, and the error
     * message names the quoted field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    @Override
    public void reset(T target) {
        target.rvDiscover = null;
        target.ptrlSv = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSvNo = null;
    }
}
