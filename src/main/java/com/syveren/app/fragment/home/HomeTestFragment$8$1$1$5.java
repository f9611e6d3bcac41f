/*
 * Runs after a successful API call to prepare a share of one item's pictures. If the activity is
 * still alive, the item's non-empty image URLs and their ids are appended to the fragment's
 * urlList and picList. A suffixed copy of every urlList entry is then appended to bitmapArrayList.
 * Only after that are the background threads started, so each thread starts with the finished
 * lists. The multi-picture flag keeps whatever value an earlier call left.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

/**
 * Collects up to nine of the item's image URLs and starts one getBitmap thread per URL. It never
 * updates isMultiPic and passes no item id.
 */
class HomeTestFragment$8$1$1$5 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 outer;
    final String desc;

    HomeTestFragment$8$1$1$5(HomeTestFragment$8$1$1 outer, String str) {
        this.outer = outer;
        this.desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.outer.outer.outer.fragment.getActivity() != null && !this.outer.outer.outer.fragment.getActivity().isFinishing()) {
            int i;
            // The limit applies only above nine: 10 entries take indices 0 to 8, while exactly 9
            // fall to the other branch and all nine are read, so both branches yield at most nine.
            if (HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.size() > 9) {
                for (i = 0; i < 9; i++) {
                    // Empty img entries are skipped together with their ids, keeping urlList and
                    // picList paired.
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
            // The loop covers all of urlList, not just this call's additions: with two earlier
            // URLs and three new ones, five copies are appended, for example "c.webp" becoming
            // "c.webp.jpg".
            for (i = 0; i < HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).size(); i++) {
                if (HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i).contains(".jpg")) {
                    this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i));
                } else {
                    this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(i) + ".jpg");
                }
            }
            for (i = 0; i < HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).size(); i++) {
                new Thread(new HomeTestFragment$8$1$1$5$1(this, i)).start();
            }
        }
    }
}
