/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.easyearn.confirm.ui;

public class CurrentPkgCache {
}
