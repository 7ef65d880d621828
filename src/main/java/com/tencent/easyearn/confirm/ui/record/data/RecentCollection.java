/*
 * Declares a public class that has no fields, constructors or methods of its own.
 */
package com.tencent.easyearn.confirm.ui.record.data;

public class RecentCollection {
}
