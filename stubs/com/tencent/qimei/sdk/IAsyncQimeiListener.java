// Stand-in for the Tencent QIMEI device-id SDK's IAsyncQimeiListener: told the ids once they are known.
// Written from its callers.
package com.tencent.qimei.sdk;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
