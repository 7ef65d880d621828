// Stand-in for the WeChat open SDK's IWXAPIEventHandler: told of requests from and answers of the WeChat
// client (the app's WXEntryActivity implements it). Written from its callers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
