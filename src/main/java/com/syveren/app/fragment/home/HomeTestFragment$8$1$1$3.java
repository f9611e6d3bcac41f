package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.table.ItemTable;

import org.json.JSONObject;

/**
 * Success handler for sharing the item's first image with the description drawn onto it.
 */
class HomeTestFragment$8$1$1$3 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 this$3;
    final String val$desc;

    HomeTestFragment$8$1$1$3(HomeTestFragment$8$1$1 this$3, String str) {
        this.this$3 = this$3;
        this.val$desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.this$3.this$2.this$1.this$0.getActivity() != null && !this.this$3.this$2.this$1.this$0.getActivity().isFinishing()) {
            // access$1202 is set to false before the empty check, so it stays false even when the
            // method returns early.
            HomeTestFragment.access$1202(this.this$3.this$2.this$1.this$0, false);
            // Only the first entry of item_img_list is read. An empty URL ends with the dialog
            // hidden and a toast shown.
            if (TextUtils.isEmpty(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).img)) {
                if (!(this.this$3.this$2.this$1.this$0.myProgressDialog == null || !this.this$3.this$2.this$1.this$0.myProgressDialog.isShowing())) {
                    this.this$3.this$2.this$1.this$0.myProgressDialog.dismiss();
                }
                ToastView.showMessage(this.this$3.this$2.this$1.this$0.getActivity(), "暂无图片");
                return;
            }
            // The first image's URL, its id and its .jpg-suffixed URL go into the three lists in
            // the same order.
            HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).img);
            this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).id);
            if (((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).img.contains(".jpg")) {
                this.this$3.this$2.this$1.this$0.bitmapArrayList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).img);
            } else {
                this.this$3.this$2.this$1.this$0.bitmapArrayList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).item_img_list.get(0).img + ".jpg");
            }
            // Loads element 0 of the access$900 list. That is the URL added above only when the
            // list was empty on entry.
            Glide.with(this.this$3.this$2.this$1.this$0.getActivity()).load((String) HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).get(0)).asBitmap().into(new HomeTestFragment$8$1$1$3$1(this));
        }
    }
}
