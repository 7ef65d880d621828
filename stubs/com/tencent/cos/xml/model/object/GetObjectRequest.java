// Stand-in for the Tencent COS XML SDK's GetObjectRequest: copy the object at cosPath into the folder
// savePath, under saveFileName (default: the key's last segment). Written from its callers.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetObjectRequest extends CosXmlRequest {
    private final String cosPath;
    private final String savePath;
    private String saveFileName;

    public GetObjectRequest(String bucket, String cosPath, String savePath) {
        super(bucket);
        this.cosPath = cosPath;
        this.savePath = savePath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getSaveFileName() {
        return saveFileName;
    }
}
