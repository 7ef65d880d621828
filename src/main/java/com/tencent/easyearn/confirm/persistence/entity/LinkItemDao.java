/*
 * Stores LinkItem objects as rows of link_item_table through greenDAO's AbstractDao. The
 * seven-column order link_id, state, group_id, pkg_id, link_len, order_id, sync_state is shared by
 * the Properties ordinals, createTable, the bindValues parameter indices (ordinal plus one) and
 * the constructor call in readEntity, so all four change together. Every column is nullable, and
 * every field is bound only when non-null and read back through an isNull check, so a null
 * survives a write and a read. The table has no primary key, so the key hooks return null or false
 * and re-reading into an existing entity throws.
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
 * DAO for table "link_item_table".
 */
public class LinkItemDao extends AbstractDao {

    public static final String TABLENAME = "link_item_table";

    /**
     * Properties of entity LinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All seven properties are boxed types with the primary-key flag set to false, matching a
         * table with no NOT NULL column and no key.
         */
        public final static Property linkIdProperty = new Property(0, String.class, "linkId", false, "link_id");
        public final static Property stateProperty = new Property(1, Integer.class, "state", false, "state");
        public final static Property groupIdProperty = new Property(2, String.class, "groupID", false, "group_id");
        public final static Property pkgIdProperty = new Property(3, String.class, "pkgId", false, "pkg_id");
        public final static Property linkLenProperty = new Property(4, Double.class, "linkLen", false, "link_len");
        /**
         * orderId is a Long, so order_id is an INTEGER column here, while the other two tables
         * keep order_id as TEXT.
         */
        public final static Property orderIdProperty = new Property(5, Long.class, "orderId", false, "order_id");
        public final static Property syncStateProperty = new Property(6, Integer.class, "syncState", false, "sync_state");
    }


    public LinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation do nothing for an existing table; false lets SQLite
        // report an error instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no constraint, the same link can be inserted several times, and each copy stays a
        // separate row.
        db.execSQL("CREATE TABLE " + constraint + "\"link_item_table\" (" +
                "\"link_id\" TEXT," + // 0: linkId
                "\"state\" INTEGER," + // 1: state
                "\"group_id\" TEXT," + // 2: groupId
                "\"pkg_id\" TEXT," + // 3: pkgId
                "\"link_len\" REAL," + // 4: linkLen
                "\"order_id\" INTEGER," + // 5: orderId
                "\"sync_state\" INTEGER);"); // 6: syncState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops all stored links; without IF EXISTS, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"link_item_table\"";
        db.execSQL(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, LinkItem entity) {
        // Clearing before binding stops a reused statement from keeping an earlier entity's
        // values; a null field then stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        // linkId has ordinal 0 and binds at index 1; syncState, ordinal 6, binds at 7.
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(1, linkId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
 
        String groupId = entity.getGroupID();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String pkgId = entity.getPkgId();
        if (pkgId != null) {
            stmt.bindString(4, pkgId);
        }
 
        Double linkLen = entity.getLinkLen();
        if (linkLen != null) {
            stmt.bindDouble(5, linkLen);
        }
 
        // The Long is bound as a 64-bit integer without narrowing.
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId);
        }
 
        Integer syncState = entity.getSyncState();
        if (syncState != null) {
            stmt.bindLong(7, syncState);
        }
    }

    /**
     * Entry point used by the raw AbstractDao; the cast throws ClassCastException for anything
     * that is not a LinkItem.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LinkItem) entity);
    }

    /**
     * Must bind the same indices as the SQLiteStatement overload; the explicit unboxing calls give
     * the same values.
     */
    protected final void bindValues(DatabaseStatement stmt, LinkItem entity) {
        stmt.clearBindings();
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(1, linkId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state.intValue());
        }
 
        String groupId = entity.getGroupID();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String pkgId = entity.getPkgId();
        if (pkgId != null) {
            stmt.bindString(4, pkgId);
        }
 
        Double linkLen = entity.getLinkLen();
        if (linkLen != null) {
            stmt.bindDouble(5, linkLen.doubleValue());
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId.longValue());
        }
 
        Integer syncState = entity.getSyncState();
        if (syncState != null) {
            stmt.bindLong(7, syncState.intValue());
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (LinkItem) entity);
    }

    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * offset is the cursor index of link_id; with offset 0, sync_state is read at 6, and with
     * offset 7, at 13.
     */
    public LinkItem readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null for every field, and the argument order
        // must match LinkItem's constructor.
        LinkItem entity = new LinkItem( //
           cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // linkId
           cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // state
           cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
           cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pkgId
           cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // linkLen
           cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // orderId
           cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // syncState
        );
        return entity;
    }

    /**
     * No key exists to receive the row id, so it is dropped and null is returned.
     */
    protected final Void updateKeyAfterInsert(LinkItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((LinkItem) entity, rowId);
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    @Override
    protected boolean hasKey(Object entity) {
        // Always false, since getKey yields null for every LinkItem.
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
