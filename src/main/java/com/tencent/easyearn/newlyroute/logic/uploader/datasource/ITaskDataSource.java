/*
 * Task lookup keyed by package id, filled from a package list by init.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

import com.tencent.easyearn.newlyroute.model.MyPkgListItem;

import java.util.List;

public interface ITaskDataSource {
    void init(List<MyPkgListItem> jobs);
    boolean contain(String pkgId);
    IReadableTask getReadableTask(String pkgId);
    IWritableTask getWritableTask(String pkgId);
}
