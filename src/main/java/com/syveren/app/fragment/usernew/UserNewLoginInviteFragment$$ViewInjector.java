/*
 * Binds the five views of the invite-code layout into the fragment's fields and connects three of
 * them to the fragment's click handlers. The fragment calls inject right after inflating its view
 * and calls reset when that view is destroyed.
 */
package com.syveren.app.fragment.usernew;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class UserNewLoginInviteFragment$$ViewInjector<T extends com.syveren.app.fragment.usernew.UserNewLoginInviteFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The same local view is cast into the field and then given a listener, and the variable
        // is reused for each later binding. The description string names the field and method that
        // need this id, for the message ButterKnife reports if the id is not found.
        view = (View) finder.findRequiredView(source, R.id.tv_invite_rule, "field 'tvInviteRule' and method 'clickRule'");
        target.tvInviteRule = finder.castView(view, R.id.tv_invite_rule, "field 'tvInviteRule'");
        // The debouncing listener drops taps that come in quick succession, so a double tap on the
        // rule link runs clickRule once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View arg0) {
                target.clickRule();
            }

        });
        view = (View) finder.findRequiredView(source, R.id.et_user_invite_code, "field 'etUserInviteCode'");
        target.etUserInviteCode = finder.castView(view, R.id.et_user_invite_code, "field 'etUserInviteCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        // Confirm runs onViewClicked, which sends the invite-code request, so debouncing here
        // keeps a fast double tap from starting two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View arg0) {
                target.onViewClicked();
            }

        });
        view = (View) finder.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'clickQr'");
        target.ivScanCode = finder.castView(view, R.id.iv_scan_code, "field 'ivScanCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View arg0) {
                target.clickQr();
            }

        });
        // This label only gets a field binding and has no click handler.
        view = (View) finder.findRequiredView(source, R.id.tv_wechat_id, "field 'tvWechatId'");
        target.tvWechatId = finder.castView(view, R.id.tv_wechat_id, "field 'tvWechatId'");
    }

    @Override
    public void reset(T target) {

        // Nulling every bound field lets the destroyed view hierarchy be released. Any use of
        // these fields after reset and before the next inject throws NullPointerException.
        target.tvInviteRule = null;
        target.etUserInviteCode = null;
        target.tvConfirm = null;
        target.ivScanCode = null;
        target.tvWechatId = null;
    }
}
