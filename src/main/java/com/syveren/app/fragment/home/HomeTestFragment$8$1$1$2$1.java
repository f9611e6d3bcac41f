package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Runs once Glide has decoded the single image. It builds the share bitmap, stores it, then calls
 * shareMsg.
 */
class HomeTestFragment$8$1$1$2$1 extends SimpleTarget<Bitmap> {

    final HomeTestFragment$8$1$1$2 this$4;

    HomeTestFragment$8$1$1$2$1(HomeTestFragment$8$1$1$2 this$4) {
        this.this$4 = this$4;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap test = HomeTestFragment.access$1300(this.this$4.this$3.this$2.this$1.this$0, resource, HomeTestFragment.access$600(this.this$4.this$3.this$2.this$1.this$0), 30);
        // The bitmap is added before shareMsg is called, so it is already in the access$800 list
        // when sharing starts.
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
