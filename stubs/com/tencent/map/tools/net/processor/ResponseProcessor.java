// Stand-in for the Tencent map SDK tools' ResponseProcessor: a step a response passes after it arrives. Written from its callers.
package com.tencent.map.tools.net.processor;

import com.tencent.map.tools.net.NetResponse;

public interface ResponseProcessor {
    void onResponse(NetResponse response) throws Exception;
}
