// Stand-in for the older WeChat SDK's BaseReq (package com.tencent.mm.sdk): a request sent to the WeChat
// client. Written from its callers (SendMessageToWX.Req's transaction).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
