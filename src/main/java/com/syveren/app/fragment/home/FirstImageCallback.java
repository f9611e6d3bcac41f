/*
 * On a successful API response, shares only the item's first image. The image's URL, id and .jpg
 * name go into the fragment's shared lists, Glide loads the URL as a bitmap, and the description
 * is drawn onto a resized copy. The result is added to the fragment's result bitmaps, and shareMsg
 * then opens the share. The share is marked single-picture, and the progress dialog is dismissed
 * on both the empty-image path and the load-failure path.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class FirstImageCallback implements ApiClient.OnSuccessListener
{
    final String desc;
    final ShareItemListener parent;

    FirstImageCallback( ShareItemListener parent, String desc ) {
        this.parent = parent;
        this.desc = desc;
    }

    public void callback( JSONObject object ) {
        if ((this.parent.outer.fragment.getActivity() != null) && (!this.parent.outer.fragment.getActivity().isFinishing())) {
            HomeAdMettingPlaceFragment.setMultiPic( this.parent.outer.fragment, false );
            // Index 0 is read without a size check, so item_img_list must hold at least one entry
            // when this runs. An empty img URL ends the flow with a toast instead of a share.
            if ( TextUtils.isEmpty( this.parent.itemTable.item_img_list.get( 0 ).img ) ) {
                if ( ( this.parent.outer.fragment.myProgressDialog != null ) && ( this.parent.outer.fragment.myProgressDialog.isShowing() ) ) {
                    this.parent.outer.fragment.myProgressDialog.dismiss();
                }
                ToastView.showMessage( this.parent.outer.fragment.getActivity(), "暂无图片" );
            } else {
                this.parent.outer.fragment.bitmapArrayList.add( this.parent.itemTable.item_img_list.get( 0 ).img );
                this.parent.outer.fragment.picIdList.add( this.parent.itemTable.item_img_list.get( 0 ).id );
                // This uses the same naming rule as the multi-image callback: a URL without .jpg
                // gets .jpg appended for picList.
                if ( this.parent.itemTable.item_img_list.get( 0 ).img.contains( ".jpg" ) ) {
                    this.parent.outer.fragment.picList.add( this.parent.itemTable.item_img_list.get( 0 ).img );
                } else {
                    this.parent.outer.fragment.picList.add( this.parent.itemTable.item_img_list.get( 0 ).img + ".jpg" );
                }
                Glide.with( this.parent.outer.fragment.getActivity() ).load( (String) this.parent.outer.fragment.bitmapArrayList.get( 0 ) ).asBitmap().into( new SimpleTarget<Bitmap>()
                {
                    public void onResourceReady( Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation ) {
                        // The bitmap is scaled to a square whose sides are half the window width,
                        // so a 1080-pixel-wide window gives 540 by 540.
                        Bitmap bitmap = HomeAdMettingPlaceFragment.getNewSizeBitmap( resource, Utils.getWindowWidth( parent.outer.fragment.getActivity() ) / 2, Utils.getWindowWidth( parent.outer.fragment.getActivity() ) / 2 );
	                Bitmap test = parent.outer.fragment.createTextImage( bitmap, bitmap.getWidth(), bitmap.getHeight(), 16, desc, HomeAdMettingPlaceFragment.getTextColor( parent.outer.fragment ) );
                        HomeAdMettingPlaceFragment.getResultBitmaps( parent.outer.fragment ).add( test );
                        // shareMsg runs only after the image has loaded, so the text image is
                        // already in the result bitmaps when the share starts.
                        parent.outer.fragment.shareMsg( HomeAdMettingPlaceFragment.isMultiPic( parent.outer.fragment ), "分享", "分享的标题", desc, parent.outer.fragment.bitmapArrayList, parent.outer.fragment.picList, parent.outer.fragment.picIdList );
                    }

                    // On failure only the dialog is closed, and the URL, id and name added above
                    // stay in the shared lists.
                    public void onLoadFailed( Exception e, Drawable errorDrawable ) {
                        if ( ( parent.outer.fragment.myProgressDialog != null ) && ( parent.outer.fragment.myProgressDialog.isShowing() ) ) {
                            parent.outer.fragment.myProgressDialog.dismiss();
                        }
                    }
                });

            }
        }
    }
}
