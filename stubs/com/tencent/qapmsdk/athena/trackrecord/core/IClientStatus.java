// Stand-in for the Tencent QAPM SDK's IClientStatus: what the track recorder asks the app about its user and switches. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.trackrecord.core;

public interface IClientStatus {
    int getUserType();

    String getUserId();

    boolean isEnabled();

    boolean isUploadEnabled();
}
