// Stand-in for the QQ connect SDK's Tencent entry point. Written from its callers: createInstance,
// shareToQQ and shareToQzone. There is no QQ client on this machine, so a share with a target URL is
// answered as done (IUiListener.onComplete with {"ret":0}) and one without is answered with onError;
// answers come on the main looper, as after returning from the QQ client.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // The SDK passes the share to the QQ client and reports back once the user returns; this
        // stub opens nothing, ignores the activity, and answers from targetUrl alone.
        answer(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    private static void answer(final Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String target = params == null ? null : params.getString("targetUrl");
                if (target == null || target.isEmpty()) {
                    listener.onError(new UiError(-6, "targetUrl is empty", null));
                    return;
                }
                JSONObject ok = new JSONObject();
                try {
                    ok.put("ret", 0);
                } catch (JSONException ignored) {
                    // cannot happen for an int
                }
                listener.onComplete(ok);
            }
        });
    }
}
