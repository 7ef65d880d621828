// Stand-in for the copy of OkHttp bundled in the face/OCR SDK (com.tencent.cloud.huiyansdkface.okhttp3).
// Written from its caller (HttpEventLogger). The SDK stand-in makes no HTTP calls, so these only
// carry what the event listener reads.
package com.tencent.cloud.huiyansdkface.okhttp3;

/**
 * Printed as names like HTTP_1_1, unlike OkHttp's "http/1.1".
 */
public enum Protocol {
    HTTP_1_1,
    HTTP_2
}
