/*
 * Joins the config-view and service-host contracts, adding a name and two constant keys.
 */
package com.tencent.mapsdk.internal;

/**
 * SDK上下文（Instance属性变量及函数）
 *
 */
public interface SdkContext extends BusinessContext, ServiceHost {

    String PROTOCOL_KEY = "sdk_protocol";
    String PARTNER_KEY = "_private_partner";

    String getName();
}
