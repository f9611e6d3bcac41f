/*
 * Lets one listener answer three dialogs: the sheet's per-item forward, its bulk save button, and
 * the SaveForwardPhotoDialog that save opens. A forward resets the fragment's counters, copies the
 * share text and asks for storage permission. Once granted, it stores the item in the topic's
 * local list, shows a progress dialog, clears the round state and posts doTopic_shareAdd, with a
 * type and callback chosen by style. A save keeps the sheet's items in allItemList and opens
 * SaveForwardPhotoDialog with this as its close listener. A confirm there asks for permission with
 * SinglePicCallback, which reads allItemList, so clickSave must run before onClick.
 */
package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;

import com.alrono.api.ApiClient;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syveren.app.R;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Takes the clicks of HomeAdMettingPlaceFragment's "播货" sheet: sharing one item (itemTable) and
 * saving the main pictures of the sheet's items (allItemList). outer is the markup confirm that
 * opened the sheet.
 * <p>
 * An item is shared in the style picked on the sheet; after doTopic_shareAdd records it, one of
 * SingleImageCallback (3: the price picture img5), FirstImageCallback (2: the first picture with
 * the description), AllImagesCallback (1: up to eight pictures after a text picture) or
 * ShareFallbackCallback (any other: up to nine pictures) collects the pictures.
 */
class ShareItemListener implements BoHuoDialogF.OnClickBohuoListener, BoHuoDialogF.OnClickSaveListener, SaveForwardPhotoDialog.OnCloseListener {

    /**
     * Only route to the fragment; every method here reads outer.fragment for its counters, dialogs
     * and API client.
     */
    final HomeAdMettingPlaceFragment$21 outer;
    /**
     * Item of the latest clickBohuo that passed the empty-picture check; it stays set after that
     * call.
     */
    ItemTable itemTable;
    /**
     * Set by clickSave and read by SinglePicCallback once the permission is granted, so it holds
     * the sheet's items for the save that is in progress.
     */
    ArrayList<ItemTable> allItemList;

    ShareItemListener(HomeAdMettingPlaceFragment$21 outer) {
        this.outer = outer;
    }

    @Override
    public void clickBohuo(ArrayList<Item_imgTable> allPicList, String descFormat, final String itemId, final int checkPosition, final ItemTable itemTable) {
        final HomeAdMettingPlaceFragment fragment = outer.fragment;
        // The counters are zeroed before the picture check, so even a click that is turned away
        // resets them.
        fragment.count = 0;
        fragment.downPicNums = 0;
        // An item with no pictures stops here with a toast: nothing is copied, no permission is
        // asked and no share is recorded.
        if (allPicList.size() == 0) {
            ToastView.showMessage(fragment.getActivity(), "暂无图片");
            return;
        }
        this.itemTable = itemTable;
        // Worked out once and captured by the permission callback, so the text copied now is the
        // same text handed to the picture callback later.
        final String desc = fragment.shareDesc(itemTable);
        fragment.copy(desc);
        RxPermissions.getInstance(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            TakePhotoDialog.openSetting(fragment.getActivity(), "读写");
                            return;
                        }
                        // The item is stored locally before the request is sent, so it enters the
                        // BoHuo list even if doTopic_shareAdd later fails.
                        saveBoHuo(fragment, itemTable);
                        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
                        fragment.myProgressDialog.show();
                        fragment.clearRound();
                        // True only for more than one picture: three pictures give true, one gives
                        // false.
                        HomeAdMettingPlaceFragment.setMultiPic(fragment, itemTable.item_img_list.size() > 1);
                        Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                        topicShareAddRequest.item_id = itemTable.id;
                        topicShareAddRequest.topic_id = itemTable.topic_id;
                        topicShareAddRequest.status = "1";
                        ApiClient.OnSuccessListener listener;
                        // Style to type: 3 gives "7", 2 gives "6", 1 gives "4", and any other
                        // value gives "5". For example, checkPosition 0 sends "5" with
                        // ShareFallbackCallback. Only AllImagesCallback also gets itemId, which is
                        // the sheet's own argument rather than itemTable.id.
                        if (checkPosition == 3) {
                            topicShareAddRequest.type = "7";
                            listener = new SingleImageCallback(ShareItemListener.this, desc);
                        } else if (checkPosition == 2) {
                            topicShareAddRequest.type = "6";
                            listener = new FirstImageCallback(ShareItemListener.this, desc);
                        } else if (checkPosition == 1) {
                            topicShareAddRequest.type = "4";
                            listener = new AllImagesCallback(ShareItemListener.this, desc, itemId);
                        } else {
                            topicShareAddRequest.type = "5";
                            listener = new ShareFallbackCallback(ShareItemListener.this, desc);
                        }
                        fragment.apiClient.doTopic_shareAdd(topicShareAddRequest, listener);
                    }
                });
    }

    /**
     * Adds the item to the topic's stored BoHuo list, once.
     */
    private void saveBoHuo(HomeAdMettingPlaceFragment fragment, ItemTable itemTable) {
        ArrayList<ItemTable> localSaveList = new ArrayList<>();
        // Reads the JSON list stored under the topic id; an empty string leaves localSaveList as
        // the new empty list.
        String boHuoList = SharedPrefsUtil.getInstance(fragment.getActivity()).getBoHuoList(itemTable.topic_id);
        if (!TextUtils.isEmpty(boHuoList)) {
            localSaveList = new Gson().fromJson(boHuoList, new TypeToken<ArrayList<ItemTable>>() {
            }.getType());
        }
        // Duplicates are skipped by topic and item id, but the list is written back every time,
        // even when nothing was added.
        if (!BohuExistUtils.isHaveExist(fragment.getActivity(), itemTable.topic_id, itemTable.id)) {
            localSaveList.add(itemTable);
        }
        SharedPrefsUtil.getInstance(fragment.getActivity()).setBoHuoList(itemTable.topic_id, new Gson().toJson(localSaveList));
    }

    @Override
    public void clickSave(ArrayList<ItemTable> itemTables, String topic_id, int checkPosition) {
        allItemList = itemTables;
        HomeAdMettingPlaceFragment fragment = outer.fragment;
        // The style is passed as a string, for example 2 becomes "2", and this object becomes the
        // dialog's close listener, so its answer comes to onClick below.
        fragment.saveForwardPhotoDialog = new SaveForwardPhotoDialog(fragment.getActivity(), R.style.dialog, checkPosition + "", topic_id, true, this);
        fragment.saveForwardPhotoDialog.show();
    }

    @Override
    public void onClick(Dialog dialog, boolean isCancel, int check) {
        // A cancel does nothing. A confirm zeroes the counters and then asks for permission;
        // SinglePicCallback works on the allItemList set by clickSave.
        if (!isCancel) {
            outer.fragment.count = 0;
            outer.fragment.downPicNums = 0;
            RxPermissions.getInstance(outer.fragment.getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new SinglePicCallback(this));
        }
    }
}
