/*
 * Binds the cart-add dialog's views into a CartAddDialogF and routes their clicks to its handlers.
 * inject must run on the inflated dialog layout, because each lookup uses findRequiredView, which
 * throws if the id is absent from source. reset undoes only the field assignments. The dialog
 * fragment reaches these through ButterKnife.inject and ButterKnife.reset.
 */
package com.syveren.app.fragment.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.syveren.tframework.view.evaluate.FlowTagLayout;

public class CartAddDialogF$$ViewInjector<T extends CartAddDialogF> implements ButterKnife.Injector<T> {
   @Override 
   public void inject(ButterKnife.Finder finder, final T target, Object source) { 
     View view;
     // Each pair finds the view by id, failing with the quoted description if it is missing, then
     // casts it to the field's declared type.
     view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
     target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
     view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
     target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
     view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
     target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
     view = finder.findRequiredView(source, R.id.fl_sku, "field 'flSku'");
     target.flSku = finder.castView(view, R.id.fl_sku, "field 'flSku'");
     view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'clickAddCart'");
     target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
     // The confirm area starts the add-to-cart flow. The debouncing listener ignores further
     // clicks until a re-enable step posted to the main thread has run.
     view.setOnClickListener(
       new DebouncingOnClickListener() {
         @Override public void doClick(View view) {
           target.clickAddCart();
         }
       });
     view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
     target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
     // Minus and plus both reach the same onViewClicked(View), which tells them apart by the view
     // id.
     view.setOnClickListener(
       new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onViewClicked(p0);
         }
       });
     view = finder.findRequiredView(source, R.id.tv_nums, "field 'tvNums'");
     target.tvNums = finder.castView(view, R.id.tv_nums, "field 'tvNums'");
     view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
     target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
     view.setOnClickListener(
       new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onViewClicked(p0);
         }
       });
     view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
     target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
     // The close icon calls the no-argument onViewClicked overload, which only dismisses, so the
     // clicked view is not passed on.
     view.setOnClickListener(
       new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onViewClicked();
         }
       });
   } 

   /**
    * Nulls the fields only; the click listeners set in inject stay attached to the views.
    */
   @Override public void reset(T target) { 
     target.ivPic = null;
     target.tvInfo = null;
     target.tvPrice = null;
     target.flSku = null;
     target.llConfirm = null;
     target.tvDesc = null;
     target.tvNums = null;
     target.tvAdd = null;
     target.ivClose = null;
   } 
 }
