// Stand-in for the Tencent QAPM SDK's HostVerifiers: the host name verifier for report uploads. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.network.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HostVerifiers {
    /** The platform's default host name check. */
    public static HostnameVerifier verifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
