// Stand-in for the Tencent map SDK's internal ConfigView (a renderer's): a read view of the SDK configuration. Only the type is referenced by its callers.
package com.tencent.mapsdk.internal;

public interface ConfigView {
}
