/*
 * Stores one transfer path row that links a from id and name to a to id and name under an order
 * id, plus a collection state. ORMLite maps the annotated fields to the TransferPathItemColumn
 * names. The class is Serializable, so whole items can also travel outside the database. Items are
 * made through the nested Builder, and afterwards only collectState can change, via
 * setCollectState. Two ids coexist: tid comes from the database, while generatedId is whatever the
 * caller passed to the Builder.
 */
package com.tencent.easyearn.subway.persistence.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TransferPathItem implements TransferPathItemColumn, Serializable {
    /**
     * ORMLite fills this key from the database on insert; no getter exposes it.
     */
    @DatabaseField(columnName = COLUMN_TRANSFER_ID, generatedId = true)
    private long tid;

    /**
     * Despite its name, this is not produced by the database; build copies it from
     * Builder.setGenerateId.
     */
    @DatabaseField(columnName = COLUMN_GENERATE_ID)
    private long generatedId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    @DatabaseField(columnName = COLUMN_FROM_ID)
    private String fromId;

    @DatabaseField(columnName = COLUMN_FROM_NAME)
    private String fromName;

    @DatabaseField(columnName = COLUMN_TO_ID)
    private String toId;

    @DatabaseField(columnName = COLUMN_TO_NAME)
    private String toName;

    /**
     * setCollectState stores any int unchecked; the three constants below name the values 0, 1 and
     * 2.
     */
    @DatabaseField(columnName = COLUMN_COLLECT_STATE)
    private int collectState;

    /**
     * NONE equals Java's int default, so a Builder that never calls setCollectState produces an
     * item in this state.
     */
    public static final int TRANSFER_PATH_COLLECT_STATE_NONE = 0;
    public static final int TRANSFER_PATH_COLLECT_STATE_COLLECTING = 1;
    public static final int TRANSFER_PATH_COLLECT_STATE_DONE = 2;

    /**
     * Changes only this object; the stored row is updated when the item is saved again.
     */
    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public long getGeneratedId() {
        return generatedId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public int getCollectState() {
        return collectState;
    }


    /**
     * Sets no defaults, unlike TrackItem.Builder. Unset strings stay null and numbers stay 0, and
     * build copies them as they are.
     */
    public static class Builder {
        private long generateId;
        private long orderId;
        private String fromId;
        private String fromName;
        private String toId;
        private String toName;
        private int collectState;

        public Builder() {

        }

        public Builder setGenerateId(long generateId) {
            this.generateId = generateId;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setFromId(String fromId) {
            this.fromId = fromId;
            return this;
        }

        public Builder setFromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public Builder setToId(String toId) {
            this.toId = toId;
            return this;
        }

        public Builder setToName(String toName) {
            this.toName = toName;
            return this;
        }

        public Builder setCollectState(int collectState) {
            this.collectState = collectState;
            return this;
        }

        /**
         * Returns a new item on each call. tid stays 0 until ORMLite inserts the row.
         */
        public TransferPathItem build() {
            TransferPathItem transferPathItem = new TransferPathItem();
            transferPathItem.generatedId = generateId;
            transferPathItem.mOrderId = orderId;
            transferPathItem.fromId = fromId;
            transferPathItem.fromName = fromName;
            transferPathItem.toId = toId;
            transferPathItem.toName = toName;
            transferPathItem.collectState = collectState;
            return transferPathItem;
        }

    }
}
