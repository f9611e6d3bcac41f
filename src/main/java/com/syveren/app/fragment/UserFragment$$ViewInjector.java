/*
 * Binds the views of UserFragment's inflated layout to its package-visible fields, routes their
 * clicks to its handler methods, and later clears those fields. inject looks up each required view
 * by resource id through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. For views that have a handler, it also attaches a DebouncingOnClickListener that
 * forwards the click. reset nulls every field that inject assigned. UserFragment triggers inject
 * from onCreateView and reset from onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.syveren.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife finds this injector by the fragment's class name plus the $$ViewInjector suffix. The
 * type bound T extends UserFragment, so the same code also binds any subclass whose fields and
 * handler methods are inherited.
 */
public class UserFragment$$ViewInjector<T extends UserFragment> implements ButterKnife.Injector<T> {
    /**
     * The finder hides whether source is a View or an Activity; here it is the view inflated in
     * onCreateView. Each anonymous listener captures the final target, so a click always reaches
     * the fragment instance that was injected. The order of lookups does not matter, because each
     * one uses the shared local view only until the next assignment.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent from the layout. The
        // description names both the field and the method, so that error tells which binding
        // needed the view.
        view = finder.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onViewClicked'");
        target.rlMyOrder = finder.castView(view, R.id.rl_my_order, "field 'rlMyOrder'");
        // The debouncing listener ignores a further click that arrives before the current one has
        // finished dispatching. A quick double tap therefore starts at most one new screen.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // rl_my_order goes to the no-argument onViewClicked overload. The other order
                    // rows pass the view to onViewClicked(View), which picks the screen by
                    // switching on its id.
                    target.onViewClicked();
                }
            });
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // Passing p0 through is what lets the shared onViewClicked(View) handler tell
                    // iv_setting apart from the order and attention rows.
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_unpay, "field 'llUnpay' and method 'onViewClicked'");
        target.llUnpay = finder.castView(view, R.id.ll_unpay, "field 'llUnpay'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // iv_level is bound without a listener. initUI only toggles its visibility according to
        // whether the user has a level title.
        view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
        target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
        view = finder.findRequiredView(source, R.id.ll_unSendProduct, "field 'llUnSendProduct' and method 'onViewClicked'");
        target.llUnSendProduct = finder.castView(view, R.id.ll_unSendProduct, "field 'llUnSendProduct'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_SendProduct, "field 'llSendProduct' and method 'onViewClicked'");
        target.llSendProduct = finder.castView(view, R.id.ll_SendProduct, "field 'llSendProduct'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onViewClicked'");
        target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // From here on, each row with its own handler method gets its own listener that calls that
        // method without the view argument.
        view = finder.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'clickSale'");
        target.llSale = finder.castView(view, R.id.ll_sale, "field 'llSale'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickSale();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_my_money, "field 'rlMyMoney' and method 'clickRestMoney'");
        target.rlMyMoney = finder.castView(view, R.id.rl_my_money, "field 'rlMyMoney'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickRestMoney();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_invite_code, "field 'llInviteCode' and method 'clickInviteCode'");
        target.llInviteCode = finder.castView(view, R.id.ll_invite_code, "field 'llInviteCode'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickInviteCode();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_invite_friend, "field 'llInviteFriend' and method 'clcikInviteFriend'");
        target.llInviteFriend = finder.castView(view, R.id.ll_invite_friend, "field 'llInviteFriend'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clcikInviteFriend();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_sales_total, "field 'rlSalesTotal' and method 'clickSalesTotal'");
        target.rlSalesTotal = finder.castView(view, R.id.rl_sales_total, "field 'rlSalesTotal'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickSalesTotal();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_identify, "field 'llIdentify' and method 'clickIdentify'");
        target.llIdentify = finder.castView(view, R.id.ll_identify, "field 'llIdentify'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickIdentify();
                }
            });
        // This run of views is display-only: fields are assigned and no listener is attached.
        // initUI fills in their text or toggles their visibility.
        view = finder.findRequiredView(source, R.id.iv_right_top, "field 'ivRightTop'");
        target.ivRightTop = finder.castView(view, R.id.iv_right_top, "field 'ivRightTop'");
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
        target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
        view = finder.findRequiredView(source, R.id.ll_un_login, "field 'llUnLogin'");
        target.llUnLogin = finder.castView(view, R.id.ll_un_login, "field 'llUnLogin'");
        view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
        // ll_edit and iv_setting both end up opening the profile edit screen, through clickGo and
        // onViewClicked(View) respectively.
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'clickGo'");
        target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickGo();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_vip, "field 'tvUserVip'");
        target.tvUserVip = finder.castView(view, R.id.tv_user_vip, "field 'tvUserVip'");
        view = finder.findRequiredView(source, R.id.tv_auth_status, "field 'tvAuthStatus'");
        target.tvAuthStatus = finder.castView(view, R.id.tv_auth_status, "field 'tvAuthStatus'");
        view = finder.findRequiredView(source, R.id.tv_sale_nums, "field 'tvSaleNums'");
        target.tvSaleNums = finder.castView(view, R.id.tv_sale_nums, "field 'tvSaleNums'");
        view = finder.findRequiredView(source, R.id.tv_sale_money, "field 'tvSaleMoney'");
        target.tvSaleMoney = finder.castView(view, R.id.tv_sale_money, "field 'tvSaleMoney'");
        view = finder.findRequiredView(source, R.id.tv_daigou_money, "field 'tvDaigouMoney'");
        target.tvDaigouMoney = finder.castView(view, R.id.tv_daigou_money, "field 'tvDaigouMoney'");
        view = finder.findRequiredView(source, R.id.tv_restmoney, "field 'tvRestmoney'");
        target.tvRestmoney = finder.castView(view, R.id.tv_restmoney, "field 'tvRestmoney'");
        view = finder.findRequiredView(source, R.id.tv_unpay_nums, "field 'tvUnpayNums'");
        target.tvUnpayNums = finder.castView(view, R.id.tv_unpay_nums, "field 'tvUnpayNums'");
        view = finder.findRequiredView(source, R.id.ll_unpay_circle, "field 'llUnpayCircle'");
        target.llUnpayCircle = finder.castView(view, R.id.ll_unpay_circle, "field 'llUnpayCircle'");
        view = finder.findRequiredView(source, R.id.tv_unSend_nums, "field 'tvUnSendNums'");
        target.tvUnSendNums = finder.castView(view, R.id.tv_unSend_nums, "field 'tvUnSendNums'");
        view = finder.findRequiredView(source, R.id.ll_unSend_circle, "field 'llUnSendCircle'");
        target.llUnSendCircle = finder.castView(view, R.id.ll_unSend_circle, "field 'llUnSendCircle'");
        // Both attention rows are routed to onViewClicked(View). initUI makes exactly one of them
        // visible, depending on the user's level_id.
        view = finder.findRequiredView(source, R.id.ll_attention_second, "field 'llAttentionSecond' and method 'onViewClicked'");
        target.llAttentionSecond = finder.castView(view, R.id.ll_attention_second, "field 'llAttentionSecond'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
        target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_send_nums, "field 'tvSendNums'");
        target.tvSendNums = finder.castView(view, R.id.tv_send_nums, "field 'tvSendNums'");
        view = finder.findRequiredView(source, R.id.ll_send_circle, "field 'llSendCircle'");
        target.llSendCircle = finder.castView(view, R.id.ll_send_circle, "field 'llSendCircle'");
        view = finder.findRequiredView(source, R.id.tv_cancel_nums, "field 'tvCancelNums'");
        target.tvCancelNums = finder.castView(view, R.id.tv_cancel_nums, "field 'tvCancelNums'");
        view = finder.findRequiredView(source, R.id.ll_cancel_circle, "field 'llCancelCircle'");
        target.llCancelCircle = finder.castView(view, R.id.ll_cancel_circle, "field 'llCancelCircle'");
        view = finder.findRequiredView(source, R.id.iv_userhead_no, "field 'ivUserheadNo'");
        target.ivUserheadNo = finder.castView(view, R.id.iv_userhead_no, "field 'ivUserheadNo'");
        view = finder.findRequiredView(source, R.id.tv_hold_money, "field 'tvHoldMoney'");
        target.tvHoldMoney = finder.castView(view, R.id.tv_hold_money, "field 'tvHoldMoney'");
        view = finder.findRequiredView(source, R.id.ll_upgrade, "field 'llUpgrade'");
        target.llUpgrade = finder.castView(view, R.id.ll_upgrade, "field 'llUpgrade'");
        // ll_duizhang and ll_contact share clickButton, which switches on p0's id to choose
        // between the statement page and the customer service chat.
        view = finder.findRequiredView(source, R.id.ll_duizhang, "field 'llDuizhang' and method 'clickButton'");
        target.llDuizhang = finder.castView(view, R.id.ll_duizhang, "field 'llDuizhang'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickButton(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'clickButton'");
        target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickButton(p0);
                }
            });
        // rl_bottom, rl_middile and rl_level all call clickLevel. Only rl_bottom is also kept in a
        // field.
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'clickLevel'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickLevel();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
        target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
        // ptrlSv must be assigned here before onCreateView registers the fragment as its refresh
        // listener. Calling that before inject would dereference a null field.
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'clcikMessage'");
        target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clcikMessage();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_my_quan, "field 'rlMyQuan' and method 'clickQuan'");
        target.rlMyQuan = finder.castView(view, R.id.rl_my_quan, "field 'rlMyQuan'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickQuan();
                }
            });
        view = finder.findRequiredView(source, R.id.llRedPackage, "field 'llRedPackage'");
        target.llRedPackage = finder.castView(view, R.id.llRedPackage, "field 'llRedPackage'");
        view = finder.findRequiredView(source, R.id.tvQuan, "field 'tvQuan'");
        target.tvQuan = finder.castView(view, R.id.tvQuan, "field 'tvQuan'");
        // Views from here on have a handler but no field. The looked-up view only receives a
        // listener, and reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_about, "method 'll_about'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.ll_about();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_scan, "method 'll_scan'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.ll_scan();
                }
            });
        // rl_middile and rl_level below are wired to the same clickLevel as rl_bottom, so tapping
        // any of the three opens the level explanation page.
        view = finder.findRequiredView(source, R.id.rl_middile, "method 'clickLevel'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickLevel();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_level, "method 'clickLevel'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickLevel();
                }
            });
    }

    /**
     * Nulls each bound field so the fragment stops holding views of a destroyed hierarchy.
     * Listeners stay attached to the views themselves. Code that runs after this and touches these
     * fields sees null, which is why the network callbacks in UserFragment check getView() before
     * calling initUI.
     */
    @Override public void reset(T target) {
        target.rlMyOrder = null;
        target.ivSetting = null;
        target.llUnpay = null;
        target.iv_level = null;
        target.llUnSendProduct = null;
        target.llSendProduct = null;
        target.llCancel = null;
        target.llSale = null;
        target.rlMyMoney = null;
        target.llInviteCode = null;
        target.llInviteFriend = null;
        target.rlSalesTotal = null;
        target.llIdentify = null;
        target.ivRightTop = null;
        target.ivUserhead = null;
        target.llUnLogin = null;
        target.llLogin = null;
        target.llEdit = null;
        target.tvUserName = null;
        target.tvUserVip = null;
        target.tvAuthStatus = null;
        target.tvSaleNums = null;
        target.tvSaleMoney = null;
        target.tvDaigouMoney = null;
        target.tvRestmoney = null;
        target.tvUnpayNums = null;
        target.llUnpayCircle = null;
        target.tvUnSendNums = null;
        target.llUnSendCircle = null;
        target.llAttentionSecond = null;
        target.llAttention = null;
        target.tvSendNums = null;
        target.llSendCircle = null;
        target.tvCancelNums = null;
        target.llCancelCircle = null;
        target.ivUserheadNo = null;
        target.tvHoldMoney = null;
        target.llUpgrade = null;
        target.llDuizhang = null;
        target.llContact = null;
        target.rlBottom = null;
        target.tvUserId = null;
        target.ptrlSv = null;
        target.ivMessage = null;
        target.rlMyQuan = null;
        target.llRedPackage = null;
        target.tvQuan = null;
    }
}
