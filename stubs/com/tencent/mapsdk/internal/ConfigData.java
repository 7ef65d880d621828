// Stand-in for the Tencent map SDK's internal ConfigData (a renderer's): the services and options read from the SDK configuration. Written from its callers.
package com.tencent.mapsdk.internal;

public class ConfigData implements ConfigView {
    /** As read from the configuration JSON. */
    public Object services;
    public Object options;
}
