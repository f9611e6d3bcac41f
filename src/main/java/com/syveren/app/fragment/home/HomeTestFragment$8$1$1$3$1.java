package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.tframework.utils.Utils;

/**
 * Glide target for the first image. It scales the image to half the window width in both
 * dimensions, draws the description on it, then shares.
 */
class HomeTestFragment$8$1$1$3$1 extends SimpleTarget<Bitmap> {

    final HomeTestFragment$8$1$1$3 this$4;

    HomeTestFragment$8$1$1$3$1(HomeTestFragment$8$1$1$3 this$4) {
        this.this$4 = this$4;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // For example, a window 1080 pixels wide gives a 540 x 540 target.
        Bitmap bitmap = HomeTestFragment.getNewSizeBitmap(resource, Utils.getWindowWidth(this.this$4.this$3.this$2.this$1.this$0.getActivity()) / 2, Utils.getWindowWidth(this.this$4.this$3.this$2.this$1.this$0.getActivity()) / 2);
        // createTextImage receives the scaled bitmap's own width and height and a text size of 16.
        Bitmap test = this.this$4.this$3.this$2.this$1.this$0.createTextImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), 16, this.this$4.val$desc, HomeTestFragment.access$600(this.this$4.this$3.this$2.this$1.this$0));
        HomeTestFragment.access$800(this.this$4.this$3.this$2.this$1.this$0).add(test);
        this.this$4.this$3.this$2.this$1.this$0.shareMsg(HomeTestFragment.access$1200(this.this$4.this$3.this$2.this$1.this$0), "分享", "分享的标题", this.this$4.val$desc, HomeTestFragment.access$900(this.this$4.this$3.this$2.this$1.this$0), this.this$4.this$3.this$2.this$1.this$0.bitmapArrayList, this.this$4.this$3.this$2.this$1.this$0.picList);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (this.this$4.this$3.this$2.this$1.this$0.myProgressDialog != null && this.this$4.this$3.this$2.this$1.this$0.myProgressDialog.isShowing()) {
            this.this$4.this$3.this$2.this$1.this$0.myProgressDialog.dismiss();
        }
    }
}
