package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;

import com.alrono.api.ApiClient;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.table.ItemTable;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * The storage permission's answer when one item (itemTable) of HomeMettingPlaceFragment is
 * forwarded ("播货") in the style picked in ForwardDialog. The share is recorded with
 * doTopic_shareAdd; its reply goes to ItemImageSuccessListener (3: the price picture img5),
 * FirstImageSuccessListener (2: the first picture with the description), MultiImageSuccessListener
 * (1: up to eight pictures after a text picture) or BulkImageSuccessListener (any other: up to nine
 * pictures). The fragment's counters are set back to 0 before the forward dialog opens.
 */
class ShareItemCallback implements Action1<Boolean> {

    /**
     * ForwardDialog's listener for one item: a confirmed style asks for the storage permission.
     */
    static class ForwardListener implements ForwardDialog.OnCloseListener {
        final HomeMettingPlaceFragment fragment;
        final ItemTable itemTable;
        final String desc;

        ForwardListener(HomeMettingPlaceFragment fragment, ItemTable itemTable, String desc) {
            this.fragment = fragment;
            this.itemTable = itemTable;
            this.desc = desc;
        }

        @Override
        public void onClick(Dialog dialog, boolean isCancel, int checkPosition) {
            if (!isCancel) {
                RxPermissions.getInstance(fragment.getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new ShareItemCallback(this, itemTable, checkPosition, desc));
            }
        }
    }

    final ForwardListener outer;
    final ItemTable itemTable;
    final int checkPosition;
    final String desc;

    ShareItemCallback(ForwardListener outer, ItemTable itemTable, int checkPosition, String desc) {
        this.outer = outer;
        this.itemTable = itemTable;
        this.checkPosition = checkPosition;
        this.desc = desc;
    }

    @Override
    public void call(Boolean aBoolean) {
        HomeMettingPlaceFragment fragment = outer.fragment;
        if (!aBoolean) {
            TakePhotoDialog.openSetting(fragment.getActivity(), "读写");
            return;
        }
        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
        fragment.myProgressDialog.show();
        fragment.bitmapArrayList.clear();
        fragment.picList.clear();
        fragment.picNormalList.clear();
        fragment.picIdList.clear();
        HomeMettingPlaceFragment.setHasImage(fragment, itemTable.item_img_list.size() > 1);
        Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
        topicShareAddRequest.item_id = itemTable.id;
        topicShareAddRequest.topic_id = itemTable.topic_id;
        topicShareAddRequest.status = "1";
        ApiClient.OnSuccessListener listener;
        if (checkPosition == 3) {
            topicShareAddRequest.type = "11";
            listener = new ItemImageSuccessListener(this, desc);
        } else if (checkPosition == 2) {
            topicShareAddRequest.type = "10";
            listener = new FirstImageSuccessListener(this, desc);
        } else if (checkPosition == 1) {
            topicShareAddRequest.type = "8";
            listener = new MultiImageSuccessListener(this, desc, itemTable.id);
        } else {
            topicShareAddRequest.type = "9";
            listener = new BulkImageSuccessListener(this, desc);
        }
        fragment.apiClient.doTopic_shareAdd(topicShareAddRequest, listener);
    }
}
