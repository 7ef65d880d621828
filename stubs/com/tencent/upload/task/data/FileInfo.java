// Stand-in for the Tencent file-cloud upload SDK's FileInfo: what an upload hands its listener. Written
// from its callers, which read url.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}
