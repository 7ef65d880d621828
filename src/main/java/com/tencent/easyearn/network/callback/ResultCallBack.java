/*
 * Moves result reporting from any thread to the main thread. notifySuccess and notifyFailure post
 * a message to a Handler on the context's main looper, and that Handler calls the subclass's
 * onSuccess or onFailure. The context is held weakly, so a pending request does not keep it alive.
 * Results are dropped once the context is collected or, for an Activity, once it is finishing.
 * onStart is not called here; code that uses the handler interface invokes it.
 */
package com.tencent.easyearn.network.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.easyearn.network.resulthandle.ResultHandler;
import com.tencent.easyearn.network.resulthandle.ResultNotifier;

import java.lang.ref.WeakReference;

/**
 * @desc 更新UI的Handler，在主线程回调请求结果
 */
public abstract class ResultCallBack<T> implements ResultHandler<T>,
        ResultNotifier<T> {

    protected Handler mHandler = null;
    private WeakReference<Context> mContextRef = null;

    private static final int MESSAGE_SUCCESS = 5271;
    private static final int MESSAGE_FAILURE = 5272;

    private ResultCallBack() {

    }

    public ResultCallBack(Context context) {
        mContextRef = new WeakReference<>(context);
        // Bound to the context's main looper, so onSuccess and onFailure run on the UI thread
        // whichever thread sent the notification.
        mHandler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (mContextRef != null) {
                    Context context = mContextRef.get();
                    if (context == null) {
                        return;
                    }
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }
                switch (msg.what) {
                    case MESSAGE_SUCCESS: {
                        // The result is unwrapped with an unchecked cast; T is erased, so no type
                        // check happens at this point.
                        Object[] obj = (Object[]) msg.obj;
                        ResultCallBack.this.onSuccess((T) obj[0]);
                        break;
                    }
                    case MESSAGE_FAILURE: {
                        Object[] obj = (Object[]) msg.obj;
                        // The error code was boxed into the Object array by notifyFailure and is
                        // unboxed here by the int cast.
                        ResultCallBack.this.onFailure((int) obj[0],
                                (String) obj[1]);
                        break;
                    }

                }
            }

        };
    }

    @Override
    public final void notifySuccess(T object) {
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_SUCCESS,
                new Object[]{object}));
    }

    @Override
    public final void notifyFailure(final int errorNo, final String message) {
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_FAILURE,
                new Object[]{errorNo, message}));
    }


}
