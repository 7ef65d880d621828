/*
 * Maps one reported error row to database columns through ORM annotations: group, start and end
 * indexes, message, location, set, description, linked items and report direction. The no-argument
 * constructor leaves every field at its Java default, and the full constructor assigns each column
 * from its argument. toString prints every field.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

public class ErrorItem {
    @ORM(column = "group_id")
    public String groupId;
    @ORM(column = "start_index")
    public int startIndex;
    @ORM(column = "end_index")
    public int endIndex;
    @ORM(column = "error_msg")
    public String errorMsg;
    @ORM(column = "lat")
    public double lat;
    @ORM(column = "lng")
    public double lng;
    @ORM(column = "set_id")
    public String setId;
    @ORM(column = "description")
    public String description;
    @ORM(column = "error_links")
    public String errorLinks;
    @ORM(column = "report_direction")
    public int reportDirection;

    public ErrorItem() {

    }

    /**
     * Arguments follow field declaration order, with lat before lng.
     */
    public ErrorItem(String groupId,
                     int startIndex,
                     int endIndex,
                     String errorMsg,
                     double lat,
                     double lng,
                     String setId,
                     String description,
                     String errorLinks,
                     int reportDirection) {
        this.groupId = groupId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.errorMsg = errorMsg;
        this.lat = lat;
        this.lng = lng;
        this.setId = setId;
        this.description = description;
        this.errorLinks = errorLinks;
        this.reportDirection = reportDirection;
    }

    @Override
    public String toString() {
        return "ErrorItem{" +
                "groupID='" + groupId + '\'' +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", errorMsg='" + errorMsg + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", setId='" + setId + '\'' +
                ", description='" + description + '\'' +
                ", errorLinks='" + errorLinks + '\'' +
                ", reportDirection=" + reportDirection +
                '}';
    }
}
