/*
 * A CosXmlService subclass that the factory builds with the app context, a region config and a
 * scene-specific credential provider, which it also keeps as a private property.
 */
package com.tencent.easyearn.common.logic.cos

import android.content.Context

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig

class CustomCosXmlService(
        context: Context,
        configuration: CosXmlServiceConfig,
        private val qCloudCredentialProvider: CustomCredentialProvider,
        scene: String, extInfo: MutableMap<String, String>)
    : CosXmlService(context, configuration, qCloudCredentialProvider)
