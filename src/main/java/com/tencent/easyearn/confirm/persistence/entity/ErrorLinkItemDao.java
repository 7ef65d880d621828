/*
 * Stores ErrorLinkItem objects as rows of the SQLite table error_link_table through greenDAO's
 * AbstractDao. Four places share one fourteen-column order: the Properties ordinals, the column
 * list in createTable, the parameter indices in the bindValues overloads (ordinal plus one) and
 * the constructor arguments in readEntity. Adding, removing or moving a column therefore means
 * changing all four together. Writes clear the statement and bind each non-null field, so null
 * fields are stored as SQL NULL; reads build a fresh entity from the cursor, starting at a given
 * column offset. The table has no primary key, so the key hooks return null or false and
 * re-reading into an existing entity throws.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "error_link_table".
 */
public class ErrorLinkItemDao extends AbstractDao {

    /**
     * The same name is also written out literally in createTable and dropTable, so renaming the
     * table means editing all three places.
     */
    public static final String TABLENAME = "error_link_table";

    /**
     * Properties of entity ErrorLinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. The flag is false for all fourteen, which matches a table with no key, and the
         * ordinal is the offset readEntity adds to reach that column.
         */
        public final static Property orderIdProperty = new Property(0, String.class, "orderID", false, "order_id");

        public final static Property groupIdProperty = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property linkIdProperty = new Property(2, String.class, "linkID", false, "link_id");
        public final static Property setIdProperty = new Property(3, String.class, "setID", false, "set_id");
        public final static Property linkStartLatProperty = new Property(4, Double.class, "linkStartLat", false, "link_start_lat");
        public final static Property linkStartLngProperty = new Property(5, Double.class, "linkStartLng", false, "link_start_lng");
        public final static Property linkEndLatProperty = new Property(6, Double.class, "linkEndLat", false, "link_end_lat");
        public final static Property linkEndLngProperty = new Property(7, Double.class, "linkEndLng", false, "link_end_lng");
        public final static Property errorLatProperty = new Property(8, Double.class, "errorLat", false, "error_lat");
        public final static Property errorLngProperty = new Property(9, Double.class, "errorLng", false, "error_lng");
        public final static Property hintLatProperty = new Property(10, Double.class, "hintLat", false, "hint_lat");
        /**
         * hintLng is the only primitive type here; it pairs with the only NOT NULL column, the
         * only unconditional bind and the only read without an isNull check.
         */
        public final static Property hintLngProperty = new Property(11, double.class, "hintLng", false, "hint_lng");
        public final static Property isMatchLinkProperty = new Property(12, Integer.class, "isMatchLink", false, "is_match_link");
        public final static Property showHintProperty = new Property(13, Integer.class, "showHint", false, "show_hint");
    }


    public ErrorLinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, an existing table makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so inserting the same item twice stores
        // two identical rows, and only hint_lng refuses NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"error_link_table\" (" +
                "\"order_id\" TEXT," + // 0: orderID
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
        // Without IF EXISTS, dropping a table that is not there raises an SQLite error; dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"error_link_table\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields into a statement whose parameters follow the table's column order,
     * for the Android SQLiteStatement path; it must bind exactly what the DatabaseStatement
     * overload binds.
     */
    protected final void bindValues(SQLiteStatement stmt, ErrorLinkItem entity) {
        // Clearing first matters because a statement can be reused: a field that is null now stays
        // unbound, and an unbound parameter is NULL, so the previous entity's value is not kept.
        stmt.clearBindings();

        // SQLite parameter indices start at 1, so each index is the Property ordinal plus one;
        // orderID, ordinal 0, binds at 1, and showHint, ordinal 13, binds at 14.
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
        // Bound with no null check, as the property is declared double and the column NOT NULL;
        // hint_lng therefore always receives a value.
        stmt.bindDouble(12, entity.getHintLng());

        // bindLong widens the Integer to a long; a null leaves the INTEGER column NULL rather than
        // 0.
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
     * AbstractDao is used as a raw type, so the framework calls this Object overload; the cast
     * forwards to the typed version and throws ClassCastException for anything that is not an
     * ErrorLinkItem.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ErrorLinkItem) entity);
    }

    /**
     * The same bindings go through greenDAO's DatabaseStatement wrapper. The explicit doubleValue
     * and intValue calls unbox just as the auto-unboxing above does, so both paths write identical
     * rows.
     */
    protected final void bindValues(DatabaseStatement stmt, ErrorLinkItem entity) {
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
            stmt.bindDouble(5, linkStartLat.doubleValue());
        }

        Double linkStartLng = entity.getLinkStartLng();
        if (linkStartLng != null) {
            stmt.bindDouble(6, linkStartLng.doubleValue());
        }

        Double linkEndLat = entity.getLinkEndLat();
        if (linkEndLat != null) {
            stmt.bindDouble(7, linkEndLat.doubleValue());
        }

        Double linkEndLng = entity.getLinkEndLng();
        if (linkEndLng != null) {
            stmt.bindDouble(8, linkEndLng.doubleValue());
        }

        Double errorLat = entity.getErrorLat();
        if (errorLat != null) {
            stmt.bindDouble(9, errorLat.doubleValue());
        }

        Double errorLng = entity.getErrorLng();
        if (errorLng != null) {
            stmt.bindDouble(10, errorLng.doubleValue());
        }

        Double hintLat = entity.getHintLat();
        if (hintLat != null) {
            stmt.bindDouble(11, hintLat.doubleValue());
        }
        stmt.bindDouble(12, entity.getHintLng());

        Integer isMatchLink = entity.getIsMatchLink();
        if (isMatchLink != null) {
            stmt.bindLong(13, isMatchLink.intValue());
        }

        Integer showHint = entity.getShowHint();
        if (showHint != null) {
            stmt.bindLong(14, showHint.intValue());
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (ErrorLinkItem) entity);
    }

    /**
     * There is no key column to read, so every row yields a null key.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * offset is the cursor index of this entity's first column: with offset 0, order_id is read at
     * index 0 and hint_lng at 11; with offset 5, the same columns are read at 5 and 16.
     */
    public ErrorLinkItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL comes back as a Java null
        // rather than whatever the cursor getter returns for NULL. The argument order must match
        // the constructor's parameter order.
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
     * Without a primary key there is nothing to copy the inserted row id into, so rowId is ignored
     * and null is returned.
     */
    protected final Void updateKeyAfterInsert(ErrorLinkItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((ErrorLinkItem) entity, rowId);
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    @Override
    protected boolean hasKey(Object entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only reached through refresh(), which needs a primary key that this table does not have. */
    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        throw new UnsupportedOperationException("the table has no primary key; rows cannot be re-read into an entity");
    }
}
