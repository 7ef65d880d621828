// Stand-in for the Tencent COS XML SDK's PutObjectRequest: store a local file or a byte array at cosPath.
// Written from its callers.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * Takes only a file path or a byte array, while the SDK's request can also be built from an
 * InputStream.
 */
public class PutObjectRequest extends CosXmlRequest {
    private final String cosPath;
    private final String srcPath;
    private final byte[] data;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket);
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.data = null;
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket);
        this.cosPath = cosPath;
        this.srcPath = null;
        this.data = data;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public byte[] getData() {
        return data;
    }
}
