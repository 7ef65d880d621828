/*
 * Maps one link row through ORM annotations to its id, group, package, length and state; toString
 * prints state second, not in declaration order.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

public class LinkItem {
    @ORM(column = "link_id")
    public String linkId;
    @ORM(column = "group_id")
    public String groupId;
    @ORM(column = "pkg_id")
    public String pkgId;
    @ORM(column = "link_len")
    public double linkLen;
    @ORM(column = "state")
    public int state;
    public LinkItem() {

    }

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
