/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.tencent.easyearn.confirm.logic.uploader;

public class Dependency {
}
