package com.syveren.app.fragment.home;

/**
 * Loads the bitmap for index k of bitmapArrayList on its own thread. Anything thrown is logged.
 */
class GetBitmapTask implements Runnable {

    final ShareFallbackCallback owner;
    final int k;

    GetBitmapTask( ShareFallbackCallback owner1, int pk ) {
         this.owner = owner1;
         this.k = pk;
    }

    public void run() {
         try {
           owner.parent.outer.fragment.getBitmap( owner.parent.outer.fragment.bitmapArrayList, (String) owner.parent.outer.fragment.bitmapArrayList.get( k ), owner.desc );
         } catch ( Exception e ) {
             e.printStackTrace();
         }
    }
}
