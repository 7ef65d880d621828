/*
 * Result callback typed for raw byte responses, as JceNetClient uses it.
 */
package com.tencent.easyearn.network.callback;

import android.content.Context;

public abstract class ByteResultCallBack<T>  extends ResultCallBack<T> {
    public ByteResultCallBack(Context mContext) {
        super(mContext);
    }
}
