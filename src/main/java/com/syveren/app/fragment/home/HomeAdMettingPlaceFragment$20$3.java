/*
 * Close listener for the dialog shown after a 朋友圈 save started from $20's own confirm branch. A
 * close that isn't cancelled calls jumpWechat; a cancelled one does nothing.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;

import com.syveren.app.dialog.WechatCircleDialog;

class HomeAdMettingPlaceFragment$20$3 implements WechatCircleDialog.OnCloseListener {
    
        final HomeAdMettingPlaceFragment$20 confirmListener;
    HomeAdMettingPlaceFragment$20$3(HomeAdMettingPlaceFragment$20 confirmListener) {
        this.confirmListener = confirmListener;
      }

    @Override
    public void onClick(Dialog dialog, boolean isCancel) {
        if(!isCancel){
                confirmListener.fragment.jumpWechat();
        }
        }
    }
