/*
 * Implements the state conversion by returning 0 for every input region state.
 */
package com.tencent.easyearn.district.framework.taskstate;

public class LocalTaskStateTransfer implements ITaskStateTransfer {

    @Override
    public int transferState(int regionState) {

        return 0;
    }
}
