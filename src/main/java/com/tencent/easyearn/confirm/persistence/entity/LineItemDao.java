/*
 * Stores LineItem objects as rows of line_item_table through greenDAO's AbstractDao. The
 * five-column order package_id, order_id, link_id, state, progress is shared by the Properties
 * ordinals, createTable, the bindValues parameter indices (ordinal plus one) and the LineItem
 * constructor call in readEntity, so all four change together. Null strings are left unbound and
 * stored as NULL, while state is always written. With no primary key, rows can be inserted and
 * read, but they cannot be loaded by key, re-read into an entity or given a key after insert.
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
 * DAO for table "line_item_table".
 */
public class LineItemDao extends AbstractDao {

    public static final String TABLENAME = "line_item_table";

    /**
     * Properties of entity LineItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property packageIdProperty = new Property(0, String.class, "packageID", false, "package_id");
        public final static Property orderIdProperty = new Property(1, String.class, "orderID", false, "order_id");
        public final static Property linkIdProperty = new Property(2, String.class, "linkID", false, "link_id");
        /**
         * state is the only primitive property; its column is NOT NULL, it is bound without a
         * check and it is read without isNull.
         */
        public final static Property stateProperty = new Property(3, int.class, "state", false, "state");
        public final static Property progressProperty = new Property(4, String.class, "progress", false, "progress");
    }


    public LineItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes this do nothing on an existing table; false makes an existing
        // table an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no key or unique constraint, so duplicate LineItems are stored as separate
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"line_item_table\" (" +
                "\"package_id\" TEXT," + // 0: packageID
                "\"order_id\" TEXT," + // 1: orderID
                "\"link_id\" TEXT," + // 2: linkID
                "\"state\" INTEGER NOT NULL ," + // 3: state
                "\"progress\" TEXT);"); // 4: progress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row; without IF EXISTS, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"line_item_table\"";
        db.execSQL(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, LineItem entity) {
        // Cleared first so a reused statement does not keep an earlier entity's values where this
        // entity has nulls; unbound parameters are NULL.
        stmt.clearBindings();
 
        // Indices start at 1: packageID, ordinal 0, binds at 1, and progress, ordinal 4, binds at
        // 5.
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }
        // The int is widened to long and written even when it is 0, since the column is NOT NULL.
        stmt.bindLong(4, entity.getState());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    /**
     * The raw AbstractDao calls this Object overload; the cast throws ClassCastException for
     * anything that is not a LineItem.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LineItem) entity);
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement; the two must bind
     * the same indices.
     */
    protected final void bindValues(DatabaseStatement stmt, LineItem entity) {
        stmt.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }
        stmt.bindLong(4, entity.getState());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (LineItem) entity);
    }

    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * With offset 0 the row reads package_id at 0 through progress at 4; with offset 2, the same
     * columns are read at 2 through 6. state is read with getInt and no isNull check because its
     * column cannot hold NULL.
     */
    public LineItem readEntity(Cursor cursor, int offset) {
        LineItem entity = new LineItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkID
            cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // progress
        );
        return entity;
    }

    /**
     * No key column exists, so the inserted row id is not stored anywhere.
     */
    protected final Void updateKeyAfterInsert(LineItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((LineItem) entity, rowId);
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    @Override
    protected boolean hasKey(Object entity) {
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
