/*
 * Copies five views from an inflated layout into fields of a HomeTestFragment. inject looks each
 * view up by resource id through the ButterKnife Finder and casts it to the field's type, and
 * reset clears the same five fields. The quoted field names are only descriptions, used in the
 * error message when a required view is missing.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeTestFragment$$ViewInjector<T extends HomeTestFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
        target.rvHome = finder.castView(view, R.id.rv_home, "field 'rvHome'");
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
        // Clearing every field that inject sets lets the fragment drop its references to the old
        // view hierarchy, so any field added to inject needs a matching line here.
        target.rvHome = null;
        target.ptrlSv = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSvNo = null;
    }
}
