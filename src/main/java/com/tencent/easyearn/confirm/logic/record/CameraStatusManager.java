/*
 * Declares a class that holds no state and defines no methods.
 */
package com.tencent.easyearn.confirm.logic.record;

public class CameraStatusManager {
}
