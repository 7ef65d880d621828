/*
 * Pairs the absolute path the uploader reads with a name, which LogUploadControl sets to the bare
 * file name.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

public class UploadRequest {
    public String srcAbsolutePath;
    public String name;

    public UploadRequest(String srcAbsolutePath, String name) {
        this.srcAbsolutePath = srcAbsolutePath;
        this.name = name;
    }
}
