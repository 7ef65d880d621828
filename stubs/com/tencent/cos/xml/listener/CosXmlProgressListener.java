// Stand-in for the Tencent COS XML SDK's CosXmlProgressListener: bytes done so far and bytes in all.
// Written from its callers.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
