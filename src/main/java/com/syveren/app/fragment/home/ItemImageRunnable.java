package com.syveren.app.fragment.home;

/**
 * Calls getBitmap for entry k of the fragment's bitmapArrayList with the listener's desc. Any
 * exception is logged.
 */
class ItemImageRunnable implements Runnable {

    final ItemImageListener listener;
    final int k;

    ItemImageRunnable(ItemImageListener listener, int k) {
        this.listener = listener;
        this.k = k;
    }

    @Override
    public void run() {
        HomeAdMettingPlaceFragment fragment = listener.loadTask.timerTask.fragment;
        try {
            fragment.getBitmap(fragment.bitmapArrayList, (String) fragment.bitmapArrayList.get(k), listener.desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
