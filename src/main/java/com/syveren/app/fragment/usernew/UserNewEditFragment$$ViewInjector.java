/*
 * Binds the settings fragment's view fields to views in its inflated layout and attaches click
 * handlers that forward to the fragment's methods. inject looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target, in a fixed order. Nine of the
 * views also get a listener that calls a fragment method when tapped. reset clears the same
 * seventeen fields, so the fragment holds no views once its own view is gone.
 */
package com.syveren.app.fragment.usernew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * T is bound to UserNewEditFragment so the code can assign its package-private fields and call its
 * handlers directly; it lives in the same package for that reason.
 */
public class UserNewEditFragment$$ViewInjector<T extends com.syveren.app.fragment.usernew.UserNewEditFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with an error built from the description string if the id is not
        // in the layout, so the text names both the field and the handler bound to this view.
        view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
        // castView casts the view to the field's declared type, here RelativeLayout, and the
        // description is used again if that cast fails.
        target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open two
        // feedback screens.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                // Calls the no-argument overload, which opens feedback, not the View-taking
                // overload used by the back and save buttons.
                target.onViewClicked();
              }
            });
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_tel, "field 'tvUserTel'");
        target.tvUserTel = finder.castView(view, R.id.tv_user_tel, "field 'tvUserTel'");
        view = finder.findRequiredView(source, R.id.tv_daigou_no, "field 'tvDaigouNo'");
        target.tvDaigouNo = finder.castView(view, R.id.tv_daigou_no, "field 'tvDaigouNo'");
        view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'clickSignOut'");
        target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                // Sign-out finishes the activity, so debouncing also keeps a second tap from
                // acting on a finished activity.
                target.clickSignOut();
              }
            });
        view = finder.findRequiredView(source, R.id.rl_head_avatar, "field 'rlHeadAvatar' and method 'clickHeadPhoto'");
        target.rlHeadAvatar = finder.castView(view, R.id.rl_head_avatar, "field 'rlHeadAvatar'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.clickHeadPhoto();
              }
            });
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        // Back and save share onViewClicked(View), and the tapped view is passed on so that
        // handler can switch on its id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
              }
            });
        view = finder.findRequiredView(source, R.id.toprightbtn, "field 'toprightbtn' and method 'onViewClicked'");
        target.toprightbtn = finder.castView(view, R.id.toprightbtn, "field 'toprightbtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
              }
            });
        view = finder.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'clickEditUserName'");
        target.rlUserName = finder.castView(view, R.id.rl_user_name, "field 'rlUserName'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.clickEditUserName();
              }
            });
        view = finder.findRequiredView(source, R.id.rl_address_manage, "field 'rlAddressManage' and method 'clickAddressManage'");
        target.rlAddressManage = finder.castView(view, R.id.rl_address_manage, "field 'rlAddressManage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.clickAddressManage();
              }
            });
        view = finder.findRequiredView(source, R.id.iv_switch_open, "field 'ivSwitchOpen'");
        target.ivSwitchOpen = finder.castView(view, R.id.iv_switch_open, "field 'ivSwitchOpen'");
        view = finder.findRequiredView(source, R.id.iv_switch_close, "field 'ivSwitchClose'");
        target.ivSwitchClose = finder.castView(view, R.id.iv_switch_close, "field 'ivSwitchClose'");
        // Only the row is clickable; the two switch images are bound above just so clickSwitch can
        // swap their visibility.
        view = finder.findRequiredView(source, R.id.rl_switch, "field 'rlSwitch' and method 'clickSwitch'");
        target.rlSwitch = finder.castView(view, R.id.rl_switch, "field 'rlSwitch'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.clickSwitch();
              }
            });
        view = finder.findRequiredView(source, R.id.rl_identify_manage, "field 'rlIdentifyManage' and method 'clickIdentify'");
        target.rlIdentifyManage = finder.castView(view, R.id.rl_identify_manage, "field 'rlIdentifyManage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View clickedView) {
                target.clickIdentify();
              }
            });
        view = finder.findRequiredView(source, R.id.tv_verson_code, "field 'tvVersonCode'");
        target.tvVersonCode = finder.castView(view, R.id.tv_verson_code, "field 'tvVersonCode'");
      }

  /**
   * Sets every bound field to null; the listeners stay attached to the views themselves.
   */
  @Override
  public void reset(T target) {
    target.rlFeedback = null;
    target.userAvatar = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvDaigouNo = null;
    target.tvLoginOut = null;
    target.rlHeadAvatar = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
    target.toprightbtn = null;
    target.rlUserName = null;
    target.rlAddressManage = null;
    target.ivSwitchOpen = null;
    target.ivSwitchClose = null;
    target.rlSwitch = null;
    target.rlIdentifyManage = null;
    target.tvVersonCode = null;
  }
}
