// Stand-in for the Tencent COS XML SDK's Kotlin-extension COSServiceBuilder, as the tree's own
// com/tencent/cos/xml/ktx/COSXml.kt uses it: it holds the context, the service config and the credential
// provider that cosService { } fills in.
package com.tencent.cos.xml.ktx;

import android.content.Context;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class COSServiceBuilder {
    public Context context;
    public CosXmlServiceConfig cosXmlConfig;
    public QCloudCredentialProvider cp;

    public COSServiceBuilder(Context context) {
        this.context = context;
    }
}
