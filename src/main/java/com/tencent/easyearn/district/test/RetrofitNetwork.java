/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.tencent.easyearn.district.test;

public class RetrofitNetwork {
}
