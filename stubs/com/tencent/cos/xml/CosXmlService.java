// Stand-in for the Tencent COS XML SDK's CosXmlService: the full service, here the same local store
// as CosXmlSimpleService. Written from its callers (the app subclasses it in CustomCosXmlService).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * Adds no operations to the simple service here, unlike the SDK's CosXmlService, which adds
 * further bucket and object operations.
 */
public class CosXmlService extends CosXmlSimpleService {
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        super(context, config, credentialProvider);
    }
}
