/*
 * On a successful API response, copies the item's image URLs and ids from the ShareItemListener's
 * item table into the fragment's bitmapArrayList and picIdList and builds matching .jpg names in
 * picList. It then starts one background thread per URL, and each thread hands the whole list, its
 * URL, the description and the item id to the fragment's getPingBitmap. The three fragment lists
 * are shared state that this callback only appends to, and the multi-picture flag is set before
 * any thread starts.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

class AllImagesCallback implements ApiClient.OnSuccessListener
{
    final String desc;
    final String itemId;
    final ShareItemListener parent;

    AllImagesCallback( ShareItemListener parent,String desc,String itemId ) {
        this.parent = parent;
        this.desc = desc;
        this.itemId = itemId;
    }

    public void callback( JSONObject object )
    {
        // All work is skipped when the fragment is detached or its activity is finishing, so
        // nothing is appended to the lists after the screen goes away.
        if ( (parent.outer.fragment.getActivity() != null) && (!this.parent.outer.fragment.getActivity().isFinishing()) ) {
            // An empty image list marks the share as single-picture, and one or more images mark
            // it as multi-picture.
            if ( parent.itemTable.item_img_list.size() <= 0 ) {
                HomeAdMettingPlaceFragment.setMultiPic( parent.outer.fragment, false );
            } else {
                HomeAdMettingPlaceFragment.setMultiPic( parent.outer.fragment, true );
            }
            // With nine or more images only the first eight are taken
            if ( parent.itemTable.item_img_list.size() >= 9 ) {
                for ( int i = 0; i < 8; i++ )
                {
                     // An entry with an empty img adds neither its URL nor its id, so each newly
                     // added URL keeps its id at the same relative position in picIdList.
                     if ( !TextUtils.isEmpty( parent.itemTable.item_img_list.get( i ).img ) ) {
                         parent.outer.fragment.bitmapArrayList.add( parent.itemTable.item_img_list.get( i ).img );
                         parent.outer.fragment.picIdList.add( this.parent.itemTable.item_img_list.get( i ).id );
                     }
                }
            } else {
                for ( int i = 0; i < parent.itemTable.item_img_list.size(); i++ ) {
                    if ( !TextUtils.isEmpty( this.parent.itemTable.item_img_list.get( i ).img ) ) {
                        parent.outer.fragment.bitmapArrayList.add( parent.itemTable.item_img_list.get( i ).img );
                        parent.outer.fragment.picIdList.add( this.parent.itemTable.item_img_list.get( i ).id );
                    }
                }
            }

            for (int m = 0; m < parent.outer.fragment.bitmapArrayList.size(); m++ ) {
               // A URL that already contains .jpg is kept as it is, and any other URL gets .jpg
               // appended, so .../a.png becomes .../a.png.jpg.
               if ( ( (String) parent.outer.fragment.bitmapArrayList.get( m ) ).contains( ".jpg" ) ) {
                   parent.outer.fragment.picList.add( parent.outer.fragment.bitmapArrayList.get( m ) );
               } else {
                   parent.outer.fragment.picList.add( (String) parent.outer.fragment.bitmapArrayList.get( m ) + ".jpg" );
               }
            }
            for (int m = 0; m < parent.outer.fragment.bitmapArrayList.size(); m++ ) {
                 // k copies the loop index because the anonymous Runnable can only capture a final
                 // local, and each thread needs its own index.
                 final int k = m;
                 // The threads start without waiting and finish in any order. Anything thrown
                 // inside is logged, and a failed image is simply absent.
                 new Thread( new Runnable() {
                    public void run() {
                         try {
                            parent.outer.fragment.getPingBitmap( parent.outer.fragment.bitmapArrayList, (String) parent.outer.fragment.bitmapArrayList.get(k), desc, itemId );
                         } catch ( Exception e ) {
                             e.printStackTrace();
                         }
                    }
                 }).start();
            }
        }
    }

}
