/*
 * ORM table row recording when an upload or collect action started and whether its log was sent.
 * The primary key id is set by the app, either through the one-argument constructor or directly,
 * and the no-argument constructor leaves it null.
 */
package com.tencent.easyearn.streetbasev2.entity.dto;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("ActionTimeCostDTO")
public class ActionTimeCostDTO implements Serializable {
    public static final String TYPE_UPLOAD = "UPLOAD_";
    public static final String TYPE_COLLECT = "COLLECT_";
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;//如果采集的话就是任务的sn，如果上传的话就是图片的sn

    public long time;//操作开始的时间
    public boolean isSend;//是否发送过日志

    public ActionTimeCostDTO() {

    }

    public ActionTimeCostDTO(final String id) {
        this.id = id;
    }
}
