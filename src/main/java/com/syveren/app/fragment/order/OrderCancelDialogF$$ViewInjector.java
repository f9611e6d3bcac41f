package com.syveren.app.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * Binds eleven views and wires two click handlers. Every id is required, so each one must exist in
 * dialog_order_cancel.
 */
public class OrderCancelDialogF$$ViewInjector<T extends OrderCancelDialogF> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_first, "field 'rbFirst'");
        target.rbFirst = finder.castView(view, R.id.rb_first, "field 'rbFirst'");
        view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
        target.rbTwo = finder.castView(view, R.id.rb_two, "field 'rbTwo'");
        view = finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'");
        target.rbThree = finder.castView(view, R.id.rb_three, "field 'rbThree'");
        view = finder.findRequiredView(source, R.id.rb_four, "field 'rbFour'");
        target.rbFour = finder.castView(view, R.id.rb_four, "field 'rbFour'");
        view = finder.findRequiredView(source, R.id.rb_five, "field 'rbFive'");
        target.rbFive = finder.castView(view, R.id.rb_five, "field 'rbFive'");
        view = finder.findRequiredView(source, R.id.rb_six, "field 'rbSix'");
        target.rbSix = finder.castView(view, R.id.rb_six, "field 'rbSix'");
        view = finder.findRequiredView(source, R.id.rb_seven, "field 'rbSeven'");
        target.rbSeven = finder.castView(view, R.id.rb_seven, "field 'rbSeven'");
        view = finder.findRequiredView(source, R.id.rb_eight, "field 'rbEight'");
        target.rbEight = finder.castView(view, R.id.rb_eight, "field 'rbEight'");
        // One lookup serves both the field and the click method, so the error message names both.
        view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'clickConfirm'");
        target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
        // A debouncing listener ignores further debounced clicks until the main thread has
        // processed this one. A quick double tap therefore calls clickConfirm() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {

                target.clickConfirm();
            }
        });
        view = finder.findRequiredView(source, R.id.rg_reason, "field 'rgReason'");
        target.rgReason = finder.castView(view, R.id.rg_reason, "field 'rgReason'");
        // The close button is wired the same way to onViewClicked(), which only dismisses.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {

                target.onViewClicked();
            }
        });
    }

    /**
     * Only the fields are nulled. The click listeners stay on views that are being discarded
     * anyway.
     */
    @Override public void reset(T target) {
        target.rbFirst = null;
        target.rbTwo = null;
        target.rbThree = null;
        target.rbFour = null;
        target.rbFive = null;
        target.rbSix = null;
        target.rbSeven = null;
        target.rbEight = null;
        target.llConfirm = null;
        target.rgReason = null;
        target.ivClose = null;
    }
}
