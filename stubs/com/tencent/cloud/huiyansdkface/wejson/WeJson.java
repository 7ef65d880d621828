// Stand-in for the face/OCR SDK's JSON mapper (com.tencent.cloud.huiyansdkface.wejson.WeJson).
// Written from its callers (the OCR request builders call toJson on plain field objects); the
// served Gson does the mapping.
package com.tencent.cloud.huiyansdkface.wejson;

import com.google.gson.Gson;

public class WeJson {
    private final Gson gson = new Gson();

    public String toJson(Object o) {
        return gson.toJson(o);
    }
}
