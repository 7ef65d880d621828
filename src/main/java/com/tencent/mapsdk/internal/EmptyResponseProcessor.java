/*
 * Replaces the inherited body reading with a no-op, so responses pass through untouched.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.net.NetResponse;

/**
 * 丢弃最终响应结果
 */
public final class EmptyResponseProcessor extends ResponseDataReader {
    @Override
    public final void onResponse(NetResponse response) {
    }
}
