/*
 * Binds the cart screen's views to CartFragment's fields and attaches its click handlers, then
 * clears those fields again. inject takes each id in turn, finds the view in source through the
 * Finder, casts it to the field's declared type and stores it on target. For ids that have a
 * handler, it also attaches a DebouncingOnClickListener that calls a CartFragment method. Two ids
 * get a handler but no field. reset nulls the fields that inject assigned, so it belongs after
 * inject, once the views are being discarded; CartFragment calls it from onDestroyView.
 */
package com.syveren.app.fragment.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

/**
 * The bound restricts the target to CartFragment or a subclass, so every field and handler method
 * named here must resolve on it. ButterKnife finds this injector from the target's class name plus
 * the $$ViewInjector suffix when CartFragment calls ButterKnife.inject(this, v).
 */
public class CartFragment$$ViewInjector<T extends com.syveren.app.fragment.cart.CartFragment>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted description when source has no view with that id, so
     * every id listed must be in the inflated layout. castView fails the same way when the view is
     * not of the field's type. The single local view is reused, so each setOnClickListener
     * attaches to the view found just before it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_cart, "field 'lvCart'");
        target.lvCart = (MyListView2) finder.castView(view, R.id.lv_cart, "field 'lvCart'");
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        target.topMenuTextTitle = (TextView) finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        view = finder.findRequiredView(source, R.id.ll_recycler_cart, "field 'llRecyclerCart' and method 'onViewClicked'");
        target.llRecyclerCart = (LinearLayout) finder.castView(view, R.id.ll_recycler_cart, "field 'llRecyclerCart'");
        // ll_recycler_cart calls the no-argument onViewClicked, which opens the recycler menu
        // screen. The image views and tv_all call the onViewClicked(View) overload instead.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops a click that comes too soon after the
                    // previous one, so a double tap runs the handler once rather than twice.
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.tv_username_address, "field 'tvUsernameAddress'");
        target.tvUsernameAddress = (TextView) finder.castView(view, R.id.tv_username_address, "field 'tvUsernameAddress'");
        view = finder.findRequiredView(source, R.id.tv_username_address_detail, "field 'tvUsernameAddressDetail'");
        target.tvUsernameAddressDetail = (TextView) finder.castView(view, R.id.tv_username_address_detail, "field 'tvUsernameAddressDetail'");
        view = finder.findRequiredView(source, R.id.tv_address_status, "field 'tvAddressStatus'");
        target.tvAddressStatus = (TextView) finder.castView(view, R.id.tv_address_status, "field 'tvAddressStatus'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
        target.llEdit = (LinearLayout) finder.castView(view, R.id.ll_edit, "field 'llEdit'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_total_nums, "field 'tvTotalNums'");
        target.tvTotalNums = (TextView) finder.castView(view, R.id.tv_total_nums, "field 'tvTotalNums'");
        // rl_account is bound as a field, because initUI recolours its background, and it is also
        // the button whose handler clickCalculate checks the selection before opening the next
        // screen.
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount' and method 'clickCalculate'");
        target.rlAccount = (RelativeLayout) finder.castView(view, R.id.rl_account, "field 'rlAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickCalculate();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        // Both default-selection images route to onViewClicked(View), which tells them apart with
        // view.getId(), so p0 has to be passed through unchanged.
        view = finder.findRequiredView(source, R.id.iv_default_selected, "field 'ivDefaultSelected' and method 'onViewClicked'");
        target.ivDefaultSelected = (ImageView) finder.castView(view, R.id.iv_default_selected, "field 'ivDefaultSelected'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_default_unselected, "field 'ivDefaultUnselected' and method 'onViewClicked'");
        target.ivDefaultUnselected = (ImageView) finder.castView(view, R.id.iv_default_unselected, "field 'ivDefaultUnselected'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_daigo_no, "field 'tvDaigoNo'");
        target.tvDaigoNo = (TextView) finder.castView(view, R.id.tv_daigo_no, "field 'tvDaigoNo'");
        view = finder.findRequiredView(source, R.id.rl_cart_content, "field 'rlCartContent'");
        target.rlCartContent = (RelativeLayout) finder.castView(view, R.id.rl_cart_content, "field 'rlCartContent'");
        // The close icon hides the tip banner; clickTipDel also stores a status so that the banner
        // stays hidden on later loads.
        view = finder.findRequiredView(source, R.id.iv_right_del, "field 'ivRightDel' and method 'clickTipDel'");
        target.ivRightDel = (ImageView) finder.castView(view, R.id.iv_right_del, "field 'ivRightDel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickTipDel();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_tip, "field 'rlTip'");
        target.rlTip = (RelativeLayout) finder.castView(view, R.id.rl_tip, "field 'rlTip'");
        // ll_un_choose and ll_choose form the select-all toggle, and only one of them is visible
        // at a time. Both go to clickChec, which switches on the clicked id.
        view = finder.findRequiredView(source, R.id.ll_un_choose, "field 'llUnChoose' and method 'clickChec'");
        target.llUnChoose = (LinearLayout) finder.castView(view, R.id.ll_un_choose, "field 'llUnChoose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickChec(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'clickChec'");
        target.llChoose = (LinearLayout) finder.castView(view, R.id.ll_choose, "field 'llChoose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickChec(p0);
                    }
                });
        // rl_edit and tv_all are needed only for their clicks, so no field is assigned and reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_edit, "method 'clickChooseAddress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickChooseAddress();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Sets to null exactly the twenty fields that inject assigned, so the fragment holds no views
     * after its view is destroyed.
     */
    @Override public void reset(T target) {
        target.lvCart = null;
        target.topMenuTextTitle = null;
        target.llRecyclerCart = null;
        target.tvTip = null;
        target.tvUsernameAddress = null;
        target.tvUsernameAddressDetail = null;
        target.tvAddressStatus = null;
        target.llEdit = null;
        target.tvTotalPrice = null;
        target.tvTotalNums = null;
        target.rlAccount = null;
        target.llEmpty = null;
        target.ivDefaultSelected = null;
        target.ivDefaultUnselected = null;
        target.tvDaigoNo = null;
        target.rlCartContent = null;
        target.ivRightDel = null;
        target.rlTip = null;
        target.llUnChoose = null;
        target.llChoose = null;
    }
}
