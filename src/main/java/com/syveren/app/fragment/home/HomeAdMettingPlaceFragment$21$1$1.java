/*
 * Follows the same flow as the single-picture callback but builds from each item's img5. On true
 * it shows progress, refills the fragment's shared picture lists, and starts one
 * HomeAdMettingPlaceFragment$21$1$1$1 thread per collected picture, each calling
 * getSaveNinePicBitmap. On false it opens settings through TakePhotoDialog.openSetting.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.table.ItemTable;

import rx.functions.Action1;

class HomeAdMettingPlaceFragment$21$1$1 implements Action1<Boolean>{
    
            final  HomeAdMettingPlaceFragment$21$1 shareListener;

        HomeAdMettingPlaceFragment$21$1$1(  HomeAdMettingPlaceFragment$21$1 shareListener) {
            this.shareListener = shareListener;
        }

        
    @Override
                        public void call( Boolean aBoolean) {
        if(aBoolean){
                    // The new dialog replaces the previous myProgressDialog reference.
                    shareListener.confirmListener.fragment.myProgressDialog = new MyProgressDialog(shareListener.confirmListener.fragment.getActivity(), "加载中");
                    shareListener.confirmListener.fragment.myProgressDialog.show();

                        // The lists are fragment fields shared with the threads and with earlier
                        // runs, so they are cleared before refilling. Only img5 values are added
                        // below, so picIdList stays empty after this call.
                        HomeAdMettingPlaceFragment.getResultBitmaps(shareListener.confirmListener.fragment).clear();
                    shareListener.confirmListener.fragment.bitmapArrayList.clear();
            shareListener.confirmListener.fragment.picList.clear();
            shareListener.confirmListener.fragment.picIdList.clear();
                for (int i = 0; i < shareListener.allItemList.size(); i++) {
                        // Items with a null or empty img5 are skipped, so the picture count can be
                        // smaller than allItemList.size(). For example, three items with one blank
                        // img5 give two pictures and two threads.
                        if (!TextUtils.isEmpty(((ItemTable) shareListener.allItemList.get(i)).img5)) {
                                shareListener.confirmListener.fragment.bitmapArrayList.add(((ItemTable) shareListener.allItemList.get(i)).img5);
                        }
        }
                    // file names without an extension get ".jpg"
                    for(int m =0;m<shareListener.confirmListener.fragment.bitmapArrayList.size();m++){

            // Any entry not containing ".jpg" gets it appended: "n/2.png" becomes "n/2.png.jpg" in
            // picList, while bitmapArrayList keeps the original.
            if(((String) shareListener.confirmListener.fragment.bitmapArrayList.get(m)).contains(".jpg")){
                                shareListener.confirmListener.fragment.picList.add(shareListener.confirmListener.fragment.bitmapArrayList.get(m));
            }else{
                                shareListener.confirmListener.fragment.picList.add((String) shareListener.confirmListener.fragment.bitmapArrayList.get(m)+".jpg");

            }

        }

        // The save progress dialog is shown only when there is one.
        if(HomeAdMettingPlaceFragment.getPicDownUpdateProgressDialog(shareListener.confirmListener.fragment) != null){
                    HomeAdMettingPlaceFragment.getPicDownUpdateProgressDialog(shareListener.confirmListener.fragment).show();
        }

                    for ( int k = 0; k<shareListener.confirmListener.fragment.bitmapArrayList.size();k++){
                                    // Each thread gets its own copy of k through the Runnable's
                                    // final field, and the threads finish in no set order.
                                    new Thread(new HomeAdMettingPlaceFragment$21$1$1$1( this, k)).start();
        }
                }else {

                    TakePhotoDialog.openSetting(shareListener.confirmListener.fragment.getActivity(), "读写");
        }
                            }
    }
