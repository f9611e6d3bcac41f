package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;
import com.alrono.api.table.ItemTable;

import org.json.JSONObject;

/**
 * Success handler for the multi-image path. It collects the item's image URLs and starts one
 * thread per URL.
 */
class HomeTestFragment$8$1$1$4 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 this$3;
    final String val$desc;
    final String val$itemId;

    HomeTestFragment$8$1$1$4(HomeTestFragment$8$1$1 this$3, String str, String str2) {
        this.this$3 = this$3;
        this.val$desc = str;
        this.val$itemId = str2;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.this$3.this$2.this$1.this$0.getActivity() != null && !this.this$3.this$2.this$1.this$0.getActivity().isFinishing()) {
            int i;
            // access$1202 is set to true only when the item has at least one image entry.
            if (((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.size() <= 0) {
                HomeTestFragment.access$1202(this.this$3.this$2.this$1.this$0, false);
            } else {
                HomeTestFragment.access$1202(this.this$3.this$2.this$1.this$0, true);
            }
            // With nine or more entries only indices 0 to 7 are read, so at most eight URLs are
            // taken. For example, 12 images yield 8.
            if (((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.size() >= 9) {
                for (i = 0; i < 8; i++) {
                    if (!TextUtils.isEmpty(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img)) {
                        HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img);
                        this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).id);
                    }
                }
            } else {
                // With fewer than nine entries every entry is read. Empty URLs are skipped in both
                // branches, so the lists can end up shorter than item_img_list.
                for (i = 0; i < ((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.size(); i++) {
                    if (!TextUtils.isEmpty(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img)) {
                        HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img);
                        this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).id);
                    }
                }
            }
            // The suffixed copies are built only after all URLs are collected. The loop walks the
            // whole access$900 list, including any entries present before this call.
            for (i = 0; i < HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).size(); i++) {
                if (((String) HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i)).contains(".jpg")) {
                    this.this$3.this$2.this$1.this$0.bitmapArrayList.add(HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i));
                } else {
                    this.this$3.this$2.this$1.this$0.bitmapArrayList.add(((String) HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i)) + ".jpg");
                }
            }
            // One thread per URL. The threads start together and finish in no fixed order, and
            // each reads its own URL by index k.
            for (i = 0; i < HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).size(); i++) {
                new Thread(new HomeTestFragment$8$1$1$4$1(this, i)).start();
            }
        }
    }
}
