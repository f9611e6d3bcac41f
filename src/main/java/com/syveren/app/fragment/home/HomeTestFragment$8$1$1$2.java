/*
 * Handles a successful API call by preparing a one-image share from the item's img5 field. After
 * checking that the activity is still alive, an empty img5 ends the flow with the dialog dismissed
 * and a toast shown. Otherwise the URL and item id are appended to the fragment's shared lists,
 * and Glide loads the image into a target that builds the final bitmap and shares it.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class HomeTestFragment$8$1$1$2 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 outer;
    final String desc;

    HomeTestFragment$8$1$1$2(HomeTestFragment$8$1$1 outer, String str) {
        this.outer = outer;
        this.desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        // Does nothing once the activity is gone or finishing, since the later toast and
        // Glide.with both need a live activity.
        if (this.outer.outer.outer.fragment.getActivity() != null && !this.outer.outer.outer.fragment.getActivity().isFinishing()) {
            String img5 = HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).img5;
            if (TextUtils.isEmpty(img5)) {
                if (!(this.outer.outer.outer.fragment.myProgressDialog == null || !this.outer.outer.outer.fragment.myProgressDialog.isShowing())) {
                    this.outer.outer.outer.fragment.myProgressDialog.dismiss();
                }
                ToastView.showMessage(this.outer.outer.outer.fragment.getActivity(), "图片为空");
                return;
            }
            HomeTestFragment.setMultiPic(this.outer.outer.outer.fragment, false);
            // The urlList, picList and bitmapArrayList each get exactly one entry here, in
            // the same order.
            HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).add(img5);
            this.outer.outer.outer.fragment.picList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).id);
            // Suffix rule: "a/b.png" has no ".jpg", so "a/b.png.jpg" is stored; "a/b.jpg?w=1"
            // contains ".jpg" and is stored unchanged.
            if (img5.contains(".jpg")) {
                this.outer.outer.outer.fragment.bitmapArrayList.add(img5);
            } else {
                this.outer.outer.outer.fragment.bitmapArrayList.add(img5 + ".jpg");
            }
            // Glide loads the original img5 URL, not the suffixed copy kept in bitmapArrayList.
            Glide.with(this.outer.outer.outer.fragment.getActivity()).load(img5).asBitmap().into(new HomeTestFragment$8$1$1$2$1(this));
        }
    }
}
