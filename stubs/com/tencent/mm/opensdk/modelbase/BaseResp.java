// Stand-in for the WeChat open SDK's BaseResp: the answer the WeChat client sends back to the app's
// callback activity. Written from its callers: errCode (0 = OK), getType() (1 sign-in, 2 share). The
// answer travels as Intent extras; toBundle / the Bundle constructors of the subclasses read and write
// them under this stand-in's own keys.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_TYPE = "wx_standin_type";
    static final String KEY_ERR_CODE = "wx_standin_err_code";
    static final String KEY_ERR_STR = "wx_standin_err_str";
    static final String KEY_TRANSACTION = "wx_standin_transaction";

    public int errCode;
    public String errStr;
    public String transaction;

    protected BaseResp() {
    }

    /**
     * A missing error code reads as 0, the OK value; the WeChat SDK reads extras through
     * fromBundle, which is not declared here.
     */
    protected BaseResp(Bundle bundle) {
        if (bundle != null) {
            errCode = bundle.getInt(KEY_ERR_CODE, 0);
            errStr = bundle.getString(KEY_ERR_STR);
            transaction = bundle.getString(KEY_TRANSACTION);
        }
    }

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
        bundle.putString(KEY_TRANSACTION, transaction);
    }
}
