package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

/**
 * Marker subtype that adds no methods to the readable fragment.
 */
public interface IWritableLineFrag extends IReadableLineFrag {
}
