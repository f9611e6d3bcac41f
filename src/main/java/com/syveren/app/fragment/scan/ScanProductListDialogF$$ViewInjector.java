/*
 * Binds the dialog's three views from an inflated layout into the fragment's fields and wires two
 * of them to click handlers. inject runs on the root view after inflation, and reset later nulls
 * the same fields, so they are only set between the two calls.
 */
package com.syveren.app.fragment.scan;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

public class ScanProductListDialogF$$ViewInjector<T extends com.syveren.app.fragment.scan.ScanProductListDialogF> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is missing from the source, the finder fails and the
        // quoted text names the field and method involved.
        view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onViewClicked'");
        target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
        // A tap on the cancel row calls the fragment's onViewClicked, which closes the dialog.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked();
                    }
                });
        // The list view gets no listener here; the fragment sets up its item handling itself.
        view = finder.findRequiredView(source, R.id.lv_scan_product, "field 'lvScanProduct'");
        target.lvScanProduct = finder.castView(view, R.id.lv_scan_product, "field 'lvScanProduct'");
        // The root layout also gets a listener, so a tap on it closes the dialog through
        // clickRoot.
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'clickRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickRoot();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Dropping the references lets the destroyed view hierarchy be released.
        target.rlCancel = null;
        target.lvScanProduct = null;
        target.rlRoot = null;
    }
}
