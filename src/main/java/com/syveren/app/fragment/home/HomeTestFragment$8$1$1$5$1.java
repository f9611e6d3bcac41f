package com.syveren.app.fragment.home;

/**
 * Background task for index k. It passes the access$900 list, its k-th URL and the description to
 * getBitmap.
 */
class HomeTestFragment$8$1$1$5$1 implements Runnable {

    final HomeTestFragment$8$1$1$5 this$4;
    final int val$k;

    HomeTestFragment$8$1$1$5$1(HomeTestFragment$8$1$1$5 this$4, int i) {
        this.this$4 = this$4;
        this.val$k = i;
    }

    @Override
    public void run() {
        try {
            this.this$4.this$3.this$2.this$1.this$0.getBitmap(HomeTestFragment.access$900(this.this$4.this$3.this$2.this$1.this$0), (String) HomeTestFragment.access$900(this.this$4.this$3.this$2.this$1.this$0).get(this.val$k), this.this$4.val$desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
