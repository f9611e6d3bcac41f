/*
 * Handles one picture of the single-picture save. Each instance carries its index k into
 * fragment.bitmapArrayList and, on its own thread, passes that entry with the full item list and
 * picture list to getSaveSinglePicBitmap.
 */
package com.syveren.app.fragment.home;

class HomeAdMettingPlaceFragment$20$1$1$1 implements Runnable{
    
            final  HomeAdMettingPlaceFragment$20$1$1 permissionCallback;
        final  int k;

        HomeAdMettingPlaceFragment$20$1$1$1(  HomeAdMettingPlaceFragment$20$1$1 permissionCallback,int k) {
            this.permissionCallback = permissionCallback;
        this.k = k;
        }

        
    @Override
        public void run() {
                //加载图片
                        try {
                                permissionCallback.shareListener.confirmListener.fragment.getSaveSinglePicBitmap(permissionCallback.shareListener.allItemList, permissionCallback.shareListener.confirmListener.fragment.bitmapArrayList, (String) permissionCallback.shareListener.confirmListener.fragment.bitmapArrayList.get(k));
                        }catch (Exception e){
                                // The exception is printed and swallowed, so one failed picture
                                // does not stop the threads started for the others.
                                e.printStackTrace();
                            }

                            }
    }
