/*
 * An IOException that carries a numeric error code, which callers read from the public code field.
 */
package com.tencent.easyearn.framework.network.jceapi;

import java.io.IOException;

public class JceResponseException extends IOException {

    public final int code;

    public JceResponseException(int code) {
        super("error: " + code);
        this.code = code;
    }
}
