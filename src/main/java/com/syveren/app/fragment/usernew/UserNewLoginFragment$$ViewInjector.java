/*
 * Connects the login fragment's fields and click handlers to views in its inflated layout, and
 * disconnects them again. inject looks up each required view by id through the Finder, casts it
 * into the matching fragment field, and gives the clickable ones a DebouncingOnClickListener that
 * calls the fragment's handler. reset clears the same fields. The fragment calls inject right
 * after inflating its layout in onCreateView and reset in onDestroyView.
 */
package com.syveren.app.fragment.usernew;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class UserNewLoginFragment$$ViewInjector<T extends com.syveren.app.fragment.usernew.UserNewLoginFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into ButterKnife's error message if the layout lacks this
        // id, so a missing view fails here rather than later as a null field.
        view = finder.findRequiredView(source, R.id.et_user_tel, "field 'et_user_tel'");
        target.et_user_tel = finder.castView(view, R.id.et_user_tel, "field 'et_user_tel'");
        view = finder.findRequiredView(source, R.id.et_user_code, "field 'et_user_code'");
        target.et_user_code = finder.castView(view, R.id.et_user_code, "field 'et_user_code'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // cannot start two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                // Both this view and tv_tel_login pass themselves to the same onViewClicked, which
                // tells them apart by id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tel_login, "field 'tvTelLogin' and method 'onViewClicked'");
        target.tvTelLogin = finder.castView(view, R.id.tv_tel_login, "field 'tvTelLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister' and method 'clickTiaoKuan'");
        target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                // clickTiaoKuan takes no argument, so the clicked view is dropped.
                target.clickTiaoKuan();
            }
        });
        // This row is bound only to a handler and has no field, which is why reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.ll_wechat_login, "method 'clickWechatLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickWechatLogin();
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners stay on the views and go away with the destroyed
     * view hierarchy.
     */
    @Override public void reset(T target) {
        target.et_user_tel = null;
        target.et_user_code = null;
        target.tvGetCode = null;
        target.tvTelLogin = null;
        target.llRegister = null;
    }
}
