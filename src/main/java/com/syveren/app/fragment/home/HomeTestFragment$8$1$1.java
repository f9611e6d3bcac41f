package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.table.ItemTable;
import com.google.gson.Gson;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * The storage permission's answer for forwarding the item at outer.position in the style
 * checkPosition. The item is added to its topic's stored BoHuo list, its description (with the
 * share price) goes to the clipboard, and the share is recorded with doTopic_shareAdd, whose reply
 * goes to $2 (3: the price picture img5), $3 (2: the first picture with the description), $4 (1: up
 * to eight pictures after a text picture) or $5 (any other: up to nine pictures). false opens the
 * settings screen with the "读写" label.
 * <p>
 * No anonymous class here: javac would name it HomeTestFragment$8$1$1$1, the type token's file.
 */
class HomeTestFragment$8$1$1 implements Action1<Boolean> {

    final HomeTestFragment$8$1 outer;
    final int checkPosition;

    HomeTestFragment$8$1$1(HomeTestFragment$8$1 outer, int checkPosition) {
        this.outer = outer;
        this.checkPosition = checkPosition;
    }

    @Override
    public void call(Boolean aBoolean) {
        HomeTestFragment fragment = outer.outer.fragment;
        if (!aBoolean) {
            TakePhotoDialog.openSetting(fragment.getActivity(), "读写");
            return;
        }
        ItemTable itemTable = HomeTestFragment.getItemList(fragment).get(outer.position);
        ArrayList<ItemTable> localSaveList = new ArrayList<>();
        String boHuoList = SharedPrefsUtil.getInstance(fragment.getActivity()).getBoHuoList(itemTable.topic_id);
        if (!TextUtils.isEmpty(boHuoList)) {
            localSaveList = new Gson().fromJson(boHuoList, new HomeTestFragment$8$1$1$1(this).getType());
        }
        if (!BohuExistUtils.isHaveExist(fragment.getActivity(), itemTable.topic_id, itemTable.id)) {
            localSaveList.add(itemTable);
        }
        SharedPrefsUtil.getInstance(fragment.getActivity()).setBoHuoList(itemTable.topic_id, new Gson().toJson(localSaveList));

        String desc = fragment.shareDesc(itemTable);
        if (!TextUtils.isEmpty(desc)) {
            fragment.copy(desc);
        }
        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
        fragment.myProgressDialog.show();
        HomeTestFragment.getUrlList(fragment).clear();
        HomeTestFragment.getResultBitmaps(fragment).clear();
        fragment.bitmapArrayList.clear();
        fragment.picList.clear();
        HomeTestFragment.setMultiPic(fragment, itemTable.item_img_list.size() > 1);

        Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
        topicShareAddRequest.item_id = itemTable.id;
        topicShareAddRequest.topic_id = itemTable.topic_id;
        topicShareAddRequest.status = "1";
        ApiClient.OnSuccessListener listener;
        if (checkPosition == 3) {
            topicShareAddRequest.type = "11";
            listener = new HomeTestFragment$8$1$1$2(this, desc);
        } else if (checkPosition == 2) {
            topicShareAddRequest.type = "10";
            listener = new HomeTestFragment$8$1$1$3(this, desc);
        } else if (checkPosition == 1) {
            topicShareAddRequest.type = "8";
            listener = new HomeTestFragment$8$1$1$4(this, desc, itemTable.id);
        } else {
            topicShareAddRequest.type = "9";
            listener = new HomeTestFragment$8$1$1$5(this, desc);
        }
        fragment.apiClient.doTopic_shareAdd(topicShareAddRequest, listener);
    }
}
