/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

public interface IRecordItemOp {
}
