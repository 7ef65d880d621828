/*
 * Holds one line row, mapped by ORM annotations to its progress, state, link, order and package
 * columns, and is Serializable with a fixed serialVersionUID.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

import java.io.Serializable;

public class LineItem implements Serializable {

    @ORM(column = "progress")
    public String progress;

    @ORM(column = "state")
    public int state;

    @ORM(column = "link_id")
    public String linkID;

    @ORM(column = "order_id")
    public String orderID;

    @ORM(column = "package_id")
    public String packageID;

    @Override
    public String toString() {
        return "LineItem{" +
                "progress='" + progress + '\'' +
                ", state=" + state +
                ", linkID='" + linkID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", packageID='" + packageID + '\'' +
                '}';
    }

    /**
     * A fixed value keeps serialized instances readable after compatible class changes;
     * PackageItem and RecordItem use the same number.
     */
    private static final long serialVersionUID = 16885648289424L;
}
