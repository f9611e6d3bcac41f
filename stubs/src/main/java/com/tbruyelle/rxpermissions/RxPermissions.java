// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, RxJava 1 API): asks Android
// for runtime permissions. request(...) returns an Observable that emits once, on the main thread,
// whether every permission asked for is granted, and never errors. Permissions already granted
// answer at once; otherwise a headless support Fragment added to the screen asks for them and
// relays the answer. A Context with no screen to ask from answers with what is granted already.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (isGranted(permissions) || Build.VERSION.SDK_INT < 23) {
                    deliver(subscriber, isGranted(permissions));
                    return;
                }
                FragmentActivity activity = findActivity(mContext);
                if (activity == null || activity.isFinishing()) {
                    deliver(subscriber, false);
                    return;
                }
                try {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
                    if (fragment == null) {
                        fragment = new PermissionsFragment();
                        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                    }
                    fragment.ask(permissions, subscriber);
                } catch (IllegalStateException e) {
                    deliver(subscriber, false);
                }
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void deliver(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    /** Headless fragment that asks for permissions and hands each answer to its subscriber. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Subscriber<? super Boolean>> mPending = new SparseArray<>();
        private int mNextCode = 1;

        void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int requestCode = mNextCode;
            mNextCode = mNextCode % 255 + 1;
            mPending.put(requestCode, subscriber);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = mPending.get(requestCode);
            if (subscriber == null) {
                return;
            }
            mPending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            deliver(subscriber, granted);
        }
    }
}
