// Stand-in for the Tencent map SDK's internal InternalAnimation (a renderer's): the engine-side form of a marker animation. Only the type is referenced by its callers.
package com.tencent.mapsdk.internal;

public interface InternalAnimation {
}
