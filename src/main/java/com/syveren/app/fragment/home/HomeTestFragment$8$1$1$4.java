/*
 * Handles a successful API call by preparing a multi-picture share of one item. It sets the
 * fragment's multi-picture flag and appends the item's non-empty image URLs and ids to urlList and
 * picList. It then derives bitmapArrayList from the whole urlList. Finally it starts one
 * background thread per urlList entry, each calling getPingBitmap with the description and itemId.
 * The threads are not joined here, so they may finish in any order.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

class HomeTestFragment$8$1$1$4 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 outer;
    final String desc;
    final String itemId;

    HomeTestFragment$8$1$1$4(HomeTestFragment$8$1$1 outer, String str, String str2) {
        this.outer = outer;
        this.desc = str;
        this.itemId = str2;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.outer.outer.outer.fragment.getActivity() != null && !this.outer.outer.outer.fragment.getActivity().isFinishing()) {
            int i;
            // isMultiPic is set to true only when the item has at least one image entry.
            if (HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.size() <= 0) {
                HomeTestFragment.setMultiPic(this.outer.outer.outer.fragment, false);
            } else {
                HomeTestFragment.setMultiPic(this.outer.outer.outer.fragment, true);
            }
            // At nine or more entries the loop stops at index 7, taking at most eight: with 12
            // entries, indices 0 to 7 are read. Below nine, every entry is read, for example
            // indices 0 to 4 for five entries.
            if (HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.size() >= 9) {
                for (i = 0; i < 8; i++) {
                    // Entries with an empty img are skipped along with their ids, so urlList and
                    // picList grow by the same amount; three entries with an empty middle one add
                    // two URLs.
                    if (!TextUtils.isEmpty(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).img)) {
                        HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).img);
                        this.outer.outer.outer.fragment.picList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).id);
                    }
                }
            } else {
                for (i = 0; i < HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.size(); i++) {
                    if (!TextUtils.isEmpty(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).img)) {
                        HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).img);
                        this.outer.outer.outer.fragment.picList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(i).id);
                    }
                }
            }
            // The suffixed copies are built only after all URLs are collected. The loop walks the
            // whole urlList, including any entries present before this call.
            for (i = 0; i < HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).size(); i++) {
                if (HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i).contains(".jpg")) {
                    this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i));
                } else {
                    this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i) + ".jpg");
                }
            }
            // Threads start only after bitmapArrayList is complete. Each thread reads urlList by
            // its index when it runs; if that index is gone by then, the exception is thrown
            // inside run, where it is caught and printed.
            for (i = 0; i < HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).size(); i++) {
                new Thread(new HomeTestFragment$8$1$1$4$1(this, i)).start();
            }
        }
    }
}
