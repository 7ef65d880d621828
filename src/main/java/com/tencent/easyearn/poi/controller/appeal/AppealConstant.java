/*
 * Declares an empty interface in the appeal package, with no constants or methods.
 */
package com.tencent.easyearn.poi.controller.appeal;

public interface AppealConstant {


}
