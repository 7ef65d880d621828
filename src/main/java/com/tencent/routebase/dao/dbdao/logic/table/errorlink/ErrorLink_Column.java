package com.tencent.routebase.dao.dbdao.logic.table.errorlink;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

/**
 * 存储差错线段表
 * 保存的差错信息
 *
 */
public interface ErrorLink_Column extends DatabaseColumn {

    // 设置运单ID
    @Column(type = "TEXT")
    public static final String ORDER_ID = "order_id";

    // 设置组ID
    @Column(type = "TEXT")
    public static final String GROUP_ID = "group_id";

    // 设置串ID
    @Column(type = "TEXT")
    public static final String LINK_ID = "link_id";

    //第一个端点纬度
    @Column(type = "REAL")
    public static final String LINK_START_LAT = "link_start_lat";

    //第一个端点经度
    @Column(type = "REAL")
    public static final String LINK_START_LNG = "link_start_lng";

    //第二个端点纬度
    @Column(type = "REAL")
    public static final String LINK_END_LAT = "link_end_lat";

    //第二个端点经度
    @Column(type = "REAL")
    public static final String LINK_END_LNG = "link_end_lng";

    //差异点纬度
    @Column(type = "REAL")
    public static final String ERROR_LAT = "error_lat";

    //差异点经度
    @Column(type = "REAL")
    public static final String ERROR_LNG = "error_lng";

    //是否和link关联
    @Column(type = "INTEGER")
    public static final String IS_MATCH_LINK = "is_match_link";

    //提示点纬度
    @Column(type = "REAL")
    public static final String HINT_LAT = "hint_lat";

    //提示点经度
    @Column(type = "REAL")
    public static final String HINT_LNG = "hint_lng";

    // 差错ID
    @Column(type = "TEXT")
    public static final String SET_ID = "set_id";

    //差错提示状态
    @Column(type = "INTEGER")
    public static final String SHOW_HINT = "show_hint";
}
