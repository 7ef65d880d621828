/*
 * Binds the video_item_table name, its column interface and VideoItemDAO through the @Table
 * annotation; the class itself only forwards the database helper to BaseDBTable.
 */
package com.tencent.routebase.dao.dbdao.logic.table.videoitem;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

@Table(name = VideoItem_Table.TABLE_NAME, columns = VideoItem_Column.class, dao = VideoItemDAO.class)
public class VideoItem_Table extends BaseDBTable {

    public static final String TABLE_NAME = "video_item_table";

    public VideoItem_Table(BaseDB dbHelper) {
        super(dbHelper);
    }
}
