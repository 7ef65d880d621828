/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

public class UploadStateManager {
}
