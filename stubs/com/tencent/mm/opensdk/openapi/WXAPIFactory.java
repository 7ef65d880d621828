// Stand-in for the WeChat open SDK's WXAPIFactory. Written from its callers: createWXAPI(context, appId,
// checkSignature) gives the stand-in client described in WXApiStandIn.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored in this stub, while the WeChat SDK uses it to decide whether
        // to verify the WeChat app's signature.
        return new WXApiStandIn(context, appId);
    }
}
