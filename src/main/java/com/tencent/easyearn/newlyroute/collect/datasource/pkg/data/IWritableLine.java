/*
 * A line whose fragments are returned as writable fragments.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import java.util.List;

public interface IWritableLine extends IReadableLine {

    List<? extends IWritableLineFrag> getWritableLineFrags();

}
