/*
 * Empty marker interface for a readable task; it declares no methods.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

public interface IBSReadableTask {
}
