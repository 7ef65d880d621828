// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, rxjava 1; not served). Written from its
// callers: isGranted(permission) and request(permissions...) -> Observable<Boolean>.
// It asks Android itself: ContextCompat.checkSelfPermission for the current state, and, for
// permissions not yet granted, Activity.requestPermissions through a headless framework Fragment
// that receives onRequestPermissionsResult and emits true only when every permission was granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxPermissions {
    static final String TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Below Android M this asks ContextCompat, so an undeclared permission reads as denied;
     * RxPermissions itself answers true for every permission there.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when all the permissions are (or become) granted, false otherwise. The
     * system dialog is shown only for the ones not granted yet.
     */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
            }
        }
        // An empty permissions list also ends here and emits true; RxPermissions itself throws
        // IllegalArgumentException for an empty list.
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // This stub emits false here, while RxPermissions emits true below M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(false);
        }
        final ReplaySubject<Boolean> subject = ReplaySubject.create();
        final PermissionsFragment fragment = fragment();
        return subject.doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                fragment.request(missing.toArray(new String[0]), subject);
            }
        }).take(1);
    }

    @SuppressWarnings("deprecation")
    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    /** Headless fragment that owns the permission request and hands its result to the subject. */
    @SuppressWarnings("deprecation")
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<ReplaySubject<Boolean>> waiting = new ArrayList<>();

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, ReplaySubject<Boolean> subject) {
            waiting.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            List<ReplaySubject<Boolean>> subjects = new ArrayList<>(waiting);
            waiting.clear();
            for (ReplaySubject<Boolean> s : subjects) {
                s.onNext(all);
                s.onCompleted();
            }
        }
    }
}
