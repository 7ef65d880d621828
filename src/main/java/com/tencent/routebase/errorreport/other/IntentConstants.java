/*
 * Declares an empty public class with no constants or methods.
 */
package com.tencent.routebase.errorreport.other;

public class IntentConstants {
}
