/*
 * Maps a row that ties a set id to a link id, with a show-hint integer, through ORM column
 * annotations.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

public class ErrorLinkItem {
    @ORM(column = "set_id")
    public String setId;
    @ORM(column = "link_id")
    public String linkId;
    @ORM(column = "show_hint")
    public int showHint;
}
