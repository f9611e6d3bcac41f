/*
 * Handles a successful API response by sharing one item picture taken from img5 rather than
 * item_img_list. The URL and the item's own id are appended to the fragment's shared picture
 * lists, and Glide loads the URL for ShareSingleBitmapTarget to draw on and share.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class ItemImageSuccessListener
  implements ApiClient.OnSuccessListener
{
  final ShareItemCallback outer;
  final String desc;

  ItemImageSuccessListener(ShareItemCallback outer, String desc)
  {
    this.outer = outer;
    this.desc = desc;
  }

  public void callback(JSONObject jsonObject) {
    if ((outer.outer.fragment.getActivity() == null) || (outer.outer.fragment.getActivity().isFinishing()))
      return;
    String s = outer.itemTable.img5;
    // A null or empty img5 ends the flow here: the progress dialog is dismissed and a toast is
    // shown, with no list changes.
    if (TextUtils.isEmpty(s)) {
      if ((outer.outer.fragment.myProgressDialog != null) && (outer.outer.fragment.myProgressDialog.isShowing()))
        outer.outer.fragment.myProgressDialog.dismiss();
      ToastView.showMessage(outer.outer.fragment.getActivity(), "图片为空");
    } else {
      HomeMettingPlaceFragment.setHasImage(outer.outer.fragment, false);
      outer.outer.fragment.picList.add(s);
      outer.outer.fragment.picIdList.add(outer.itemTable.id);
      // picList, picIdList and picNormalList each grow by one entry. picNormalList gets ".jpg"
      // appended when it is absent, e.g. "a/b.png" becomes "a/b.png.jpg".
      if (s.contains(".jpg"))
        outer.outer.fragment.picNormalList.add(s);
      else
        outer.outer.fragment.picNormalList.add(s + ".jpg");
      // Loads s directly rather than picList's first entry, so earlier picList entries do not
      // change which bitmap is drawn.
      Glide.with(outer.outer.fragment.getActivity()).load(s).asBitmap().into(new ShareSingleBitmapTarget(this));
    }
  }
}
