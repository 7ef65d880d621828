/*
 * Declares a class with no fields or methods.
 */
package com.tencent.easyearn.confirm.logic.upload;

public class UploadConstants {
}
