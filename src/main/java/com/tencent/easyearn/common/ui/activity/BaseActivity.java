/*
 * A FragmentActivity base that registers each screen with ActivityHelper, plus a do-nothing Rx
 * subscriber for its calls.
 */
package com.tencent.easyearn.common.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import rx.Subscriber;

/**
 * Base of the app's screens: a lifecycle-aware activity (fragments, view models, lifecycleScope)
 * that ActivityHelper follows.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracked before super.onCreate, so the lifecycle callbacks are already registered when
        // this activity's creation is reported.
        ActivityHelper.track(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Subscriber for the screens' Rx calls whose callbacks all default to doing nothing, so a
     * screen overrides only what it needs (and may call super); an error is logged instead of
     * reaching RxJava's "onError not implemented" crash.
     */
    public static class BaseSafeSubscriber<T> extends Subscriber<T> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A null error is ignored instead of being dereferenced.
            if (e != null) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNext(T t) {
        }
    }
}
