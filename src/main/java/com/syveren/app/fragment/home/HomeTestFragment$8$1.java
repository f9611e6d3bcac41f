package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;

import com.syveren.app.dialog.ForwardDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * The forward style dialog's listener for the item at position: a confirmed style asks for the
 * storage permission, whose answer $8$1$1 handles.
 * <p>
 * No anonymous class here: javac would name it HomeTestFragment$8$1$1, the next file.
 */
class HomeTestFragment$8$1 implements ForwardDialog.OnCloseListener {

    final HomeTestFragment$8 outer;
    final int position;

    HomeTestFragment$8$1(HomeTestFragment$8 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(Dialog dialog, boolean isCancel, int checkPosition) {
        if (!isCancel) {
            RxPermissions.getInstance(outer.fragment.getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new HomeTestFragment$8$1$1(this, checkPosition));
        }
    }
}
