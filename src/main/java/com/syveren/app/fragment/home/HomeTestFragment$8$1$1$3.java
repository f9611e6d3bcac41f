/*
 * Handles a successful API call by preparing a one-image share from the first entry of the item's
 * item_img_list. Once the activity is confirmed alive, it switches the fragment to single-picture
 * mode. If that entry's image is empty, it stops with the dialog dismissed and a toast shown.
 * Otherwise it appends the entry's URL, id and suffixed copy to urlList, picList and
 * bitmapArrayList. Glide then loads a URL into the captioning target, which produces and shares
 * the final bitmap.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class HomeTestFragment$8$1$1$3 implements ApiClient.OnSuccessListener {

    final HomeTestFragment$8$1$1 outer;
    final String desc;

    HomeTestFragment$8$1$1$3(HomeTestFragment$8$1$1 outer, String str) {
        this.outer = outer;
        this.desc = str;
    }

    @Override
    public void callback(JSONObject o) {
        if (this.outer.outer.outer.fragment.getActivity() != null && !this.outer.outer.outer.fragment.getActivity().isFinishing()) {
            // isMultiPic is set to false before the empty check, so it stays false even when the
            // method returns early.
            HomeTestFragment.setMultiPic(this.outer.outer.outer.fragment, false);
            // Only element 0 of item_img_list is consulted, so the list must hold at least one
            // entry; on an empty list, get(0) throws before the emptiness check runs.
            if (TextUtils.isEmpty(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).img)) {
                if (!(this.outer.outer.outer.fragment.myProgressDialog == null || !this.outer.outer.outer.fragment.myProgressDialog.isShowing())) {
                    this.outer.outer.outer.fragment.myProgressDialog.dismiss();
                }
                ToastView.showMessage(this.outer.outer.outer.fragment.getActivity(), "暂无图片");
                return;
            }
            HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).img);
            this.outer.outer.outer.fragment.picList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).id);
            // Same suffix rule as elsewhere: "p.png" is stored as "p.png.jpg", while any URL
            // containing ".jpg" is kept as is.
            if (HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).img.contains(".jpg")) {
                this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).img);
            } else {
                this.outer.outer.outer.fragment.bitmapArrayList.add(HomeTestFragment.getItemList(this.outer.outer.outer.fragment).get(this.outer.outer.position).item_img_list.get(0).img + ".jpg");
            }
            // Loads element 0 of the urlList. That is the URL added above only when the
            // list was empty on entry.
            Glide.with(this.outer.outer.outer.fragment.getActivity()).load(HomeTestFragment.getUrlList(this.outer.outer.outer.fragment).get(0)).asBitmap().into(new HomeTestFragment$8$1$1$3$1(this));
        }
    }
}
