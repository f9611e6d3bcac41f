/*
 * Runs when a Boolean result arrives. On true it rebuilds the fragment's shared picture lists from
 * every item with a non-empty img, shows progress, and starts one
 * HomeAdMettingPlaceFragment$20$1$1$1 thread per collected picture. On false it opens settings
 * through TakePhotoDialog.openSetting. The lists live on the fragment, so the threads read the
 * same bitmapArrayList this method has just filled.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.table.ItemTable;

import rx.functions.Action1;

class HomeAdMettingPlaceFragment$20$1$1 implements Action1<Boolean>{
    
            final  HomeAdMettingPlaceFragment$20$1 shareListener;

        HomeAdMettingPlaceFragment$20$1$1(  HomeAdMettingPlaceFragment$20$1 shareListener) {
            this.shareListener = shareListener;
        }

        
    @Override
                        public void call( Boolean aBoolean) {
        if(aBoolean){
                    // The new dialog replaces whatever myProgressDialog held before.
                    shareListener.confirmListener.fragment.myProgressDialog = new MyProgressDialog(shareListener.confirmListener.fragment.getActivity(), "加载中");
                    shareListener.confirmListener.fragment.myProgressDialog.show();

                        // All four lists are fragment fields reused across runs, so they are
                        // emptied first; otherwise entries from an earlier save would remain and
                        // extra threads would start for them.
                        HomeAdMettingPlaceFragment.getResultBitmaps(shareListener.confirmListener.fragment).clear();
                    shareListener.confirmListener.fragment.bitmapArrayList.clear();
            shareListener.confirmListener.fragment.picList.clear();
            shareListener.confirmListener.fragment.picIdList.clear();
                for (int i = 0; i < shareListener.allItemList.size(); i++) {
                        if (!TextUtils.isEmpty(((ItemTable) shareListener.allItemList.get(i)).img)) {
                                // img and id are added together, so index i of bitmapArrayList and
                                // index i of picIdList refer to the same item. Items with a null
                                // or empty img are skipped in both lists.
                                shareListener.confirmListener.fragment.bitmapArrayList.add(((ItemTable) shareListener.allItemList.get(i)).img);
                                shareListener.confirmListener.fragment.picIdList.add(((ItemTable) shareListener.allItemList.get(i)).id);
                        }
        }

                    // file names without an extension get ".jpg"
                    for(int m =0;m<shareListener.confirmListener.fragment.bitmapArrayList.size();m++){

            // The test is contains, not endsWith: "p/1.jpg" is copied as is, while "p/1.png"
            // becomes "p/1.png.jpg".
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

                    // The threads run in parallel with no ordering between them. Each one gets its
                    // own k because the index is copied into the Runnable's final field.
                    for ( int k = 0; k<shareListener.confirmListener.fragment.bitmapArrayList.size();k++){
                                    new Thread(new HomeAdMettingPlaceFragment$20$1$1$1( this, k)).start();
        }
                }else {

                    TakePhotoDialog.openSetting(shareListener.confirmListener.fragment.getActivity(), "读写");
        }
                            }
    }
