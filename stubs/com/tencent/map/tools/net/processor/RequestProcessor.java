// Stand-in for the Tencent map SDK tools' RequestProcessor: a step a request passes before it is sent. Written from its callers.
package com.tencent.map.tools.net.processor;

import com.tencent.map.tools.net.NetRequest;

public interface RequestProcessor {
    void onRequest(NetRequest request) throws Exception;
}
