/*
 * Binds the five views CancelOrderFragment uses to their layout ids and clears them again, so the
 * fragment's list, both refresh layouts and the empty-state views are set before it touches them
 * and are null after its view is torn down.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CancelOrderFragment$$ViewInjector<T extends CancelOrderFragment> implements ButterKnife.Injector<T> {
    /**
     * Each id is looked up in source and cast to the field's type; a missing id fails here, naming
     * the quoted field, rather than surfacing later as a null field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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

    /**
     * Runs from the fragment's onDestroyView; nulling ptrlSv is what lets the fragment's late
     * network callback notice a destroyed view and return early.
     */
    @Override public void reset(T target) {
        target.rvDiscover = null;
        target.ptrlSv = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSvNo = null;
    }
}
