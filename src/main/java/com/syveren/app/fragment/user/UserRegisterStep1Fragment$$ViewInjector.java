/*
 * Wires the registration step-one fragment to its layout. inject looks up each required view by
 * id, stores it in the target field and attaches handlers, and reset nulls the six fields. The
 * send-code and next views get debouncing click listeners that call onSendVerificationCode and
 * onNext. The phone and SMS code fields each get a TextWatcher whose afterTextChanged calls the
 * target's onTextChanged, so the next button's enabled state is recomputed after every edit of
 * either field.
 */
package com.syveren.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;

import com.syveren.app.R;

public class UserRegisterStep1Fragment$$ViewInjector<T extends com.syveren.app.fragment.user.UserRegisterStep1Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendVerificationCode, "field 'sendVerificationCode' and method 'onSendVerificationCode'");
    target.sendVerificationCode = finder.castView(view, R.id.sendVerificationCode, "field 'sendVerificationCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendVerificationCode();
        }
      });
    view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'");
    target.inviteCode = finder.castView(view, R.id.invite_code, "field 'inviteCode'");
    // The cast to TextView is needed because addTextChangedListener is declared on TextView; the
    // EditText field is a subclass, so the cast holds.
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobile_et' and method 'onTextChanged'");
    target.mobile_et = finder.castView(view, R.id.mobile_et, "field 'mobile_et'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          target.onTextChanged();
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        // Left empty because only the after-change callback is bound.
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
      });
    // Both watchers call the same method, which reads both fields, so it makes no difference which
    // field the user edits first.
    view = finder.findRequiredView(source, R.id.sms_code, "field 'sms_code_et' and method 'onTextChanged'");
    target.sms_code_et = finder.castView(view, R.id.sms_code, "field 'sms_code_et'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          target.onTextChanged();
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
      });
    // onNext takes no arguments, so the clicked view p0 is not passed on.
    view = finder.findRequiredView(source, R.id.btnnext, "field 'mNext' and method 'onNext'");
    target.mNext = finder.castView(view, R.id.btnnext, "field 'mNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNext();
        }
      });
    // ll_license only gets a field, no handler.
    view = finder.findRequiredView(source, R.id.ll_license, "field 'll_license'");
    target.ll_license = finder.castView(view, R.id.ll_license, "field 'll_license'");
  }

  /**
   * Only the fields are cleared; the listeners and watchers stay attached to the discarded views.
   */
  @Override public void reset(T target) {
    target.sendVerificationCode = null;
    target.inviteCode = null;
    target.mobile_et = null;
    target.sms_code_et = null;
    target.mNext = null;
    target.ll_license = null;
  }
}
