package com.syveren.app.fragment.home;

import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.table.ItemTable;
import com.syveren.tframework.view.MyProgressDialog;

/**
 * Loads one item's pictures (up to nine, as they are) for the share sheet of timerTask's fragment:
 * start records the share with doTopic_shareAdd, and ItemImageListener collects and downloads the
 * pictures once it is recorded.
 */
class ItemLoadTask {

    final HomeAdMettingPlaceFragmentTimerTask timerTask;
    final ItemTable itemTable;

    ItemLoadTask(HomeAdMettingPlaceFragmentTimerTask timerTask, ItemTable itemTable) {
        this.timerTask = timerTask;
        this.itemTable = itemTable;
    }

    void start(String desc) {
        HomeAdMettingPlaceFragment fragment = timerTask.fragment;
        fragment.count = 0;
        fragment.clearRound();
        HomeAdMettingPlaceFragment.setMultiPic(fragment, itemTable.item_img_list.size() > 1);
        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
        fragment.myProgressDialog.show();
        Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
        topicShareAddRequest.item_id = itemTable.id;
        topicShareAddRequest.topic_id = itemTable.topic_id;
        topicShareAddRequest.type = "5";
        topicShareAddRequest.status = "1";
        fragment.apiClient.doTopic_shareAdd(topicShareAddRequest, new ItemImageListener(this, desc));
    }
}
