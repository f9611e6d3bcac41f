/*
 * Binds the agent screen's layout views onto the fragment's package-private fields and wires two
 * click handlers, in the form the ButterKnife Injector interface expects. inject looks up each id
 * through the Finder, casts the view to the field's declared type and stores it. reset nulls every
 * one of those fields again. ButterKnife.inject in onCreateView drives inject and
 * ButterKnife.reset in onDestroyView drives reset, so the fields are non-null only between those
 * two calls.
 */
package com.syveren.app.fragment.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.NoScrollerWebView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic over T so the same injector also serves subclasses of AgentFragment, since it only
 * touches fields they inherit.
 */
public class AgentFragment$$ViewInjector<T extends AgentFragment> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup throws if the id is absent from source, and the quoted description
     * names the field, so a layout missing any of these ids fails here rather than leaving a null
     * field for later code.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_userhead_no, "field 'ivUserheadNo'");
        // castView converts the view to the field's static type; a view of a different class under
        // that id fails in this call, again naming the field.
        target.ivUserheadNo = finder.castView(view, R.id.iv_userhead_no, "field 'ivUserheadNo'");
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
        target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
        view = finder.findRequiredView(source, R.id.ll_un_login, "field 'llUnLogin'");
        target.llUnLogin = finder.castView(view, R.id.ll_un_login, "field 'llUnLogin'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
        target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
        view = finder.findRequiredView(source, R.id.tv_user_vip, "field 'tvUserVip'");
        target.tvUserVip = finder.castView(view, R.id.tv_user_vip, "field 'tvUserVip'");
        view = finder.findRequiredView(source, R.id.rl_level, "field 'rlLevel'");
        target.rlLevel = finder.castView(view, R.id.rl_level, "field 'rlLevel'");
        view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
        target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
        view = finder.findRequiredView(source, R.id.rl_middile, "field 'rlMiddile'");
        target.rlMiddile = finder.castView(view, R.id.rl_middile, "field 'rlMiddile'");
        view = finder.findRequiredView(source, R.id.iv_right_top, "field 'ivRightTop'");
        target.ivRightTop = finder.castView(view, R.id.iv_right_top, "field 'ivRightTop'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
        target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.tvInvitecode, "field 'tvInvitecode'");
        target.tvInvitecode = finder.castView(view, R.id.tvInvitecode, "field 'tvInvitecode'");
        // The description names both the field and clickCopy because this one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'clickCopy'");
        target.llCopy = finder.castView(view, R.id.llCopy, "field 'llCopy'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled on the main thread, so a quick double tap runs clickCopy once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              // target is final so the anonymous listener can capture it and call the fragment
              // method directly.
              target.clickCopy();
            }
          });
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        // Same pattern as llCopy: one lookup feeds both the llConsult field and the clickConsult
        // listener.
        view = finder.findRequiredView(source, R.id.ll_consult, "field 'llConsult' and method 'clickConsult'");
        target.llConsult = finder.castView(view, R.id.ll_consult, "field 'llConsult'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              target.clickConsult();
            }
          });
        view = finder.findRequiredView(source, R.id.llHaveVIP, "field 'llHaveVIP'");
        target.llHaveVIP = finder.castView(view, R.id.llHaveVIP, "field 'llHaveVIP'");
        view = finder.findRequiredView(source, R.id.webviewVIP, "field 'webviewVIP'");
        target.webviewVIP = finder.castView(view, R.id.webviewVIP, "field 'webviewVIP'");
        view = finder.findRequiredView(source, R.id.llVIP, "field 'llVIP'");
        target.llVIP = finder.castView(view, R.id.llVIP, "field 'llVIP'");
        view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
      }

  /**
   * Drops the view references so the fragment holds no views once its hierarchy is destroyed; the
   * listeners set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.ivUserheadNo = null;
    target.ivUserhead = null;
    target.llUnLogin = null;
    target.tvUserName = null;
    target.ivLevel = null;
    target.tvUserVip = null;
    target.rlLevel = null;
    target.tvUserId = null;
    target.rlMiddile = null;
    target.ivRightTop = null;
    target.rlBottom = null;
    target.llLogin = null;
    target.llEdit = null;
    target.mWebView = null;
    target.tvInvitecode = null;
    target.llCopy = null;
    target.ptrlSv = null;
    target.topMenuTextTitle = null;
    target.ivSearch = null;
    target.llConsult = null;
    target.llHaveVIP = null;
    target.webviewVIP = null;
    target.llVIP = null;
    target.llRoot = null;
  }
}
