/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

public interface IRecordItem {
}
