/*
 * Binds the views of the pre-login layout into fields of a UserPreLoginFragment and connects four
 * of them to its click handlers. The fragment calls inject when it creates its view, and reset
 * when it destroys the view.
 */
package com.syveren.app.fragment.usernew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class UserPreLoginFragment$$ViewInjector<T extends UserPreLoginFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, which fails when the id is absent from source. The
   * description string names the field and handler for that failure message. The one local view is
   * reused for every binding, so each listener has to be set before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tel_login, "field 'tvTelLogin' and method 'onViewClicked'");
    target.tvTelLogin = finder.castView(view, R.id.tv_tel_login, "field 'tvTelLogin'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens only one login screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister' and method 'clickTiaoKuan'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickTiaoKuan();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'clickContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickContact();
      }
    });
    // The three service-contact views get only field bindings and no click listener.
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'tvServiceTel'");
    target.tvServiceTel = finder.castView(view, R.id.tv_service_tel, "field 'tvServiceTel'");
    view = finder.findRequiredView(source, R.id.tv_service_wechat, "field 'tvServiceWechat'");
    target.tvServiceWechat = finder.castView(view, R.id.tv_service_wechat, "field 'tvServiceWechat'");
    view = finder.findRequiredView(source, R.id.tv_wechat_text, "field 'tvWechatText'");
    target.tvWechatText = finder.castView(view, R.id.tv_wechat_text, "field 'tvWechatText'");
    view = finder.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin' and method 'clickWechatLogin'");
    target.llWechatLogin = finder.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickWechatLogin();
      }
    });
  }

  /**
   * Nulls all seven fields that inject filled, so the fragment keeps no view references once its
   * view is gone. The listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.tvTelLogin = null;
    target.llRegister = null;
    target.tvContact = null;
    target.tvServiceTel = null;
    target.tvServiceWechat = null;
    target.tvWechatText = null;
    target.llWechatLogin = null;
  }
}
