/*
 * Close listener for the dialog shown after a 朋友圈 save started from an item of the "更多" dialog.
 * Unless the dialog was cancelled, it calls the fragment's jumpWechat through
 * itemClickListener.confirmListener.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;

import com.syveren.app.dialog.WechatCircleDialog;

class HomeAdMettingPlaceFragment$20$2$1 implements WechatCircleDialog.OnCloseListener {
    final HomeAdMettingPlaceFragment$20$2 itemClickListener;
    HomeAdMettingPlaceFragment$20$2$1(HomeAdMettingPlaceFragment$20$2 itemClickListener) {
        this.itemClickListener = itemClickListener;
              }

    @Override
    public void onClick(Dialog dialog, boolean isCancel) {
        if(!isCancel){
                    itemClickListener.confirmListener.fragment.jumpWechat();
                  }
            }
        }
