/*
 * Describes a service with a name, string options, readable enabled, secure and debug state, host,
 * test host, path and typed module options.
 */
package com.tencent.mapsdk.internal;

import java.util.Map;

/**
 * SDK服务
 *
 */
public interface ServiceModule<R extends ServiceModule.ModuleOptions> extends ServiceHost.ServiceSwitch {

    interface ModuleOptions {
        // == 无定义
    }

    String getName();

    void setOptions(Map<String, String> options);

    boolean isEnabled();

    boolean isSecure();

    boolean isDebug();

    String getHost();

    String getTestHost();

    String getPath();

    R getModuleOptions();
}
