package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

/**
 * Success handler for sharing up to nine of the item's pictures as they are. It collects the URLs
 * and starts one GetBitmapTask per URL; the last download opens the share sheet.
 */
class ShareFallbackCallback implements ApiClient.OnSuccessListener {

    final ShareItemListener parent;
    final String desc;

    ShareFallbackCallback(ShareItemListener parent, String desc) {
        this.parent = parent;
        this.desc = desc;
    }

    @Override
    public void callback(JSONObject object) {
        HomeAdMettingPlaceFragment fragment = parent.outer.fragment;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        int size = Math.min(parent.itemTable.item_img_list.size(), 9);
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(parent.itemTable.item_img_list.get(i).img)) {
                fragment.bitmapArrayList.add(parent.itemTable.item_img_list.get(i).img);
                fragment.picIdList.add(parent.itemTable.item_img_list.get(i).id);
            }
        }
        for (int m = 0; m < fragment.bitmapArrayList.size(); m++) {
            String url = (String) fragment.bitmapArrayList.get(m);
            fragment.picList.add(url.contains(".jpg") ? url : url + ".jpg");
        }
        for (int k = 0; k < fragment.bitmapArrayList.size(); k++) {
            new Thread(new GetBitmapTask(this, k)).start();
        }
    }
}
