/*
 * Runs on each Timer tick, off the main thread: while secondNotAlready is set it advances the
 * fragment's day, hour, minute and second countdown.
 */
package com.syveren.app.fragment.home;

import java.util.TimerTask;

class HomeAdMettingPlaceFragmentTimerTask extends TimerTask {
    final HomeAdMettingPlaceFragment fragment;

    HomeAdMettingPlaceFragmentTimerTask(HomeAdMettingPlaceFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.secondNotAlready) {
            fragment.startCount(fragment.tvDay, fragment.tvHour, fragment.tvMinute, fragment.tvSeconds);
        } else {
            // Once the countdown is done, it stops the timer and refreshes, but only if the
            // activity still exists and is not finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.timerCount.cancel();
                fragment.refreshCurrent();
            }
        }
    }
}
