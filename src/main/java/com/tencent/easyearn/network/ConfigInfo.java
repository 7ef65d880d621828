/*
 * Read-only holder of a reply code and a raw JSON record. There are no setters, and the record
 * stays a JsonElement for callers to interpret.
 */
package com.tencent.easyearn.network;

import com.google.gson.JsonElement;

/**
 * One record of the Wuji config service (GET /api/public/object/{key}): the reply code and the
 * record itself, absent when there is no record under the key.
 */
public class ConfigInfo {
    private int code;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
