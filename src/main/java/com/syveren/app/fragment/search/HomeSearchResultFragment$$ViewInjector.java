/*
 * Connects the views of a search-result fragment's layout to its fields and wires clicks to its
 * handlers, through ButterKnife's Injector interface. inject finds each required id in source,
 * casts it to the field's type and assigns it on target. Clickable views also get a debounced
 * listener that calls into target. reset then nulls the same twelve fields.
 */
package com.syveren.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * T may be the fragment or a subclass, and every field written here must be visible to this
 * package.
 */
public class HomeSearchResultFragment$$ViewInjector<T extends HomeSearchResultFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        // castView fails with a descriptive error if the widget in the layout is not the field's
        // declared type.
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // The debounced listener ignores clicks on any debounced view until the main thread has
        // processed the previous one, so repeated taps on tv_search start onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // back and onViewClicked take no parameter, so these listeners ignore p0.
                target.back();
            }
        });
        // From here to llBohuo, the views are assigned as fields with no click handling.
        view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
        target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.rv_attention, "field 'rvAttention'");
        target.rvAttention = finder.castView(view, R.id.rv_attention, "field 'rvAttention'");
        view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
        target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
        view = finder.findRequiredView(source, R.id.ll_bohuo, "field 'llBohuo'");
        target.llBohuo = finder.castView(view, R.id.ll_bohuo, "field 'llBohuo'");
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'clickDel'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDel();
            }
        });
        // tab_middle is kept as a field and also sends clicks to clickBottom. That handler is
        // shared with tab_one to tab_five, and receives the view so it can tell them apart.
        view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
        target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
        target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");

        // The five tab containers are required but not stored, so they appear only here and never
        // in reset.
        view = finder.findRequiredView(source, R.id.tab_one, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_two, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_three, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_four, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_five, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.searchEt = null;
        target.tvSearch = null;
        target.ivBack = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSv = null;
        target.rvAttention = null;
        target.ptrlSvNo = null;
        target.llBohuo = null;
        target.ivDel = null;
        target.tabMiddle = null;
        target.ivMsg = null;
    }
}
