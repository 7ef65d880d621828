package com.tencent.routebase.dao.dbdao.logic.table.lineitem;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

/**
 * 存储线表
 *
 */
public interface LineItem_Column extends DatabaseColumn {

    // 设置 id
    @Column(type = "TEXT")
    public static final String ORDER_ID = "order_id";

    // 包id
    @Column(type = "TEXT")
    public static final String PACKAGE_ID = "package_id";

    // 进度
    @Column(type = "TEXT")
    public static final String PROGRESS = "progress";

    // 状态
    @Column(type = "INTEGER")
    public static final String STATE = "state";

    // 线id
    @Column(type = "TEXT")
    public static final String LINK_ID = "link_id";

}
