/*
 * Receives the bitmap Glide loads for ItemImageSuccessListener. It passes the bitmap to
 * makePriceBitmap with the fragment's paint colour and 30, keeps the result in the fragment's
 * bitmap result list, then calls shareMsg with desc and the three picture lists.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ShareSingleBitmapTarget extends SimpleTarget<Bitmap>
{
  final ItemImageSuccessListener outer;

  ShareSingleBitmapTarget(ItemImageSuccessListener outer)
  {
    this.outer = outer;
  }

  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
    Bitmap test = HomeMettingPlaceFragment.makePriceBitmap(outer.outer.outer.fragment, resource, HomeMettingPlaceFragment.getPaintColor(outer.outer.outer.fragment), 30);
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
