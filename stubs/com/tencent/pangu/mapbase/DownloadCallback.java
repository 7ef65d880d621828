// Stand-in for the Tencent navigation engine's (pangu) DownloadCallback: where the engine's downloads report. Only the type is referenced by its callers.
package com.tencent.pangu.mapbase;

public interface DownloadCallback {
}
