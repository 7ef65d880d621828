/*
 * Contract for a host-side HTTP layer: callers issue GET, POST, upload or download requests with
 * headers and a callback, each returning a boolean, and can cancel a request by its int
 * identifier.
 */
package com.tencent.pangu.mapbase;

import java.util.HashMap;

public interface HttpInterface {
    public boolean requestHttpGet(int request, String url, HashMap<String, String> headers, HttpCallback caller, int customIndex);

    public boolean requestHttpPost(int request, String url, HashMap<String, String> headers, byte body[], HttpCallback caller, int customIndex);

    public boolean requestHttpUpload(int policy, String url, HashMap<String, String> headers, String filePath, long index, HttpCallback caller, int customIndex);

    public boolean download(int policy, String url, HashMap<String, String> headers, DownloadCallback caller, String cookie, int index);

    public boolean cancelRequest(int request);
}
