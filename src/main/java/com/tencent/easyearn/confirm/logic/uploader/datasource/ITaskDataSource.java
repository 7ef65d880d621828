/*
 * Declares an empty marker interface that TaskDataSource implements.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

public interface ITaskDataSource {
}
