/*
 * Carries an integer error code and a text message, which default to 0 and "ok" when built with no
 * arguments, and compares messages by both fields.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class ReturnMessage {
    public int errorCode = 0;
    public String message = "ok";

    public ReturnMessage(){}

    public ReturnMessage(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // java.util.Objects exists only from Android API 19 (KITKAT), so older devices fall back
        // to Object's identity comparison, and hashCode follows the same split.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.equals(o);
        }
        ReturnMessage that = (ReturnMessage) o;
        return errorCode == that.errorCode && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        return Objects.hash(errorCode, message);
    }
}
