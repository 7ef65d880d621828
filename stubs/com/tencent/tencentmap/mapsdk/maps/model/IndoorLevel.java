// Stand-in for the Tencent map SDK's IndoorLevel (a renderer's model class): one floor of an indoor building. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class IndoorLevel {
    private final String name;

    public IndoorLevel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
