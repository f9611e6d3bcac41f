/*
 * Binds the pay screen's twelve views into a PayFragment and connects three of them to its click
 * handlers. inject finds each id in the source view, casts it to the field's declared type and
 * stores it in the target's package-visible field, while reset nulls the same fields. inject has
 * to run after the layout is inflated and before the fragment reads any of these fields;
 * PayFragment's onCreateView follows that order.
 */
package com.syveren.app.fragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

public class PayFragment$$ViewInjector<T extends com.syveren.app.fragment.money.PayFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when an id is missing from the view
        // passed as source. Every id here must therefore exist in fg_syveren_pay.
        view = finder.findRequiredView(source, R.id.lv_pay, "field 'lvPay'");
        // castView checks the view against the field's type and reports a mismatch with the same
        // field description, so a wrong widget class in the layout fails here.
        target.lvPay = finder.castView(view, R.id.lv_pay, "field 'lvPay'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_use_score, "field 'tvUseScore'");
        target.tvUseScore = finder.castView(view, R.id.tv_use_score, "field 'tvUseScore'");
        // The description names both the field and the click method because this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.ll_user_coin, "field 'llUserCoin' and method 'clickCoin'");
        target.llUserCoin = finder.castView(view, R.id.ll_user_coin, "field 'llUserCoin'");
        // The listener goes on the same view instance that was just stored in the field.
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been released, so a fast double tap reaches clickCoin once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickCoin();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tvQuanTitle, "field 'tvQuanTitle'");
        target.tvQuanTitle = finder.castView(view, R.id.tvQuanTitle, "field 'tvQuanTitle'");
        view = finder.findRequiredView(source, R.id.tvQuanPrice, "field 'tvQuanPrice'");
        target.tvQuanPrice = finder.castView(view, R.id.tvQuanPrice, "field 'tvQuanPrice'");
        view = finder.findRequiredView(source, R.id.tvQuanHave, "field 'tvQuanHave'");
        target.tvQuanHave = finder.castView(view, R.id.tvQuanHave, "field 'tvQuanHave'");
        view = finder.findRequiredView(source, R.id.llQuanNums, "field 'llQuanNums'");
        target.llQuanNums = finder.castView(view, R.id.llQuanNums, "field 'llQuanNums'");
        view = finder.findRequiredView(source, R.id.iv_right_quan, "field 'ivRightQuan'");
        target.ivRightQuan = finder.castView(view, R.id.iv_right_quan, "field 'ivRightQuan'");
        view = finder.findRequiredView(source, R.id.rlQuan, "field 'rlQuan' and method 'clickQuan'");
        target.rlQuan = finder.castView(view, R.id.rlQuan, "field 'rlQuan'");
        // The coupon row works the same way; clickQuan opens the coupon picker for a result.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickQuan();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        // Debouncing matters most on the pay button, because each onViewClicked call starts a new
        // pay request.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Clears the twelve fields that inject set, so the fragment holds no references to the
        // destroyed view tree. The click listeners stay on the views.
        target.lvPay = null;
        target.tvScore = null;
        target.tvUseScore = null;
        target.llUserCoin = null;
        target.tvTotalPrice = null;
        target.tvQuanTitle = null;
        target.tvQuanPrice = null;
        target.tvQuanHave = null;
        target.llQuanNums = null;
        target.ivRightQuan = null;
        target.rlQuan = null;
        target.tvPay = null;
    }
}
