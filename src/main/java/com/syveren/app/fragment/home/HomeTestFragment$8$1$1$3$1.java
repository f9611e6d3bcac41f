/*
 * Glide target that builds a captioned share image. The loaded bitmap is resized, and
 * createTextImage draws the description and total share price onto it. The result goes into
 * resultBitmaps, and shareMsg is called with the lists the enclosing callback prepared. A failed
 * load only closes the progress dialog.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.tframework.utils.Utils;

class HomeTestFragment$8$1$1$3$1 extends SimpleTarget<Bitmap> {

    final HomeTestFragment$8$1$1$3 outer;

    HomeTestFragment$8$1$1$3$1(HomeTestFragment$8$1$1$3 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Both size arguments are half the window width using integer division: a 1080-pixel-wide
        // window gives 540 and 540, and a 1081-pixel one also gives 540.
        Bitmap bitmap = HomeTestFragment.getNewSizeBitmap(resource, Utils.getWindowWidth(this.outer.outer.outer.outer.fragment.getActivity()) / 2, Utils.getWindowWidth(this.outer.outer.outer.outer.fragment.getActivity()) / 2);
        // Width and height come from the resized bitmap, so the text image follows whatever size
        // getNewSizeBitmap actually returned.
        Bitmap test = this.outer.outer.outer.outer.fragment.createTextImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), 16, this.outer.desc, HomeTestFragment.getShareTotalPrice(this.outer.outer.outer.outer.fragment));
        HomeTestFragment.getResultBitmaps(this.outer.outer.outer.outer.fragment).add(test);
        this.outer.outer.outer.outer.fragment.shareMsg(HomeTestFragment.isMultiPic(this.outer.outer.outer.outer.fragment), "分享", "分享的标题", this.outer.desc, HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment), this.outer.outer.outer.outer.fragment.bitmapArrayList, this.outer.outer.outer.outer.fragment.picList);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (this.outer.outer.outer.outer.fragment.myProgressDialog != null && this.outer.outer.outer.outer.fragment.myProgressDialog.isShowing()) {
            this.outer.outer.outer.outer.fragment.myProgressDialog.dismiss();
        }
    }
}
