/*
 * Binds the product list view of ScanListResultFragment from its layout, failing inject if the
 * lv_scan_product view is missing, and nulls the field again on reset.
 */
package com.syveren.app.fragment.scan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syveren.app.R;

public class ScanListResultFragment$$ViewInjector<T extends com.syveren.app.fragment.scan.ScanListResultFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_scan_product, "field 'lvScanProduct'");
    target.lvScanProduct = finder.castView(view, R.id.lv_scan_product, "field 'lvScanProduct'");
  }

  @Override public void reset(T target) {
    target.lvScanProduct = null;
  }
}
