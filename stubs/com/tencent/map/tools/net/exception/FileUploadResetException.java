// Stand-in for the Tencent map SDK tools' FileUploadResetException: the upload must start over. Written from its callers.
package com.tencent.map.tools.net.exception;

public class FileUploadResetException extends Exception {
    public FileUploadResetException() {
        super("file upload reset");
    }
}
