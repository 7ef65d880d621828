// Stand-in for the Tencent cloud core library's credential provider type, which the storage service is
// given. Written from its callers (the service constructors and BasicLifecycleCredentialProvider).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    /** Current credentials, fetched anew when there are none or they have expired. */
    QCloudCredentials getCredentials() throws Exception;
}
