/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

public class Selector {
}
