// Stand-in for the Tencent map SDK's internal EncodeException (a renderer's): a struct could not be written. Written from its callers.
package com.tencent.mapsdk.internal;

public class EncodeException extends RuntimeException {
    public EncodeException(String message) {
        super(message);
    }
}
