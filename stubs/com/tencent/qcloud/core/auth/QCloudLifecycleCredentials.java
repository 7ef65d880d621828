// Stand-in for the Tencent cloud core library's QCloudLifecycleCredentials: credentials that expire.
// Written from its callers, whose providers return one from fetchNewCredentials().
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    String getSecretKey();

    /** Whether the credentials can still be used (not past their expiry time). */
    boolean isValid();
}
