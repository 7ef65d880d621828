/*
 * A plain serializable holder for one row of link_item_table, and the entity type that LinkItemDao
 * reads and writes. All seven data fields are boxed types, so each can hold null, which
 * LinkItemDao stores as a NULL column.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * Implementing LinkItemColumn lets code refer to the column-name constants through this class.
 */
public class LinkItem implements LinkItemColumn, Serializable {
    public static final int STATE_NOT_SYNC = 0;
    public static final int STATE_SYNC = 1;


    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after changes that
     * leave the fields compatible.
     */
    private static final long serialVersionUID = -4690097905869114288L;
    public String linkId;    //链路ID

    public Integer state;   //链路状态

    public String groupID;  //组ID

    public String pkgId;    //单号

    public Double linkLen;  //链路长度

    public Long orderId;    //单号ID

    public Integer syncState; //同步状态

    public LinkItem() {
    }

    /**
     * The parameter order matches the column order LinkItemDao.readEntity passes: link_id, state,
     * group_id, pkg_id, link_len, order_id, sync_state.
     */
    public LinkItem(
            String linkId,
            Integer state,
            String groupID,
            String pkgId,
            Double linkLen,
            Long orderId,
            Integer syncState
    ) {
        this.linkId = linkId;
        this.state = state;
        this.groupID = groupID;
        this.pkgId = pkgId;
        this.linkLen = linkLen;
        this.orderId = orderId;
        this.syncState = syncState;
    }

    /**
     * Only linkId, groupID and state appear in the output; the other four fields are left out.
     */
    @Override
    public String toString() {
        return "LineItem{" +
                "linkId='" + linkId + '\'' +
                "groupId='" + groupID + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public String getLinkId() {
        return this.linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public Integer getState() {
        return this.state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getPkgId() {
        return this.pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public Double getLinkLen() {
        return linkLen;
    }

    public void setLinkLen(Double linkLen) {
        this.linkLen = linkLen;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getSyncState() {
        return this.syncState;
    }

    public void setSyncState(Integer syncState) {
        this.syncState = syncState;
    }
}
