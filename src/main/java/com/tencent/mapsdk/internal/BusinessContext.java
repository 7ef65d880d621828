/*
 * Exposes a configuration view whose type the caller chooses, plus a constant key.
 */
package com.tencent.mapsdk.internal;

/**
 * Instance属性集合
 *
 */
public interface BusinessContext {

    String BUSINESS_KEY = "business_conf";

    <T extends ConfigView> T getConfigView();
}
