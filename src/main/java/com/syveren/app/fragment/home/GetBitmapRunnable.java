package com.syveren.app.fragment.home;

/**
 * Calls getBitmap for entry k of picList with desc. Any exception is logged.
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
    try { outer.outer.outer.fragment.getBitmap(outer.outer.outer.fragment.picList, (String)outer.outer.outer.fragment.picList.get(k), outer.desc);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
