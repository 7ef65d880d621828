// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the calls of one
// collection part (bus, indoor, street, ...), kept in that part's own class beside the shared services.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;

import java.util.Map;

interface PartCalls {
    /** The "respond" value of a JCE function of this part, or null when the function is not its own. */
    default Object jce(String func, UniPacket p) {
        return null;
    }

    /** The "data" of a JSON call of this part, or null when the path is not its own. */
    default JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        return null;
    }

    /**
     * A whole reply of this part for a call whose body is not the {code,msg,data} envelope (a bare JSON object, a
     * protobuf message), or null when the path is not its own. Query parameters and the raw request body are given.
     */
    default byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        return null;
    }
}
