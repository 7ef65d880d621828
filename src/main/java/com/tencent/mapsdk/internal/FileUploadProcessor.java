/*
 * On each request it asks for the User-ReturnCode response header to be returned; on each response
 * it parses that header and attaches an exception to the response when the value is nonzero.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.NetResponse;
import com.tencent.map.tools.net.exception.FileUploadResetException;
import com.tencent.map.tools.net.processor.RequestProcessor;

/**
 * 文件上传处理
 */
public final class FileUploadProcessor extends ResponseDataReader implements RequestProcessor {
    @Override
    public final void onRequest(NetRequest request) {
        //设置http请求报文的响应报文头
        request.setRespHeaders("User-ReturnCode");
    }

    /**
     * 自定义异常对应的user-returncode值:
     * -2 抛出FileUploadResetException 此异常为特化处理, 用于请求时上传文件时分片上传偏移量参数错误等问题, 以向上层返回错误信息进行相关操作
     */
    @Override
    public final void onResponse(NetResponse response) {
        final String userReturnCode = response.getHeaderField("User-ReturnCode");
        // Integer.parseInt throws NumberFormatException when the header is absent (null) or not
        // numeric, and nothing here catches it.
        int code = Integer.parseInt(userReturnCode);
        if (code != 0) {

            if (code == -2) {//特殊错误码要做对应的特殊处理

                // Code -2 gets FileUploadResetException; execution then continues and the generic
                // exception below is attached as well.
                response.exception(new FileUploadResetException());
            }

            response.exception(new Exception("FileUploader user error:" + userReturnCode));
        }
    }
}
