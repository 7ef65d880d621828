// Stand-in for the face/OCR SDK's response base (com.tencent.cloud.huiyansdkface.normal.net).
// Written from its caller (AuthUploadRequest.AuthUploadResponse extends BaseResponse<Result>).
package com.tencent.cloud.huiyansdkface.normal.net;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
}
