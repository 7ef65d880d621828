/*
 * Maps ErrorLinkItem objects to rows of error_link_table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues writes an entity's fields into a
 * prepared insert or update statement. The readEntity methods turn a cursor row back into an
 * entity. Every mapping uses the same column order, index 0 orderID through 13 showHint, which the
 * Properties constants also describe, so adding or moving a column means changing all of them
 * together. The table has no primary key: the key type is Void and every key method returns null
 * or false.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "error_link_table".
 */
public class ErrorLinkItemDao extends AbstractDao<ErrorLinkItem, Void> {

    /**
     * Taken from ErrorLinkItemColumn, while createTable and dropTable write the name literally, so
     * renaming the table means changing both places.
     */
    public static final String TABLENAME = ErrorLinkItemColumn.TABLE_NAME;

    public ErrorLinkItemDao(DaoConfig config) {
        super(config);
    }

    public ErrorLinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already present; with false, creating an existing table makes SQLite
        // raise an error. hint_lng is the only NOT NULL column, matching the primitive hintLng
        // field.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"error_link_table\" ("
                + "\"order_id\" TEXT," + // 0: orderID
                "\"group_id\" TEXT," + // 1: groupID
                "\"link_id\" TEXT," + // 2: linkID
                "\"set_id\" TEXT," + // 3: setID
                "\"link_start_lat\" REAL," + // 4: linkStartLat
                "\"link_start_lng\" REAL," + // 5: linkStartLng
                "\"link_end_lat\" REAL," + // 6: linkEndLat
                "\"link_end_lng\" REAL," + // 7: linkEndLng
                "\"error_lat\" REAL," + // 8: errorLat
                "\"error_lng\" REAL," + // 9: errorLng
                "\"hint_lat\" REAL," + // 10: hintLat
                "\"hint_lng\" REAL NOT NULL ," + // 11: hintLng
                "\"is_match_link\" INTEGER," + // 12: isMatchLink
                "\"show_hint\" INTEGER);"); // 13: showHint
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error;
        // with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"error_link_table\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so column index i is bound to parameter i+1: orderID
     * (column 0) goes to parameter 1 and showHint (column 13) to parameter 14. A null wrapper
     * field is skipped, which leaves its parameter unbound, and SQLite treats an unbound parameter
     * as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorLinkItem entity) {
        // The statement may be reused for several entities; clearing first stops a value bound for
        // an earlier entity from staying in a parameter that is skipped now because the field is
        // null.
        stmt.clearBindings();

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(1, orderID);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }

        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }

        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(4, setID);
        }

        Double linkStartLat = entity.getLinkStartLat();
        if (linkStartLat != null) {
            stmt.bindDouble(5, linkStartLat);
        }

        Double linkStartLng = entity.getLinkStartLng();
        if (linkStartLng != null) {
            stmt.bindDouble(6, linkStartLng);
        }

        Double linkEndLat = entity.getLinkEndLat();
        if (linkEndLat != null) {
            stmt.bindDouble(7, linkEndLat);
        }

        Double linkEndLng = entity.getLinkEndLng();
        if (linkEndLng != null) {
            stmt.bindDouble(8, linkEndLng);
        }

        Double errorLat = entity.getErrorLat();
        if (errorLat != null) {
            stmt.bindDouble(9, errorLat);
        }

        Double errorLng = entity.getErrorLng();
        if (errorLng != null) {
            stmt.bindDouble(10, errorLng);
        }

        Double hintLat = entity.getHintLat();
        if (hintLat != null) {
            stmt.bindDouble(11, hintLat);
        }
        // Bound without a null check because getHintLng returns a primitive, so every written row
        // has a value for the NOT NULL hint_lng column.
        stmt.bindDouble(12, entity.getHintLng());

        Integer isMatchLink = entity.getIsMatchLink();
        if (isMatchLink != null) {
            stmt.bindLong(13, isMatchLink);
        }

        Integer showHint = entity.getShowHint();
        if (showHint != null) {
            stmt.bindLong(14, showHint);
        }
    }

    /**
     * Uses the same parameter layout as the DatabaseStatement version above, for a raw Android
     * SQLiteStatement; a column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorLinkItem entity) {
        stmt.clearBindings();

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(1, orderID);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }

        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }

        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(4, setID);
        }

        Double linkStartLat = entity.getLinkStartLat();
        if (linkStartLat != null) {
            stmt.bindDouble(5, linkStartLat);
        }

        Double linkStartLng = entity.getLinkStartLng();
        if (linkStartLng != null) {
            stmt.bindDouble(6, linkStartLng);
        }

        Double linkEndLat = entity.getLinkEndLat();
        if (linkEndLat != null) {
            stmt.bindDouble(7, linkEndLat);
        }

        Double linkEndLng = entity.getLinkEndLng();
        if (linkEndLng != null) {
            stmt.bindDouble(8, linkEndLng);
        }

        Double errorLat = entity.getErrorLat();
        if (errorLat != null) {
            stmt.bindDouble(9, errorLat);
        }

        Double errorLng = entity.getErrorLng();
        if (errorLng != null) {
            stmt.bindDouble(10, errorLng);
        }

        Double hintLat = entity.getHintLat();
        if (hintLat != null) {
            stmt.bindDouble(11, hintLat);
        }
        stmt.bindDouble(12, entity.getHintLng());

        Integer isMatchLink = entity.getIsMatchLink();
        if (isMatchLink != null) {
            stmt.bindLong(13, isMatchLink);
        }

        Integer showHint = entity.getShowHint();
        if (showHint != null) {
            stmt.bindLong(14, showHint);
        }
    }

    /**
     * There is no key column, so no key is read from the cursor and null is returned for every
     * row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Reads the columns starting at offset, the position of this entity's first column in the
     * cursor row; with offset 0, orderID is at index 0 and hintLng at 11. Each nullable column is
     * checked with isNull first, because getDouble and getInt return primitives and cannot give
     * null for an SQL NULL. hintLng is read directly since its column is NOT NULL.
     */
    @Override
    public ErrorLinkItem readEntity(Cursor cursor, int offset) {
        ErrorLinkItem entity = new ErrorLinkItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // setID
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // linkStartLat
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // linkStartLng
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // linkEndLat
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // linkEndLng
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // errorLat
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // errorLng
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // hintLat
                cursor.getDouble(offset + 11), // hintLng
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isMatchLink
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // showHint
        );
        return entity;
    }

    /**
     * Fills an existing entity from the same column positions instead of allocating a new one,
     * calling the setters in column order; it must stay in step with the two-argument version.
     */
    @Override
    public void readEntity(Cursor cursor, ErrorLinkItem entity, int offset) {
        entity.setOrderID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinkID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSetID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkStartLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLinkStartLng(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLinkEndLat(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLinkEndLng(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setErrorLat(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setErrorLng(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setHintLat(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        // No isNull check here either; hint_lng is NOT NULL, so stored rows carry a value for it.
        entity.setHintLng(cursor.getDouble(offset + 11));
        entity.setIsMatchLink(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setShowHint(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /**
     * No primary key exists, so the rowId from an insert is not written back into the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(ErrorLinkItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * getKey gives null and hasKey gives false for every entity, so no row can be identified by
     * key through this DAO.
     */
    @Override
    public Void getKey(ErrorLinkItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(ErrorLinkItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ErrorLinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each Property pairs an ordinal, equal to the cursor column index used in readEntity,
         * with the Java field name and the SQL column name. The fourth argument, false, marks the
         * column as not a primary key, consistent with the Void key type.
         */
        public final static Property OrderID = new Property(0, String.class, "orderID", false, "order_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property LinkID = new Property(2, String.class, "linkID", false, "link_id");
        public final static Property SetID = new Property(3, String.class, "setID", false, "set_id");
        public final static Property LinkStartLat = new Property(4, Double.class, "linkStartLat", false, "link_start_lat");
        public final static Property LinkStartLng = new Property(5, Double.class, "linkStartLng", false, "link_start_lng");
        public final static Property LinkEndLat = new Property(6, Double.class, "linkEndLat", false, "link_end_lat");
        public final static Property LinkEndLng = new Property(7, Double.class, "linkEndLng", false, "link_end_lng");
        public final static Property ErrorLat = new Property(8, Double.class, "errorLat", false, "error_lat");
        public final static Property ErrorLng = new Property(9, Double.class, "errorLng", false, "error_lng");
        public final static Property HintLat = new Property(10, Double.class, "hintLat", false, "hint_lat");
        /**
         * Declared with double.class rather than Double.class to match the primitive hintLng
         * field.
         */
        public final static Property HintLng = new Property(11, double.class, "hintLng", false, "hint_lng");
        public final static Property IsMatchLink = new Property(12, Integer.class, "isMatchLink", false, "is_match_link");
        public final static Property ShowHint = new Property(13, Integer.class, "showHint", false, "show_hint");
    }

}
