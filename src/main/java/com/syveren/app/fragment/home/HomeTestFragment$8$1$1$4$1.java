package com.syveren.app.fragment.home;

/**
 * Background task for one index k. It passes the whole urlList, its k-th URL, the
 * description and the item id to getPingBitmap.
 */
class HomeTestFragment$8$1$1$4$1 implements Runnable {

    final HomeTestFragment$8$1$1$4 outer;
    final int k;

    HomeTestFragment$8$1$1$4$1(HomeTestFragment$8$1$1$4 outer, int i) {
        this.outer = outer;
        this.k = i;
    }

    @Override
    public void run() {
        try {
            this.outer.outer.outer.outer.fragment.getPingBitmap(HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment), HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment).get(this.k), this.outer.desc, this.outer.itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
