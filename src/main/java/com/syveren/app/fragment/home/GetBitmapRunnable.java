package com.syveren.app.fragment.home;

/**
 * Calls getBitmap for entry k of bitmapArrayList with desc. Any exception is silently dropped.
 */
class GetBitmapRunnable
  implements Runnable
{
  final BulkImageSuccessListener outer;
  final int k;

  GetBitmapRunnable(BulkImageSuccessListener outer, int k)
  {
    this.outer = outer;
    this.k = k;
  }

  public void run() {
    try { outer.outer.outer.fragment.getBitmap(outer.outer.outer.fragment.bitmapArrayList, (String)outer.outer.outer.fragment.bitmapArrayList.get(k), outer.desc);
    }
    catch (Exception e) { }
  }
}
