// Stand-in for the Tencent file-cloud upload SDK's ControlRequest: the request that opens an upload.
// Written from its callers: the path on the server (filePath) and extra JCE requests added by command
// number (addRequest).
package com.tencent.upload.protocol.request;

import com.qq.taf.jce.JceStruct;

import java.util.LinkedHashMap;
import java.util.Map;

public class ControlRequest {
    public String filePath;
    private final Map<Integer, JceStruct> requests = new LinkedHashMap<Integer, JceStruct>();

    public void addRequest(int cmd, JceStruct request) {
        requests.put(cmd, request);
    }
}
