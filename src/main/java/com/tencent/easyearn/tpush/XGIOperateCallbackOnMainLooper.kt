/*
 * Adapts XGIOperateCallback so that subclasses receive results in onSuccess1 and onFail1 on the
 * main thread. The callback is called directly when the SDK is already on that thread; otherwise
 * it is posted through TPushImpl's mainHandler.
 */
package com.tencent.easyearn.tpush

import android.os.Looper
import com.tencent.android.tpush.XGIOperateCallback

/**
 * Runs TPush's callbacks on the main thread,
 *  posting them there when they arrive on another thread.
 */
abstract class XGIOperateCallbackOnMainLooper : XGIOperateCallback {

    override fun onFail(data: Any?, errCode: Int, msg: String?) {
        // Comparing threads avoids a post and its delay when the SDK already calls back on the
        // main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            onFail1(data, errCode, msg)
        } else {
            TPushImpl.mainHandler.post { onFail1(data, errCode, msg) }
        }
    }

    override fun onSuccess(data: Any?, flag: Int) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            onSuccess1(data, flag)
        } else {
            TPushImpl.mainHandler.post { onSuccess1(data, flag) }
        }
    }

    abstract fun onFail1(token: Any?, errorCode: Int, errorMessage: String?)

    abstract fun onSuccess1(token: Any?, flag: Int)
}
