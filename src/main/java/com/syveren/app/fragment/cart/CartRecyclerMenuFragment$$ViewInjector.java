/*
 * Stores the recycle list view and the empty-state layout into a CartRecyclerMenuFragment's lvCart
 * and llEmpty fields, and clears both in reset. The fragment injects during onCreateView and
 * resets in onDestroyView, and no click handlers are bound here.
 */
package com.syveren.app.fragment.cart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.MyListView2;

/**
 * Binds lv_cart and ll_empty. Both must be in fg_syveren_cart_recycler, because findRequiredView
 * throws otherwise.
 */
public class CartRecyclerMenuFragment$$ViewInjector<T extends CartRecyclerMenuFragment> implements ButterKnife.Injector<T> {
   @Override 
   public void inject(ButterKnife.Finder finder, final T target, Object source) { 
     View view;
     view = finder.findRequiredView(source, R.id.lv_cart, "field 'lvCart'");
     target.lvCart = finder.castView(view, R.id.lv_cart, "field 'lvCart'");
     view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
     target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
   } 

   /**
    * The fragment's callbacks test lvCart or llEmpty for null to detect this reset.
    */
   @Override public void reset(T target) { 
     target.lvCart = null;
     target.llEmpty = null;
   } 
 }
