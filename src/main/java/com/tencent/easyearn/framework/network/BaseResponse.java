/*
 * Holds a parsed {code, msg, data} envelope that the response classes of this package extend with
 * a concrete data type. The fields are set once in the constructor and are only read afterwards
 * through the getters.
 */
package com.tencent.easyearn.framework.network;

/**
 * The common JSON reply envelope {code, msg, data}.
 */
public class BaseResponse<T> {
    private final String msg;
    private final int code;
    private final T data;

    public BaseResponse(String msg, int code, T data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Only a code of zero counts as success, whatever the message or data hold.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
