/*
 * On a successful API response, shares the item's single img5 picture. The URL, the item's own id
 * and a .jpg name are added to the fragment's shared lists, Glide loads the URL as a bitmap, and
 * makePriceBitmap draws onto it. The result is added to the result bitmaps before shareMsg opens
 * the share. An empty img5 ends the flow with a toast and a closed progress dialog.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class SingleImageCallback implements ApiClient.OnSuccessListener
{
    final String desc;
    final ShareItemListener parent;

    SingleImageCallback( ShareItemListener parent, String desc )
    {
        this.parent = parent;
        this.desc = desc;
    }

    public void callback( JSONObject object ) {
        // Nothing happens once the fragment is detached or its activity is finishing.
        if ( ( this.parent.outer.fragment.getActivity() != null ) && ( !this.parent.outer.fragment.getActivity().isFinishing() ) ) {
             String img5 = this.parent.itemTable.img5;
             if ( TextUtils.isEmpty( img5 ) ) {
                  if ( ( this.parent.outer.fragment.myProgressDialog != null ) && ( this.parent.outer.fragment.myProgressDialog.isShowing() ) ) {
                      this.parent.outer.fragment.myProgressDialog.dismiss();
                  }
                  ToastView.showMessage( this.parent.outer.fragment.getActivity(), "图片为空" );
             } else {
                  // The share is marked single-picture before any list is touched, and shareMsg
                  // later reads this flag through isMultiPic.
                  HomeAdMettingPlaceFragment.setMultiPic( this.parent.outer.fragment, false );
                  parent.outer.fragment.bitmapArrayList.add( img5 );
                  // The id comes from the item itself rather than from an image entry, unlike the
                  // callbacks that read item_img_list.
                  parent.outer.fragment.picIdList.add( this.parent.itemTable.id );
                  // A URL without .jpg gets .jpg appended for picList, so .../p.png is stored as
                  // .../p.png.jpg.
                  if ( img5.contains( ".jpg" ) ) {
                       parent.outer.fragment.picList.add( img5 );
                  } else {
                       parent.outer.fragment.picList.add( img5 + ".jpg" );
                  }
                  Glide.with( parent.outer.fragment.getActivity() ).load( img5 ).asBitmap().into( new SimpleTarget<Bitmap>()

                 {
                    public void onResourceReady( Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation )
                    {
                	 // The loaded bitmap is passed to makePriceBitmap at its loaded size, with the
                	 // fragment's text color and 30, and is not first scaled to half the window
                	 // width.
                	 Bitmap test = HomeAdMettingPlaceFragment.makePriceBitmap( parent.outer.fragment, resource, HomeAdMettingPlaceFragment.getTextColor( parent.outer.fragment ), 30 );
                         HomeAdMettingPlaceFragment.getResultBitmaps( parent.outer.fragment ).add( test );
                         parent.outer.fragment.shareMsg( HomeAdMettingPlaceFragment.isMultiPic( parent.outer.fragment ), "分享", "分享的标题", desc, parent.outer.fragment.bitmapArrayList, parent.outer.fragment.picList,  parent.outer.fragment.picIdList );
                    }

                    // A failed load only closes the dialog, and the list entries added above
                    // remain.
                    public void onLoadFailed( Exception e, Drawable errorDrawable ) {
                        if ( ( parent.outer.fragment.myProgressDialog != null ) && ( parent.outer.fragment.myProgressDialog.isShowing() ) ) {
                            parent.outer.fragment.myProgressDialog.dismiss();
                        }
                    }
                  } );
               }
         }
    }

}
