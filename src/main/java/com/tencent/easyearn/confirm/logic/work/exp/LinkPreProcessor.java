/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.tencent.easyearn.confirm.logic.work.exp;

public class LinkPreProcessor {
}
