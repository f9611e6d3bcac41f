package com.syveren.app.fragment.home;

/**
 * Background task for index k. It passes the urlList, its k-th URL and the description to
 * getBitmap.
 */
class HomeTestFragment$8$1$1$5$1 implements Runnable {

    final HomeTestFragment$8$1$1$5 outer;
    final int k;

    HomeTestFragment$8$1$1$5$1(HomeTestFragment$8$1$1$5 outer, int i) {
        this.outer = outer;
        this.k = i;
    }

    @Override
    public void run() {
        try {
            this.outer.outer.outer.outer.fragment.getBitmap(HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment), HomeTestFragment.getUrlList(this.outer.outer.outer.outer.fragment).get(this.k), this.outer.desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
