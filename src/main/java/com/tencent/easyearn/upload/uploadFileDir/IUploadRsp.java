/*
 * Plain holder of one failed upload's code and message, readable through either the public fields
 * or the getters.
 */
package com.tencent.easyearn.upload.uploadFileDir;

/**
 * The outcome of a failed upload as handed to the upload listeners: an error code (negative codes
 * are the app's own, e.g. -100000 for a missing file) and a message.
 */
public class IUploadRsp {
    public int type;
    public String msg;

    public IUploadRsp(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Produces, for example, IUploadRsp{type=-100000, msg='...'}; a null msg prints as null.
        return "IUploadRsp{type=" + type + ", msg='" + msg + "'}";
    }
}
