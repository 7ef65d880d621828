/*
 * An empty public class with no fields or methods.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

public class PreviewDrawer3 {
}
