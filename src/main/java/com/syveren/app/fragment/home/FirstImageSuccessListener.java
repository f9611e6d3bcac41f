/*
 * Handles a successful API response by sharing an item's first image. If the first entry of
 * item_img_list has a URL, that URL is appended to the fragment's picList, picIdList and
 * picNormalList. Glide then loads picList's first entry, and ShareTextBitmapTarget draws desc onto
 * it and shares it. An empty URL instead dismisses the progress dialog and shows a toast.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class FirstImageSuccessListener
  implements ApiClient.OnSuccessListener
{
  final ShareItemCallback outer;
  final String desc;

  FirstImageSuccessListener(ShareItemCallback outer, String desc)
  {
    this.outer = outer;
    this.desc = desc;
  }

  public void callback(JSONObject jsonObject) {
    // Skips all work once the host activity is null or finishing, since the toast and Glide.with
    // below both need a live activity.
    if ((outer.outer.fragment.getActivity() == null) || (outer.outer.fragment.getActivity().isFinishing())) {
      return;
    }

    // The flag is passed false on both branches, before the URL is checked.
    HomeMettingPlaceFragment.setHasImage(outer.outer.fragment, false);
    if (TextUtils.isEmpty(outer.itemTable.item_img_list.get(0).img)) {
      if ((outer.outer.fragment.myProgressDialog != null) && (outer.outer.fragment.myProgressDialog.isShowing()))
        outer.outer.fragment.myProgressDialog.dismiss();
      ToastView.showMessage(outer.outer.fragment.getActivity(), "暂无图片");
    } else {
      outer.outer.fragment.picList.add(outer.itemTable.item_img_list.get(0).img);
      outer.outer.fragment.picIdList.add(outer.itemTable.item_img_list.get(0).id);
      // As elsewhere, picNormalList gets ".jpg" appended when the URL lacks it.
      if (outer.itemTable.item_img_list.get(0).img.contains(".jpg"))
        outer.outer.fragment.picNormalList.add(outer.itemTable.item_img_list.get(0).img);
      else
        outer.outer.fragment.picNormalList.add(outer.itemTable.item_img_list.get(0).img + ".jpg");
      // This loads index 0 of the shared list. That is the URL added just above only when
      // picList was empty on entry.
      Glide.with(outer.outer.fragment.getActivity()).load((String)outer.outer.fragment.picList.get(0)).asBitmap().into(new ShareTextBitmapTarget(this));
    }
  }
}
