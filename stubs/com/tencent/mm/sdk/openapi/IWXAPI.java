// Stand-in for the older WeChat SDK's IWXAPI. Written from its callers: registerApp, isWXAppInstalled
// and sendReq.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
