/*
 * Attaches a search-result fragment's layout views to its fields and its click handlers,
 * implementing ButterKnife's Injector. inject resolves each required resource id in source, casts
 * the view to the field type and writes it to target. Clickable views get a debounced listener
 * that invokes a method on target. reset afterwards nulls the twelve fields that inject wrote.
 */
package com.syveren.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * The bound on T admits the fragment or any subclass, and the fields assigned here cannot be
 * private, since this class writes them directly.
 */
public class TopicItemSearchResultFragment$$ViewInjector<T extends TopicItemSearchResultFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        // If the layout's widget class does not match searchEt's type, castView throws here with
        // the field named in the message.
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // DebouncingOnClickListener suppresses clicks on every debounced view until the current
        // click has been handled on the main thread, so rapid taps on tv_search call onViewClicked
        // once.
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
                // p0 is unused because back takes no argument.
                target.back();
            }
        });
        // These six views, ending with llBohuo, are stored only and get no listener.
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
        // tab_middle is stored and also routed to clickBottom, which gets the clicked view. That
        // lets one method distinguish it from tab_one to tab_five.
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

        // The tab containers are fetched only for their listeners and have no field, so reset
        // never touches them. Each is still required, and a missing one aborts inject.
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
