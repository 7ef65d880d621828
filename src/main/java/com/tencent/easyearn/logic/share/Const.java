/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.easyearn.logic.share;

public class Const {
}
