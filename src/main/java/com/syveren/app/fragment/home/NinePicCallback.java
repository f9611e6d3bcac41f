package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.table.ItemTable;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;

import rx.functions.Action1;

/**
 * The storage permission's answer for saving the price picture (img5) of each item of
 * outer.allItemList: true collects the pictures and loads each on its own thread
 * (SaveNinePicRunnable); false opens the settings screen with the "读写" label. It does what
 * HomeAdMettingPlaceFragment$21$1$1 does, for a save started from a ShareItemListener.
 */
class NinePicCallback implements Action1<Boolean> {

    final ShareItemListener outer;

    NinePicCallback(ShareItemListener outer) {
        this.outer = outer;
    }

    @Override
    public void call(Boolean aBoolean) {
        HomeAdMettingPlaceFragment fragment = outer.outer.fragment;
        if (!aBoolean) {
            TakePhotoDialog.openSetting(fragment.getActivity(), "读写");
            return;
        }
        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
        fragment.myProgressDialog.show();
        fragment.clearRound();
        for (ItemTable itemTable : outer.allItemList) {
            if (!TextUtils.isEmpty(itemTable.img5)) {
                fragment.bitmapArrayList.add(itemTable.img5);
            }
        }
        for (int m = 0; m < fragment.bitmapArrayList.size(); m++) {
            String url = (String) fragment.bitmapArrayList.get(m);
            fragment.picList.add(url.contains(".jpg") ? url : url + ".jpg");
        }
        if (HomeAdMettingPlaceFragment.getPicDownUpdateProgressDialog(fragment) != null) {
            HomeAdMettingPlaceFragment.getPicDownUpdateProgressDialog(fragment).show();
        }
        for (int k = 0; k < fragment.bitmapArrayList.size(); k++) {
            new Thread(new SaveNinePicRunnable(this, k)).start();
        }
    }
}
