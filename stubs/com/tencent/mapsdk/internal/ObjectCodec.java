// Stand-in for the Tencent map SDK's internal ObjectCodec (a renderer's): the text codec a TaggedWriter was given. Only the type is referenced by its callers.
package com.tencent.mapsdk.internal;

public interface ObjectCodec {
}
