// Stand-in for the Tencent map SDK's internal ServiceMarker (a renderer's): a struct that writes itself with a TaggedWriter. Written from its callers.
package com.tencent.mapsdk.internal;

public interface ServiceMarker {
    void writeTo(TaggedWriter writer);
}
