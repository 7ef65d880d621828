/*
 * Lists the task states as int codes 1 to 7. Source-only retention means the annotation leaves no
 * trace in compiled classes.
 */
package com.tencent.easyearn.streetbasev2.repository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DataState {

    int STATE_ACCEPTED = 1;
    int STATE_COMMIT = 2;
    int STATE_COMMITED = 3;
    int STATE_CHECKINGING = 4;
    int STATE_CHECKOK = 5;
    int STATE_PAIDPAID = 6;
    int STATE_CHECKFAIL = 7;
}
