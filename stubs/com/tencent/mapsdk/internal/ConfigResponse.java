// Stand-in for the Tencent map SDK's internal ConfigResponse (a renderer's): the configuration answer as parsed from JSON. Written from its callers.
package com.tencent.mapsdk.internal;

public class ConfigResponse {
    public Object services;
    public Object options;
}
