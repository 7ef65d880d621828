/*
 * Marks a line fragment as writable and declares no members beyond IReadableLineFrag.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

public interface IWritableLineFrag extends IReadableLineFrag {


}
