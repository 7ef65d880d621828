// Part of the stand-in for the WeChat open SDK: the IWXAPI that WXAPIFactory hands out. There is no
// WeChat client on this machine, so this plays its part: it counts as installed (the app's sign-in and
// share buttons go ahead only when it is), and every request is answered at once the way the client
// would answer it, by starting the app's own callback activity (<package>.wxapi.WXEntryActivity) with
// the answer in the Intent's extras. A sign-in is answered with a newly made authorization code (the
// app's server, or its local replacement, exchanges it for a token); a share is answered as done.
// handleIntent then rebuilds the answer from such an Intent and hands it to the activity's handler.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXApiStandIn implements IWXAPI {
    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true in this stub, unlike the WeChat SDK, which reports whether the WeChat app is
        // installed on the device.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        // In the WeChat SDK, sendReq only hands the request to the WeChat app, and the answer
        // comes back later from that app. This stub makes the answer itself and starts the
        // callback activity at once.
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp r = new SendAuth.Resp();
            r.code = UUID.randomUUID().toString().replace("-", "");
            r.state = ((SendAuth.Req) req).state;
            resp = r;
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = 0;
        resp.transaction = req.transaction;
        return deliver(context, resp);
    }

    /** Starts the app's callback activity with resp in its extras, as the WeChat client does. */
    public static boolean deliver(Context context, BaseResp resp) {
        if (context == null) {
            return false;
        }
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (extras.getInt(BaseResp.KEY_TYPE)) {
            case SendAuth.TYPE:
                resp = new SendAuth.Resp(extras);
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp(extras);
                break;
            default:
                return false;
        }
        handler.onResp(resp);
        return true;
    }
}
