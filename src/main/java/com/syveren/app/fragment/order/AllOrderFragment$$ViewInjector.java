/*
 * Binds the five view fields that AllOrderFragment reads from a layout root, and clears them
 * again. inject finds each id through the ButterKnife finder and casts the view to the field's
 * type. reset nulls the same five fields, so a field added to one method must also be added to the
 * other.
 */
package com.syveren.app.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllOrderFragment$$ViewInjector<T extends AllOrderFragment> implements ButterKnife.Injector<T> {

	/**
	 * Each lookup is a required view, so an id missing from source stops injection with an error
	 * naming the quoted field.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.rvDiscover = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_discover, "field 'rvDiscover'"), R.id.rv_discover, "field 'rvDiscover'");
		target.ptrlSv = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'"), R.id.ptrl_sv, "field 'ptrlSv'");
		target.llEmptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'"), R.id.ll_empty_text, "field 'llEmptyText'");
		target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
		target.ptrlSvNo = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'"), R.id.ptrl_sv_no, "field 'ptrlSvNo'");
	}

	/**
	 * Runs from ButterKnife.reset in the fragment's onDestroyView, so the fragment keeps no
	 * references to views that were torn down.
	 */
	@Override public void reset(T target) {
		target.rvDiscover = null;
		target.ptrlSv = null;
		target.llEmptyText = null;
		target.llEmpty = null;
		target.ptrlSvNo = null;
	}
}
