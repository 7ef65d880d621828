/*
 * Link recording states in order: not recorded (0), recording (1) and recorded (2), with -1
 * meaning unknown.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

public interface LinkState {

    int STATE_UNKNOWN = -1;
    int STATE_UNRECORD = 0;
    int STATE_RECORDING = 1;
    int STATE_RECORDED = 2;
}
