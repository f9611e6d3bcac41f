/*
 * Binds HomeForwardFragment's views for ButterKnife. inject looks up each view by resource id in
 * source, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners that forward to the fragment's handlers. reset clears the same fields after the
 * view is gone. inject must run before the fragment reads any of these fields. Until reset runs,
 * the fragment keeps references to its views.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this injector also fill subclasses of HomeForwardFragment. Every bound
 * field must be non-private, because it is assigned directly.
 */
public class HomeForwardFragment$$ViewInjector<T extends HomeForwardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView fails at once, with the
        // quoted description in its message, if the id is missing from source.
        View view;
        view = finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
        // castView fails with a message naming the field when the view found under this id is not
        // the declared type. A layout change therefore shows up during injection, not later as a
        // ClassCastException.
        target.rvHome = (ListView) finder.castView(view, R.id.rv_home, "field 'rvHome'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        // ptrlSv and ptrlSvNo are both SmartRefreshLayouts bound from two different ids.
        target.ptrlSv = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
        target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
        target.ptrlSvNo = (SmartRefreshLayout) finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
        // The description names both the field and the method because this one view is stored and
        // also made clickable.
        view = finder.findRequiredView(source, R.id.rl_forward, "field 'rlForward' and method 'onViewClicked'");
        target.rlForward = (RelativeLayout) finder.castView(view, R.id.rl_forward, "field 'rlForward'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // rl_forward calls the no-argument onViewClicked. The nine, merge and nine-five
                // rows instead pass the clicked view, so one handler can tell them apart by id.
                target.onViewClicked();
            }
        });
        // The nine, merge and nine-five options each bind a separate checked and unchecked
        // ImageView.
        view = finder.findRequiredView(source, R.id.iv_nine_checked, "field 'ivNineChecked'");
        target.ivNineChecked = (ImageView) finder.castView(view, R.id.iv_nine_checked, "field 'ivNineChecked'");
        view = finder.findRequiredView(source, R.id.iv_nine_unchecked, "field 'ivNineUnchecked'");
        target.ivNineUnchecked = (ImageView) finder.castView(view, R.id.iv_nine_unchecked, "field 'ivNineUnchecked'");
        view = finder.findRequiredView(source, R.id.ll_nine, "field 'llNine' and method 'onViewClicked'");
        target.llNine = (LinearLayout) finder.castView(view, R.id.ll_nine, "field 'llNine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked ll_nine view itself.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_merge_unchecked, "field 'ivMergeUnchecked'");
        target.ivMergeUnchecked = (ImageView) finder.castView(view, R.id.iv_merge_unchecked, "field 'ivMergeUnchecked'");
        view = finder.findRequiredView(source, R.id.iv_merge_checked, "field 'ivMergeChecked'");
        target.ivMergeChecked = (ImageView) finder.castView(view, R.id.iv_merge_checked, "field 'ivMergeChecked'");
        view = finder.findRequiredView(source, R.id.ll_merge, "field 'llMerge' and method 'onViewClicked'");
        target.llMerge = (LinearLayout) finder.castView(view, R.id.ll_merge, "field 'llMerge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        // ll_test goes to clickTest rather than to onViewClicked.
        view = finder.findRequiredView(source, R.id.ll_test, "field 'llTest' and method 'clickTest'");
        target.llTest = (LinearLayout) finder.castView(view, R.id.ll_test, "field 'llTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTest();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_metting, "field 'tvTotalMetting'");
        target.tvTotalMetting = (TextView) finder.castView(view, R.id.tv_total_metting, "field 'tvTotalMetting'");
        view = finder.findRequiredView(source, R.id.tv_total_bo, "field 'tvTotalBo'");
        target.tvTotalBo = (TextView) finder.castView(view, R.id.tv_total_bo, "field 'tvTotalBo'");
        view = finder.findRequiredView(source, R.id.iv_nine_five_checked, "field 'ivNineFiveChecked'");
        target.ivNineFiveChecked = (ImageView) finder.castView(view, R.id.iv_nine_five_checked, "field 'ivNineFiveChecked'");
        view = finder.findRequiredView(source, R.id.iv_nine_five_unchecked, "field 'ivNineFiveUnchecked'");
        target.ivNineFiveUnchecked = (ImageView) finder.castView(view, R.id.iv_nine_five_unchecked, "field 'ivNineFiveUnchecked'");
        // ll_nine_five is looked up only to receive a click listener and is stored in no field, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_nine_five, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * reset nulls exactly the eighteen fields that inject assigns. The click listeners stay
     * attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.rvHome = null;
        target.ptrlSv = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSvNo = null;
        target.rlForward = null;
        target.ivNineChecked = null;
        target.ivNineUnchecked = null;
        target.llNine = null;
        target.ivMergeUnchecked = null;
        target.ivMergeChecked = null;
        target.llMerge = null;
        target.tvTip = null;
        target.llTest = null;
        target.tvTotalMetting = null;
        target.tvTotalBo = null;
        target.ivNineFiveChecked = null;
        target.ivNineFiveUnchecked = null;
    }
}
