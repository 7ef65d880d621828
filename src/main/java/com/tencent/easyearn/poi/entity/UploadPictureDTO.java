/*
 * Abstract base for a picture queued for upload, with a caller-assigned string key, a task id and
 * a file URL, all starting as empty strings.
 */
package com.tencent.easyearn.poi.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public abstract class UploadPictureDTO implements Serializable {


    @PrimaryKey(value = AssignType.BY_MYSELF)
    public String id = "";
    public String taskId = "";
    public String fileUrl = "";

    public abstract void generateSubEntity();

    public abstract void setUrl(String aUrl);
}
