/*
 * Tracks the current connection type and notifies listeners only when it differs from the last one
 * seen. The first added listener registers the connectivity receiver with the application context,
 * after recording the type at that moment; the last removed listener unregisters it. Each
 * broadcast recomputes the type and swaps it under the instance lock. It then calls every listener
 * outside the lock with the old and new values.
 */
package com.tencent.easyearn.common.logic.networkobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcast and tells each listener the previous and the current network
 * type (OnNetworkStatusListener.TYPE_NONE / TYPE_MOBILE / TYPE_WIFI) whenever the type changes.
 * The receiver is registered with the application context while at least one listener is added.
 */
public class NetworkObserver {
    private static volatile NetworkObserver sInstance;

    /**
     * Copy-on-write, so update can iterate without the lock while listeners are added or removed;
     * addListener keeps duplicates and nulls out.
     */
    private final List<OnNetworkStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private int mCurrentType = OnNetworkStatusListener.TYPE_NONE;
    /**
     * True while mReceiver is registered; prevents a second registration and an unregister call
     * when nothing is registered.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                update(context);
            }
        }
    };

    public static NetworkObserver getInstance() {
        if (sInstance == null) {
            synchronized (NetworkObserver.class) {
                if (sInstance == null) {
                    sInstance = new NetworkObserver();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addListener(OnNetworkStatusListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        Context context = ContextHolder.getAppContext();
        // Without an application context the listener is still kept, and registration is tried
        // again on the next add.
        if (!mRegistered && context != null) {
            // Seeding the type before registering means a broadcast that reports an unchanged type
            // produces no callback.
            mCurrentType = typeOf(context);
            context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public synchronized void removeListener(OnNetworkStatusListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRegistered) {
            Context context = ContextHolder.getAppContext();
            if (context != null) {
                context.unregisterReceiver(mReceiver);
            }
            mRegistered = false;
        }
    }

    private void update(Context context) {
        int prev;
        int curr = typeOf(context);
        synchronized (this) {
            // Compare and update under the lock so two broadcasts cannot both report the same
            // change; listeners are called after the lock is released.
            prev = mCurrentType;
            if (prev == curr) {
                return;
            }
            mCurrentType = curr;
        }
        for (OnNetworkStatusListener l : mListeners) {
            l.onChange(prev, curr);
        }
    }

    private static int typeOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return OnNetworkStatusListener.TYPE_NONE;
        }
        // Any connected network other than Wi-Fi, such as Ethernet, counts as TYPE_MOBILE; a
        // missing service or no connected active network gives TYPE_NONE.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? OnNetworkStatusListener.TYPE_WIFI : OnNetworkStatusListener.TYPE_MOBILE;
    }
}
