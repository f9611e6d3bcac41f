/*
 * Links a SystemShareDialog back to the $20 confirm listener and holds allItemList, which $20$1$1
 * and its picture threads read through their shareListener reference.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;

import com.syveren.app.dialog.SystemShareDialog;

class HomeAdMettingPlaceFragment$20$1 implements SystemShareDialog.OnCloseListener {
    
    final HomeAdMettingPlaceFragment$20 confirmListener;
    // The items whose pictures $20$1$1 saves.
    java.util.ArrayList<com.alrono.api.table.ItemTable> allItemList;
    HomeAdMettingPlaceFragment$20$1(HomeAdMettingPlaceFragment$20 confirmListener) {
        this.confirmListener = confirmListener;
      }

    @Override
    public void onClick(Dialog dialog, boolean isCancel, int position) {
    }
}
