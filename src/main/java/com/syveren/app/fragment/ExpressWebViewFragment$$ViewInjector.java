/*
 * Binds ExpressWebViewFragment's view fields by id from the inflated layout and wires the back
 * view's click to onViewClicked. reset nulls the same fields, so the fragment keeps no view
 * references after its view is destroyed.
 */
package com.syveren.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class ExpressWebViewFragment$$ViewInjector<T extends com.syveren.app.fragment.ExpressWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with an error message that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    view = finder.findRequiredView(source, R.id.tv_yun_order, "field 'tvYunOrder'");
    target.tvYunOrder = finder.castView(view, R.id.tv_yun_order, "field 'tvYunOrder'");
    view = finder.findRequiredView(source, R.id.tv_yun_name, "field 'tvYunName'");
    target.tvYunName = finder.castView(view, R.id.tv_yun_name, "field 'tvYunName'");
    view = finder.findRequiredView(source, R.id.tv_yun_tel, "field 'tvYunTel'");
    target.tvYunTel = finder.castView(view, R.id.tv_yun_tel, "field 'tvYunTel'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  /**
   * Called through ButterKnife.reset in onDestroyView. The click listener set in inject is not
   * removed here.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.topMenuTextTitle = null;
    target.tvYunOrder = null;
    target.tvYunName = null;
    target.tvYunTel = null;
    target.mWebView = null;
  }
}
