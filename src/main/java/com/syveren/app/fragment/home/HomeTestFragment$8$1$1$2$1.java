/*
 * Glide target that finishes a single-image share once the picture has loaded. onResourceReady
 * stamps the fragment's total share price onto the bitmap through makePriceBitmap and appends the
 * result to resultBitmaps. It then calls shareMsg with the urlList, bitmapArrayList and picList
 * that the enclosing callback filled before starting the load. The fragment is reached through
 * four enclosing outer links.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomeTestFragment$8$1$1$2$1 extends SimpleTarget<Bitmap> {

    final HomeTestFragment$8$1$1$2 outer;

    HomeTestFragment$8$1$1$2$1(HomeTestFragment$8$1$1$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap test = HomeTestFragment.makePriceBitmap(this.outer.outer.outer.outer.fragment, resource, HomeTestFragment.getShareTotalPrice(this.outer.outer.outer.outer.fragment), 30);
        // The bitmap is added before shareMsg is called, so it is already in resultBitmaps
        // when sharing starts.
        HomeTestFragment.getResultBitmaps(this.outer.outer.outer.outer.fragment).add(test);
        this.outer.outer.outer.outer.fragment.shareMsg(HomeTestFragment.isMultiPic(this.outer.outer.outer.outer.fragment), "分享", "分享的标题", this.outer.desc, HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment), this.outer.outer.outer.outer.fragment.bitmapArrayList, this.outer.outer.outer.outer.fragment.picList);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load only closes the progress dialog: shareMsg is not called, and the lists
        // filled by the enclosing callback are not cleared here.
        if (this.outer.outer.outer.outer.fragment.myProgressDialog != null && this.outer.outer.outer.outer.fragment.myProgressDialog.isShowing()) {
            this.outer.outer.outer.outer.fragment.myProgressDialog.dismiss();
        }
    }
}
