// Stand-in for the Tencent cloud core library's BasicLifecycleCredentialProvider. Written from its
// callers, which subclass it and implement fetchNewCredentials() (a blocking call to the app's server).
// Credentials are kept until they expire and then fetched again.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    @Override
    public synchronized QCloudCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    public synchronized void refresh() {
        credentials = fetchNewCredentials();
    }
}
