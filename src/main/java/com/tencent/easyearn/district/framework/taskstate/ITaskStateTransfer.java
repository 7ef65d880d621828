/*
 * Contract for converting a region state code into a task state code.
 */
package com.tencent.easyearn.district.framework.taskstate;

public interface ITaskStateTransfer {
    int transferState(int regionState);
}
