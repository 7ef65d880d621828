/*
 * Empty class with no fields or methods; it only declares the type.
 */
package com.tencent.easyearn.confirm.collect.process;

public class ConfirmCameraStrategyFactory {
}
