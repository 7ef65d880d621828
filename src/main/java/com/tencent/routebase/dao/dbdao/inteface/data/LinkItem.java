package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

/**
 * Link row. linkLen is a double and state an int code.
 */
public class LinkItem {
    @ORM(a = "link_id")
    public String linkId;
    @ORM(a = "group_id")
    public String groupId;
    @ORM(a = "pkg_id")
    public String pkgId;
    @ORM(a = "link_len")
    public double linkLen;
    @ORM(a = "state")
    public int state;
    public LinkItem() {

    }

    /**
     * Field order here differs from the declaration order.
     */
    @Override
    public String toString() {
        return "LinkItem{" +
                "linkId='" + linkId + '\'' +
                ", state=" + state +
                ", groupID='" + groupId + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", linkLen=" + linkLen +
                '}';
    }
}
