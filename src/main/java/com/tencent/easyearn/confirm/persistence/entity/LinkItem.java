/*
 * Holds one row of link_item_table as seven public fields with getters and setters. LinkItemDao
 * uses the getters for binding and the seven-argument constructor when loading. Every field is a
 * reference type, so any of them can be null and is then stored as NULL.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.io.Serializable;

public class LinkItem implements LinkItemColumn, Serializable {
    /** 未同步 */
    public static final int STATE_NOT_SYNC = 0;
    /** 同步完成 */
    public static final int STATE_SYNC = 1;

    /**
     * Fixed serialization id; changing it breaks deserialization of LinkItems serialized earlier.
     */
    private static final long serialVersionUID = -4690097905869114288L;

    public String linkId;
    public Integer state;
    public String groupID;
    public String pkgId;
    public Double linkLen;
    /**
     * A Long here, stored in an INTEGER column, unlike the String order IDs of LineItem and
     * ErrorLinkItem.
     */
    public Long orderId;
    public Integer syncState;

    public LinkItem() {

    }

    /**
     * The groupId parameter is stored in the groupID field; the parameter order is the column
     * order that readEntity passes.
     */
    public LinkItem(String linkId, Integer state, String groupId, String pkgId, Double linkLen,
                    Long orderId, Integer syncState) {
        super();
        this.linkId = linkId;
        this.state = state;
        this.groupID = groupId;
        this.pkgId = pkgId;
        this.linkLen = linkLen;
        this.orderId = orderId;
        this.syncState = syncState;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getLinkId() {
        return linkId;
    }

    public Double getLinkLen() {
        return linkLen;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public Integer getState() {
        return state;
    }

    public Integer getSyncState() {
        return syncState;
    }

    public void setGroupID(String groupId) {
        this.groupID = groupId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkLen(Double linkLen) {
        this.linkLen = linkLen;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSyncState(Integer syncState) {
        this.syncState = syncState;
    }

    @Override
    public String toString() {
        // Only linkId, groupID and state are printed; the other four fields are left out.
        return "LineItem{" +
                "linkId='" + linkId + '\'' +
                "groupId='" + groupID + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
