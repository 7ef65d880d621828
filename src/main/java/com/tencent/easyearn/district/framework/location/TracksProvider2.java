/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.district.framework.location;

public class TracksProvider2 {
}
