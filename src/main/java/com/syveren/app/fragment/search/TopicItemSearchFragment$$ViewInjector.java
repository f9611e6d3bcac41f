/*
 * Binds the search fragment's layout views to its fields and routes their events to its handler
 * methods through ButterKnife. inject looks up each view by id in the source, casts it, stores it
 * on the target and attaches listeners that call the target's methods. reset later clears the
 * stored view fields so the fragment stops holding the views.
 */
package com.syveren.app.fragment.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class TopicItemSearchFragment$$ViewInjector<T extends TopicItemSearchFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearch'");
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onSearch(v, actionId, event);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been dispatched, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        view = finder.findRequiredView(source, R.id.ftl_select_ll, "field 'ftl_select_ll'");
        target.ftl_select_ll = finder.castView(view, R.id.ftl_select_ll, "field 'ftl_select_ll'");
        // tabMiddle is both stored as a field and wired to clickBottom, which tells it apart from
        // the other tabs by its view id.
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
        // The back area is bound only to a method, so no field on the target refers to it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        // The five numbered tabs have no fields and share one handler, clickBottom, which chooses
        // the result code from p0's id.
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
        // Only the six view fields are nulled; the listeners attached in inject stay on the views.
        target.searchEt = null;
        target.tvSearch = null;
        target.ivDelete = null;
        target.ftl_select_ll = null;
        target.tabMiddle = null;
        target.ivMsg = null;
    }
}
