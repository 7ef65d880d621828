/*
 * Declares an empty public class with no constants, fields or methods.
 */
package com.tencent.easyearn.district.ui;

public class IntentConstants {
}
