/*
 * Declares a public class whose body has no fields or methods.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.traceupload;

public class RouteTraceUploader {
}
