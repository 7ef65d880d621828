/*
 * A LiteOrm table row storing one text value tagged with an integer type, keyed by an
 * auto-incremented id.
 */
package com.tencent.easyearn.indoorv2.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("PoiInfoDTO")
public class PoiInfoDTO implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public int infoType;
    public String info;
}
