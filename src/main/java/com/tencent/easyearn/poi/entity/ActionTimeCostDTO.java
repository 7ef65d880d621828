/*
 * Persisted record in the LiteOrm table ActionTimeCostDTO that pairs a string key with a long time
 * value and a sent flag.
 */
package com.tencent.easyearn.poi.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(value ="ActionTimeCostDTO")
public class ActionTimeCostDTO implements Serializable {

    public static final String TYPE_COLLECT = "COLLECT_";
    public static final String TYPE_UPLOAD = "UPLOAD_";
    /**
     * The key is assigned by the caller, not the database, so id must be set, for example through
     * the one-argument constructor, before the record is saved.
     */
    @PrimaryKey(value = AssignType.BY_MYSELF)
    public String id;
    public long time;
    public boolean isSend;

    public ActionTimeCostDTO() {
    }

    public ActionTimeCostDTO(String s) {
        id = s;
    }
}
