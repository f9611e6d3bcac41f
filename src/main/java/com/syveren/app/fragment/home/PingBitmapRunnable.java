package com.syveren.app.fragment.home;

/**
 * Calls getPingBitmap for entry k of picList with the listener's desc and itemId. Any
 * exception is logged.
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
    try { outer.outer.outer.fragment.getPingBitmap(outer.outer.outer.fragment.picList, (String)outer.outer.outer.fragment.picList.get(k), outer.desc, outer.itemId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
