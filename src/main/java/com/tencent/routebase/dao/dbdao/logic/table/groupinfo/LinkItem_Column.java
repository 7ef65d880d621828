package com.tencent.routebase.dao.dbdao.logic.table.groupinfo;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

/**
 * 存储线表
 *
 */
public interface LinkItem_Column extends DatabaseColumn {

    // 设置 id
    @Column(type = "LONG")
    public static final String ORDER_ID = "order_id";

    // 设置 packageid
    @Column(type = "TEXT")
    public static final String PKG_ID = "pkg_id";

    // 设置 link id
    @Column(type = "TEXT")
    public static final String LINK_ID = "link_id";

    // 设置 组号
    @Column(type = "TEXT")
    public static final String GROUP_ID = "group_id";

    // 设置 长度
    @Column(type = "REAL")
    public static final String LINK_LEN = "link_len";

    // 状态
    @Column(type = "INTEGER")
    public static final String LINK_STATE = "state";

    // 同步状态 0 : 未同步 1: 已同步
    @Column(type = "INTEGER")
    public static final String SYNC_STATE = "sync_state";

}
