package com.syveren.app.fragment.home;

import android.util.Log;

/**
 * Runs getSaveSinglePicBitmap for entry k of the fragment's bitmapArrayList. Any exception is
 * logged.
 */
class SaveSinglePicRunnable
  implements Runnable
{
  final SinglePicCallback outer;
  final int k;

  SaveSinglePicRunnable(SinglePicCallback outer, int k)
  {
    this.outer = outer;
    this.k = k;
  }

  public void run() {
    try { outer.outer.outer.fragment.getSaveSinglePicBitmap(outer.outer.allItemList, outer.outer.outer.fragment.bitmapArrayList, (String)outer.outer.outer.fragment.bitmapArrayList.get(k));
    }
    catch (Exception e) {
      Log.e("SaveSinglePicRunnable", "Saving picture " + k + " failed", e);
    }
  }
}
