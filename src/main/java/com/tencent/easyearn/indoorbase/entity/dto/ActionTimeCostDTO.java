/*
 * Database row that records a long time value for one action, keyed by a string id the caller
 * builds itself and marked once it has been sent; TYPE_COLLECT and TYPE_UPLOAD are the prefixes
 * for that id.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 收集任务操作耗时
 */
@Table("ActionTimeCostDTO")
public class ActionTimeCostDTO implements Serializable {
    public static final String TYPE_COLLECT = "COLLECT_";//采集耗时
    public static final String TYPE_UPLOAD = "UPLOAD_";
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;//type_关键字
    public long time;
    public ActionTimeCostDTO(){
    }
    public ActionTimeCostDTO(String id){
        this.id = id;
    }
    public boolean isSend = false;//是否已发送
}
