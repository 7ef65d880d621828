// Stand-in for the face/OCR SDK's request body base (com.tencent.cloud.huiyansdkface.normal.net).
// Written from its callers (the OCR request params, which override toJson).
package com.tencent.cloud.huiyansdkface.normal.net;

import java.io.Serializable;

public class BaseParam implements Serializable {
    /** The JSON body of the request; subclasses build it from their fields. */
    public String toJson() {
        return "{}";
    }
}
