// Stand-in for the Tencent navigation engine's (pangu) HttpCallback: where the engine's HTTP answers go. Only the type is referenced by its callers.
package com.tencent.pangu.mapbase;

public interface HttpCallback {
}
