/*
 * Binds the login fragment's views and click handlers to a target fragment. inject looks up each
 * required view under the source by id and casts it into the matching target field. The register,
 * login and forgot-password views each get a debouncing click listener that forwards the clicked
 * view to the target's onClick, and the back image gets one that calls backbtnClick. reset nulls
 * the seven view fields so the fragment stops holding its views, and it is meant to follow an
 * inject.
 */
package com.syveren.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;

public class UserLoginFragment$$ViewInjector<T extends com.syveren.app.fragment.user.UserLoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the id is absent from the layout,
    // so every id looked up here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'top_menu_text_title'");
    target.top_menu_text_title = finder.castView(view, R.id.top_menu_text_title, "field 'top_menu_text_title'");
    view = finder.findRequiredView(source, R.id.toprightbtn, "field 'toprightbtn'");
    target.toprightbtn = finder.castView(view, R.id.toprightbtn, "field 'toprightbtn'");
    // The same View is cast into the field and then given the listener, so the target's onClick
    // later receives this very view and can branch on its id.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loginbtn, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.loginbtn, "field 'tvLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnforgetpsw, "field 'btnforgetpsw' and method 'onClick'");
    target.btnforgetpsw = finder.castView(view, R.id.btnforgetpsw, "field 'btnforgetpsw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_back gets no field, only its click binding, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'backbtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backbtnClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.username = null;
    target.password = null;
    target.top_menu_text_title = null;
    target.toprightbtn = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.btnforgetpsw = null;
  }
}
