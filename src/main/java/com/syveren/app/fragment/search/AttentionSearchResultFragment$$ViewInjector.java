/*
 * Binds the views of a search-result fragment's layout to that fragment's fields and routes their
 * clicks to its handler methods, following ButterKnife's Injector contract. inject looks up each
 * view by resource id in source, casts it to the field's declared type and stores it on target.
 * For clickable views it also attaches a DebouncingOnClickListener that calls back into target.
 * reset clears only the fields inject assigned, so it belongs after inject on the same target.
 */
package com.syveren.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * The bound on T lets one injector serve the fragment and its subclasses, and every field it
 * writes must be reachable from this package, because it assigns them directly.
 */
public class AttentionSearchResultFragment$$ViewInjector<T extends AttentionSearchResultFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each lookup overwrites it before use, so the
        // order of statements below matters only for which failure surfaces first.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // goes into the message. For example, a layout without R.id.iv_del fails naming "field
        // 'ivDel' and method 'clickDel'". Lookups run top to bottom, so such a failure leaves
        // earlier fields assigned and later ones null.
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        // castView casts to searchEt's declared type, so a layout widget of the wrong class fails
        // here with a message, rather than later with a bare ClassCastException.
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread has
        // finished with the one just handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view p0 is discarded.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds target, because target is final and captured, so the fragment
                // stays reachable from this view for as long as the listener is set.
                target.back();
            }
        });
        // These five views are stored as fields only. No listener is attached, so nothing here
        // reacts to clicks on them.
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
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'clickDel'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDel();
            }
        });

        // The five tab image and text pairs, ten fields in all, are only stored. Clicks reach
        // target through the tab_one to tab_five ids further down, which have no field of their
        // own.
        view = finder.findRequiredView(source, R.id.tab_one_image, "field 'tabOneImage'");
        target.tabOneImage = finder.castView(view, R.id.tab_one_image, "field 'tabOneImage'");
        view = finder.findRequiredView(source, R.id.tab_one_text, "field 'tabOneText'");
        target.tabOneText = finder.castView(view, R.id.tab_one_text, "field 'tabOneText'");
        view = finder.findRequiredView(source, R.id.tab_two_image, "field 'tabTwoImage'");
        target.tabTwoImage = finder.castView(view, R.id.tab_two_image, "field 'tabTwoImage'");
        view = finder.findRequiredView(source, R.id.tab_two_text, "field 'tabTwoText'");
        target.tabTwoText = finder.castView(view, R.id.tab_two_text, "field 'tabTwoText'");
        view = finder.findRequiredView(source, R.id.tab_three_image, "field 'tabThreeImage'");
        target.tabThreeImage = finder.castView(view, R.id.tab_three_image, "field 'tabThreeImage'");
        view = finder.findRequiredView(source, R.id.tab_three_text, "field 'tabThreeText'");
        target.tabThreeText = finder.castView(view, R.id.tab_three_text, "field 'tabThreeText'");
        view = finder.findRequiredView(source, R.id.tab_four_image, "field 'tabFourImage'");
        target.tabFourImage = finder.castView(view, R.id.tab_four_image, "field 'tabFourImage'");
        view = finder.findRequiredView(source, R.id.tab_four_text, "field 'tabFourText'");
        target.tabFourText = finder.castView(view, R.id.tab_four_text, "field 'tabFourText'");
        view = finder.findRequiredView(source, R.id.tab_five_image, "field 'tabFiveImage'");
        target.tabFiveImage = finder.castView(view, R.id.tab_five_image, "field 'tabFiveImage'");
        view = finder.findRequiredView(source, R.id.tab_five_text, "field 'tabFiveText'");
        target.tabFiveText = finder.castView(view, R.id.tab_five_text, "field 'tabFiveText'");
        // tab_middle is both stored and wired to clickBottom, which receives the clicked view. One
        // handler therefore serves six views: this one and tab_one through tab_five.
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

        // Ids tab_one to tab_five are looked up only to attach a listener, so reset has nothing to
        // clear for them. They are still required, so a layout missing any of them makes inject
        // throw.
        view = finder.findRequiredView(source, R.id.tab_one, "method 'clickBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is passed through so that clickBottom can tell which of the six views sharing
                // it was tapped.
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
        target.ivDel = null;
        target.tabOneImage = null;
        target.tabOneText = null;
        target.tabTwoImage = null;
        target.tabTwoText = null;
        target.tabThreeImage = null;
        target.tabThreeText = null;
        target.tabFourImage = null;
        target.tabFourText = null;
        target.tabFiveImage = null;
        target.tabFiveText = null;
        target.tabMiddle = null;
        target.ivMsg = null;
    }
}
