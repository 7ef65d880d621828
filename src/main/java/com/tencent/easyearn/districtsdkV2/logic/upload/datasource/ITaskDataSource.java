/*
 * Task lookup by path ID after init has filled it from a block list. In BTaskDataSource, the
 * readable and writable lookups return the same stored object.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

import com.tencent.easyearn.districtsdkV2.entity.MyBlockListItem;

import java.util.List;

public interface ITaskDataSource {

    public void init(List<MyBlockListItem> list);

    public boolean contain(String pthID);

    public IReadableTask getReadableTask(String pthID);

    public IWritableTask getWritableTask(String pthID);
}
