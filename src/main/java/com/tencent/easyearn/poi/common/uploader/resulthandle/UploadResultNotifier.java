/*
 * Declares an upload result interface that has no methods.
 */
package com.tencent.easyearn.poi.common.uploader.resulthandle;

public interface UploadResultNotifier {
}
