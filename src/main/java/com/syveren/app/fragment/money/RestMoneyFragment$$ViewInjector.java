/*
 * Binds the balance screen's five views into the fragment's fields and attaches debounced click
 * handlers to two of them. The balance row calls onViewClicked and the withdraw row calls
 * applyWithdrawCash. reset nulls the same five fields.
 */
package com.syveren.app.fragment.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class RestMoneyFragment$$ViewInjector<T extends RestMoneyFragment>
    implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if any of the five ids is missing from source, injection fails with
   * the quoted field description rather than leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_rest_money, "field 'rlRestMoney' and method 'onViewClicked'");
    target.rlRestMoney = finder.castView(view, R.id.rl_rest_money, "field 'rlRestMoney'");
    // Attached to the balance row; debouncing keeps a quick double tap from opening the record
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_wait_money, "field 'tvWaitMoney'");
    target.tvWaitMoney = finder.castView(view, R.id.tv_wait_money, "field 'tvWaitMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.ll_apply_cash, "field 'llApplyCash' and method 'applyWithdrawCash'");
    target.llApplyCash = finder.castView(view, R.id.ll_apply_cash, "field 'llApplyCash'");
    // The same debouncing guards the withdraw row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.applyWithdrawCash();
      }
    });
  }

  /**
   * Must clear exactly the fields inject sets, so the fragment keeps no reference to views after
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.rlRestMoney = null;
    target.tvScore = null;
    target.tvWaitMoney = null;
    target.tvTotalMoney = null;
    target.llApplyCash = null;
  }
}
