// Stand-in for the Tencent COS XML SDK's TransferManager. Written from its callers: upload(bucket,
// cosPath, srcPath, uploadId) starts an asynchronous upload into the service's store and returns its task.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

public class TransferManager {
    private final CosXmlSimpleService service;
    /**
     * Kept but never read, so every upload ignores it, unlike the SDK's manager, which sizes its
     * multipart uploads from this config.
     */
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** uploadId resumes an earlier multipart upload in the real SDK; here every upload starts anew. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
