package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;

import com.alrono.api.table.ItemTable;
import com.syveren.app.R;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

/**
 * The sheet's "save price pictures" click: asks with SaveForwardPhotoDialog, then for the storage
 * permission, whose answer $21$1$1 handles with allItemList, the items the sheet passed.
 * <p>
 * No anonymous class here: javac would name it HomeAdMettingPlaceFragment$21$1$1, the next file.
 */
class HomeAdMettingPlaceFragment$21$1 implements BoHuoDialogF.OnClickSaveMultListener, SaveForwardPhotoDialog.OnCloseListener {

    final HomeAdMettingPlaceFragment$21 confirmListener;
    ArrayList<ItemTable> allItemList;

    HomeAdMettingPlaceFragment$21$1(HomeAdMettingPlaceFragment$21 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void clickMultSave(ArrayList<ItemTable> itemTables, String topicId, int checkPosition) {
        allItemList = itemTables;
        HomeAdMettingPlaceFragment fragment = confirmListener.fragment;
        fragment.saveForwardPhotoDialog = new SaveForwardPhotoDialog(fragment.getActivity(), R.style.dialog, checkPosition + "", topicId, true, this);
        fragment.saveForwardPhotoDialog.show();
    }

    @Override
    public void onClick(Dialog dialog, boolean isCancel, int check) {
        if (!isCancel) {
            // Each save run counts its pictures from zero.
            confirmListener.fragment.count = 0;
            confirmListener.fragment.downPicNums = 0;
            RxPermissions.getInstance(confirmListener.fragment.getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new HomeAdMettingPlaceFragment$21$1$1(this));
        }
    }
}
