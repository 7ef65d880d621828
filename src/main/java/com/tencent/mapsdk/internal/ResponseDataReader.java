/*
 * When the response is available, reads the whole body stream into response.data; in every case it
 * then closes the stream and sets it to null.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.net.NetResponse;
import com.tencent.map.tools.net.NetUtil;
import com.tencent.map.tools.net.processor.ResponseProcessor;

import java.io.Closeable;
import java.io.IOException;

public class ResponseDataReader implements ResponseProcessor {

    @Override
    public void onResponse(NetResponse response) {
        try {
            if (response.available()) {
                response.data = NetUtil.toBytesThrow(response.dataStream);
            }
        } catch (IOException e) {
            // A read failure is only printed, so data keeps its prior value.
            e.printStackTrace();
        } finally {
            StreamUtil.safeClose((Closeable) response.dataStream);
            // Nulling the field keeps later processors from reading the closed stream.
            response.dataStream = null;
        }
    }
}
