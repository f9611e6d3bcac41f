package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;
import com.alrono.api.table.ItemTable;

import org.json.JSONObject;

/**
 * Collects up to nine of the item's image URLs and starts one getBitmap thread per URL. It never
 * updates access$1202 and passes no item id.
 */
class HomeTestFragment$8$1$1$5 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 this$3;
    final String val$desc;

    HomeTestFragment$8$1$1$5(HomeTestFragment$8$1$1 this$3, String str) {
        this.this$3 = this$3;
        this.val$desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.this$3.this$2.this$1.this$0.getActivity() != null && !this.this$3.this$2.this$1.this$0.getActivity().isFinishing()) {
            int i;
            // With more than nine entries only indices 0 to 8 are read. Exactly nine entries go to
            // the else branch, which also yields at most nine.
            if (((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.size() > 9) {
                for (i = 0; i < 9; i++) {
                    if (!TextUtils.isEmpty(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img)) {
                        HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img);
                        this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).id);
                    }
                }
            } else {
                for (i = 0; i < ((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.size(); i++) {
                    if (!TextUtils.isEmpty(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img)) {
                        HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).img);
                        this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(i).id);
                    }
                }
            }
            // Each URL gets ".jpg" appended unless it already contains ".jpg", one entry per URL
            // in the same order.
            for (i = 0; i < HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).size(); i++) {
                if (((String) HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i)).contains(".jpg")) {
                    this.this$3.this$2.this$1.this$0.bitmapArrayList.add(HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i));
                } else {
                    this.this$3.this$2.this$1.this$0.bitmapArrayList.add(((String) HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(i)) + ".jpg");
                }
            }
            // The threads start together and may finish in any order.
            for (i = 0; i < HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).size(); i++) {
                new Thread(new HomeTestFragment$8$1$1$5$1(this, i)).start();
            }
        }
    }
}
