/*
 * Handles one picture of the nine-picture save. It keeps its index k into fragment.bitmapArrayList
 * and, on its own thread, passes that entry with the full item list and picture list to
 * getSaveNinePicBitmap.
 */
package com.syveren.app.fragment.home;

import android.util.Log;

class HomeAdMettingPlaceFragment$21$1$1$1 implements Runnable{
    
            final  HomeAdMettingPlaceFragment$21$1$1 permissionCallback;
        final  int k;

        HomeAdMettingPlaceFragment$21$1$1$1(  HomeAdMettingPlaceFragment$21$1$1 permissionCallback,int k) {
            this.permissionCallback = permissionCallback;
        this.k = k;
        }

        
    @Override
        public void run() {
                //加载图片
                        try {
                                permissionCallback.shareListener.confirmListener.fragment.getSaveNinePicBitmap(permissionCallback.shareListener.allItemList, permissionCallback.shareListener.confirmListener.fragment.bitmapArrayList, (String) permissionCallback.shareListener.confirmListener.fragment.bitmapArrayList.get(k));
                        }catch (Exception e){
                                // Failures are logged with the picture's index and then swallowed,
                                // so the threads for the other pictures carry on.
                                Log.e("HomeAdMettingPlace", "Failed to load picture " + k, e);
                            }

                            }
    }
