/*
 * Declares lookup of services by name, registration by name and class or as marker classes, and
 * the enabled, secure and debug switches each service exposes.
 */
package com.tencent.mapsdk.internal;

/**
 * Service属性集合
 *
 */
public interface ServiceHost {

    String SERVICES_KEY = "services";

    /**
     * 服务开关
     */
    interface ServiceSwitch {
        void setEnabled(boolean enabled);
        void setSecure(boolean secure);
        void setDebug(boolean debug);
    }

    ServiceSwitch getService(String name);

    ServiceConfig getConfig();

    <T extends ServiceSwitch> void registerService(String name, Class<T> type);

    <T extends ServiceMarker> void registerClass(Class<T> type);
}
