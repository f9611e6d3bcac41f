/*
 * Binds the views of CartCalculateFragment's layout to its fields, wires four click handlers, and
 * later clears those fields. inject looks up each id under source, casts the view to the declared
 * field type and stores it on the target. For rl_edit, rl_account, ll_user_coin and rlQuan it also
 * installs a listener that forwards to chooseAddress, onViewClicked, clickCoin and clickQuan. The
 * fragment calls inject from onCreateView through ButterKnife.inject and calls reset from
 * onDestroyView through ButterKnife.reset, so the fields hold views only between those two calls.
 */
package com.syveren.app.fragment.cart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class CartCalculateFragment$$ViewInjector<T extends CartCalculateFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of statements finds and casts a view
        // before the next id overwrites it.
        View view;
        // Every id here is required: findRequiredView fails with the quoted description when the
        // id is absent from source, so removing or renaming one of these ids in the layout makes
        // injection fail instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.lv_cart, "field 'lvCart'");
        target.lvCart = finder.castView(view, R.id.lv_cart, "field 'lvCart'");
        view = finder.findRequiredView(source, R.id.tv_username_address, "field 'tvUsernameAddress'");
        target.tvUsernameAddress = finder.castView(view, R.id.tv_username_address, "field 'tvUsernameAddress'");
        view = finder.findRequiredView(source, R.id.tv_username_address_detail, "field 'tvUsernameAddressDetail'");
        target.tvUsernameAddressDetail = finder.castView(view, R.id.tv_username_address_detail, "field 'tvUsernameAddressDetail'");
        // The description names both a field and a handler because this one view serves both; the
        // listener below is set on the same view object just stored in rlEdit.
        view = finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'chooseAddress'");
        target.rlEdit = finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
        // The debouncing listener drops a click that arrives while a previous click is still
        // pending, so a quick double tap opens the address list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.lv_pay, "field 'lvPay'");
        target.lvPay = finder.castView(view, R.id.lv_pay, "field 'lvPay'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.ll_total, "field 'llTotal'");
        target.llTotal = finder.castView(view, R.id.ll_total, "field 'llTotal'");
        view = finder.findRequiredView(source, R.id.tv_total_nums, "field 'tvTotalNums'");
        target.tvTotalNums = finder.castView(view, R.id.tv_total_nums, "field 'tvTotalNums'");
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount' and method 'onViewClicked'");
        target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
        // The same pattern applies to the pay button. Debouncing matters most here, because
        // onViewClicked starts the order-add and pay request chain, and a near-simultaneous second
        // tap would start it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
        target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
        view = finder.findRequiredView(source, R.id.tv_normal_total, "field 'tvNormalTotal'");
        target.tvNormalTotal = finder.castView(view, R.id.tv_normal_total, "field 'tvNormalTotal'");
        view = finder.findRequiredView(source, R.id.tv_total_expression, "field 'tvTotalExpression'");
        target.tvTotalExpression = finder.castView(view, R.id.tv_total_expression, "field 'tvTotalExpression'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_use_score, "field 'tvUseScore'");
        target.tvUseScore = finder.castView(view, R.id.tv_use_score, "field 'tvUseScore'");
        view = finder.findRequiredView(source, R.id.ll_user_coin, "field 'llUserCoin' and method 'clickCoin'");
        target.llUserCoin = finder.castView(view, R.id.ll_user_coin, "field 'llUserCoin'");
        // The coin row forwards to clickCoin, which opens a dialog; debouncing keeps a double tap
        // from stacking two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCoin();
            }
        });
        view = finder.findRequiredView(source, R.id.tvQuanTitle, "field 'tvQuanTitle'");
        target.tvQuanTitle = finder.castView(view, R.id.tvQuanTitle, "field 'tvQuanTitle'");
        view = finder.findRequiredView(source, R.id.tvQuanPrice, "field 'tvQuanPrice'");
        target.tvQuanPrice = finder.castView(view, R.id.tvQuanPrice, "field 'tvQuanPrice'");
        view = finder.findRequiredView(source, R.id.tvQuanHave, "field 'tvQuanHave'");
        target.tvQuanHave = finder.castView(view, R.id.tvQuanHave, "field 'tvQuanHave'");
        view = finder.findRequiredView(source, R.id.rlQuan, "field 'rlQuan' and method 'clickQuan'");
        target.rlQuan = finder.castView(view, R.id.rlQuan, "field 'rlQuan'");
        // The coupon row forwards to clickQuan, which starts the coupon picker for a result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuan();
            }
        });
        view = finder.findRequiredView(source, R.id.llQuanNums, "field 'llQuanNums'");
        target.llQuanNums = finder.castView(view, R.id.llQuanNums, "field 'llQuanNums'");
    }

    /**
     * Nulls every field that inject set, so the fragment no longer holds the destroyed view tree.
     * Any fragment code that reads these fields afterwards sees null until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.lvCart = null;
        target.tvUsernameAddress = null;
        target.tvUsernameAddressDetail = null;
        target.rlEdit = null;
        target.lvPay = null;
        target.tvTotalPrice = null;
        target.llTotal = null;
        target.tvTotalNums = null;
        target.rlAccount = null;
        target.tvDiscount = null;
        target.tvNormalTotal = null;
        target.tvTotalExpression = null;
        target.tvScore = null;
        target.tvUseScore = null;
        target.llUserCoin = null;
        target.tvQuanTitle = null;
        target.tvQuanPrice = null;
        target.tvQuanHave = null;
        target.rlQuan = null;
        target.llQuanNums = null;
    }
}
