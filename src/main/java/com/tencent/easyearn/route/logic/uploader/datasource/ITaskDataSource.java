/*
 * Marker type with no members, implemented by NTaskDataSource.
 */
package com.tencent.easyearn.route.logic.uploader.datasource;

public interface ITaskDataSource {
}
