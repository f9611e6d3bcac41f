package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.table.ItemTable;

import org.json.JSONObject;

/**
 * Success handler for the single-image path, which shares the item's img5.
 */
class HomeTestFragment$8$1$1$2 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 this$3;
    final String val$desc;

    HomeTestFragment$8$1$1$2(HomeTestFragment$8$1$1 this$3, String str) {
        this.this$3 = this$3;
        this.val$desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        // Skips all work when the fragment is detached or its activity is finishing, because the
        // Glide call below needs a live activity.
        if (this.this$3.this$2.this$1.this$0.getActivity() != null && !this.this$3.this$2.this$1.this$0.getActivity().isFinishing()) {
            String img5 = ((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).img5;
            // Without img5 the progress dialog is hidden and a toast is shown. Nothing is added to
            // any list.
            if (TextUtils.isEmpty(img5)) {
                if (!(this.this$3.this$2.this$1.this$0.myProgressDialog == null || !this.this$3.this$2.this$1.this$0.myProgressDialog.isShowing())) {
                    this.this$3.this$2.this$1.this$0.myProgressDialog.dismiss();
                }
                ToastView.showMessage(this.this$3.this$2.this$1.this$0.getActivity(), "图片为空");
                return;
            }
            HomeTestFragment.access$1202(this.this$3.this$2.this$1.this$0, false);
            // The access$900 list, picList and bitmapArrayList each get exactly one entry here, in
            // the same order.
            HomeTestFragment.access$900(this.this$3.this$2.this$1.this$0).add(img5);
            this.this$3.this$2.this$1.this$0.picList.add(((ItemTable) HomeTestFragment.access$300(this.this$3.this$2.this$1.this$0).get(this.this$3.this$2.val$position)).id);
            // ".jpg" is appended unless the URL already contains ".jpg" anywhere. For example,
            // "a/b.png" becomes "a/b.png.jpg".
            if (img5.contains(".jpg")) {
                this.this$3.this$2.this$1.this$0.bitmapArrayList.add(img5);
            } else {
                this.this$3.this$2.this$1.this$0.bitmapArrayList.add(img5 + ".jpg");
            }
            Glide.with(this.this$3.this$2.this$1.this$0.getActivity()).load(img5).asBitmap().into(new HomeTestFragment$8$1$1$2$1(this));
        }
    }
}
