/*
 * Declares an empty class with no members.
 */
package com.tencent.easyearn.route.logic.upload;

public class UploadConstants {
}
