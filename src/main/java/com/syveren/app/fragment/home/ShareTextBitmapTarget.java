/*
 * Receives the bitmap Glide loads for FirstImageSuccessListener and resizes it to half the window
 * width on both sides. createTextImage then draws desc on it at size 16 in the fragment's paint
 * colour. The result is stored and shareMsg is called with the fragment's three picture lists.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.tframework.utils.Utils;

class ShareTextBitmapTarget extends SimpleTarget<Bitmap>
{
  final FirstImageSuccessListener outer;

  ShareTextBitmapTarget(FirstImageSuccessListener outer)
  {
    this.outer = outer;
  }

  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
  {
    // Both requested sides are half the window width, so a 1080-pixel-wide window asks for 540 by
    // 540.
    Bitmap bitmap = HomeMettingPlaceFragment.getNewSizeBitmap(resource, Utils.getWindowWidth(outer.outer.outer.fragment.getActivity()) / 2, Utils.getWindowWidth(outer.outer.outer.fragment.getActivity()) / 2);
    Bitmap test = outer.outer.outer.fragment.createTextImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), 16, outer.desc, HomeMettingPlaceFragment.getPaintColor(outer.outer.outer.fragment));
    HomeMettingPlaceFragment.getBitmapResultList(outer.outer.outer.fragment).add(test);
    outer.outer.outer.fragment.shareMsg(HomeMettingPlaceFragment.getShareContext(outer.outer.outer.fragment), "分享", "分享的标题", outer.desc, outer.outer.outer.fragment.picList, outer.outer.outer.fragment.picNormalList, outer.outer.outer.fragment.picIdList);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    if (outer.outer.outer.fragment.myProgressDialog != null && outer.outer.outer.fragment.myProgressDialog.isShowing()) {
      outer.outer.outer.fragment.myProgressDialog.dismiss();
    }
  }
}
