/*
 * Shows a Toast after swapping the handler inside it for a wrapper that catches
 * WindowManager.BadTokenException while a message is dispatched, and reports it to an optional
 * listener instead of crashing. The static block finds, once and by reflection, the Toast field
 * mTN and the mHandler field of that field's type. Each show call then creates a toast from the
 * application context, hooks it and shows it. If the lookup failed, hook() throws inside its own
 * try, and the toast is shown unhooked as usual.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToast {

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SafeToast() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        show(context, text, duration, null);
    }

    public static void show(Context context, CharSequence text, int duration, BadTokenListener listener) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Must run before show(), because only messages handled after the swap pass through
        // SafeHandler.
        hook(toast, listener);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, resId, duration, null);
    }

    public static void show(Context context, int resId, int duration, BadTokenListener listener) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        hook(toast, listener);
        toast.setDuration(duration);
        toast.setText(context.getString(resId));
        toast.show();
    }

    private static void hook(Toast toast, BadTokenListener listener) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            // SafeHandler uses Handler's no-arg constructor, which binds to the calling thread's
            // Looper. On a thread with no Looper it throws, and the catch below leaves the toast
            // unhooked.
            sField_TN_Handler.set(tn, new SafeHandler(toast, preHandler, listener));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the thread running the handler, with the toast whose message failed.
     */
    public interface BadTokenListener {
        void onBadTokenCaught(Toast toast);
    }

    private static class SafeHandler extends Handler {

        private Toast mToast;
        private Handler mOriginImpl;
        private BadTokenListener mBadTokenListener;

        SafeHandler(Toast toast, Handler handler, BadTokenListener listener) {
            mToast = toast;
            mOriginImpl = handler;
            mBadTokenListener = listener;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatch runs a posted callback or calls handleMessage below, so the
                // original handler's work also runs inside this try.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                if (mBadTokenListener != null) {
                    mBadTokenListener.onBadTokenCaught(mToast);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Passes every message to the handler that was in the toast before the swap.
            mOriginImpl.handleMessage(msg);
        }
    }
}
