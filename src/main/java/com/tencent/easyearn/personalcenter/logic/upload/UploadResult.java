/*
 * Immutable upload outcome: result holds the access URL on success, otherwise an error message.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

public class UploadResult {
    public final boolean success;
    public final String result;

    public UploadResult(boolean success, String result) {
        this.success = success;
        this.result = result;
    }
}
