/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.confirm.logic.work;

public class PreviewDrawer {}
