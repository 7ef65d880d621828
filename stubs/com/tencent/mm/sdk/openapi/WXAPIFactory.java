// Stand-in for the older WeChat SDK's WXAPIFactory. Written from its callers. The client it gives counts
// as installed and answers a share as done, through the app's WXEntryActivity like the open SDK
// stand-in (com.tencent.mm.opensdk.openapi.WXApiStandIn).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXApiStandIn;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, unlike the WeChat SDK, which checks whether the WeChat
                // app is installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp =
                        new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
                resp.errCode = 0;
                resp.transaction = req.transaction;
                return WXApiStandIn.deliver(context, resp);
            }
        };
    }
}
