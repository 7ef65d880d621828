// Stand-in for the WeChat open SDK's SendAuth: the sign-in request (scope, state) and its answer (an
// authorization code that the app's server exchanges for a token). Written from its callers; the answer
// is rebuilt from the callback activity's Intent extras with Resp(Bundle).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;
    private static final String KEY_CODE = "wx_standin_auth_code";
    private static final String KEY_STATE = "wx_standin_auth_state";

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            super(bundle);
            if (bundle != null) {
                code = bundle.getString(KEY_CODE);
                state = bundle.getString(KEY_STATE);
            }
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }
    }
}
