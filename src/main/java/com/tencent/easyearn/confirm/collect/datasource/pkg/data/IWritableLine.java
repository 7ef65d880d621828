/*
 * Marks a line as writable and declares no members beyond IReadableLine.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

public interface IWritableLine extends IReadableLine {


}
