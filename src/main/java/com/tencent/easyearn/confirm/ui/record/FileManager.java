/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.easyearn.confirm.ui.record;

public class FileManager {
}
