/*
 * Result callback kind for string responses; adds nothing beyond ResultCallBack.
 */
package com.tencent.easyearn.network.callback;

import android.content.Context;

public abstract class StringResultCallBack<T> extends ResultCallBack<T> {
    public StringResultCallBack(Context mContext) {
        super(mContext);
    }
}
