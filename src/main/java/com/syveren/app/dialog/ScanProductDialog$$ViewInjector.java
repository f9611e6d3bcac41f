/*
 * Binds the close button and the product list onto a ScanProductDialog during ButterKnife.inject,
 * and sends close clicks to onViewClicked. The list gets no listener here;
 * ScanProductDialog.initClick sets its item listener after injection. reset nulls both fields.
 */
package com.syveren.app.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

public class ScanProductDialog$$ViewInjector<T extends ScanProductDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // If lv_scan_product is missing from the layout, injection fails with this description.
    view = finder.findRequiredView(source, R.id.lv_scan_product, "field 'lvScanProduct'");
    target.lvScanProduct = finder.castView(view, R.id.lv_scan_product, "field 'lvScanProduct'");
  }

  @Override public void reset(T target) {
    target.ivClose = null;
    target.lvScanProduct = null;
  }
}
