// Stand-in for the Tencent cloud core library's credentials type: a secret id and key. Written from its
// callers (SessionQCloudCredentials built by the app's credential providers).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
