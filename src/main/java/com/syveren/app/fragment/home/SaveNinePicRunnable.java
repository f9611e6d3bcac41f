package com.syveren.app.fragment.home;

/**
 * Runs getSaveNinePicBitmap for entry k of the fragment's bitmapArrayList. Any exception is
 * logged.
 */
class SaveNinePicRunnable
  implements Runnable
{
  final NinePicCallback outer;
  final int k;

  SaveNinePicRunnable(NinePicCallback outer, int k)
  {
    this.outer = outer;
    this.k = k;
  }

  public void run() {
    try { outer.outer.outer.fragment.getSaveNinePicBitmap(outer.outer.allItemList, outer.outer.outer.fragment.bitmapArrayList, (String)outer.outer.outer.fragment.bitmapArrayList.get(k));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
