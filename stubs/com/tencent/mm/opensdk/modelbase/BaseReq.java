// Stand-in for the WeChat open SDK's BaseReq: a request sent to the WeChat client. Written from its
// callers: transaction, and getType() (1 sign-in, 2 share).
package com.tencent.mm.opensdk.modelbase;

/**
 * Unlike the WeChat open SDK's BaseReq, this one declares no checkArgs().
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
