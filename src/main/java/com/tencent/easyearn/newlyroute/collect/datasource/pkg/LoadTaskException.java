/*
 * Unchecked exception that carries a numeric code and a message. The message is also passed to
 * RuntimeException, so getMessage and getErrMsg return the same text.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg;

/**
 * 加载任务包（下载任务包文件、解析、拉取详情、下载导航文件）失败时抛出的异常。
 * 在 rx 的 map 中抛出，由订阅方的 onError 取出 errMsg 提示给用户。
 * errCode: 1 文件解析失败，2 服务端返回错误，3 url 为空，其余为下载返回的错误码。
 */
public class LoadTaskException extends RuntimeException {
    private final int errCode;
    private final String errMsg;

    public LoadTaskException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
