// Stand-in for the Tencent map SDK's internal ServiceInfo (a renderer's): one web service's switches and hosts. Written from its callers.
package com.tencent.mapsdk.internal;

import java.util.Map;

public class ServiceInfo implements ServiceModule<ServiceModule.ModuleOptions> {
    public String name;
    public boolean enabled = true;
    public boolean secure = true;
    public boolean debug;
    public String host;
    public String testHost;
    public String path;
    private Map<String, String> options;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getTestHost() {
        return testHost;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ServiceModule.ModuleOptions getModuleOptions() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
