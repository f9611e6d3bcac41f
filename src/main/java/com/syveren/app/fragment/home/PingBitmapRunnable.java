package com.syveren.app.fragment.home;

/**
 * Calls getPingBitmap for entry k of bitmapArrayList with the listener's desc and itemId. Any
 * exception is silently dropped.
 */
class PingBitmapRunnable
  implements Runnable
{
  final MultiImageSuccessListener outer;
  final int k;

  PingBitmapRunnable(MultiImageSuccessListener outer, int k)
  {
    this.outer = outer;
    this.k = k;
  }

  public void run() {
    try { outer.outer.outer.fragment.getPingBitmap(outer.outer.outer.fragment.bitmapArrayList, (String)outer.outer.outer.fragment.bitmapArrayList.get(k), outer.desc, outer.itemId);
    }
    catch (Exception e) { }
  }
}
