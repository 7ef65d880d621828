/*
 * Maps LinkItem objects to and from rows of link_item_table through greenDAO's AbstractDao. The
 * table has no primary key, so the key type is Void. readKey and getKey return null, hasKey
 * returns false, and updateKeyAfterInsert drops the row id. bindValues writes the seven nullable
 * fields into slots 1–7, using bindString, bindLong or bindDouble to match each column type. The
 * readEntity methods read the columns back in the same order, starting at a cursor offset.
 * Properties ordinals, CREATE TABLE column order, bind indexes and cursor offsets must stay in
 * step.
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
 * DAO for table "link_item_table".
*/
public class LinkItemDao extends AbstractDao<LinkItem, Void> {

    /**
     * The same name is written out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "link_item_table";

    /**
     * Properties of entity LinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as the primary key, so the DAO has no key to look up or update a
         * single row by.
         */
        public final static Property LinkId = new Property(0, String.class, "linkId", false, "link_id");
        public final static Property State = new Property(1, Integer.class, "state", false, "state");
        public final static Property GroupID = new Property(2, String.class, "groupID", false, "group_id");
        public final static Property PkgId = new Property(3, String.class, "pkgId", false, "pkg_id");
        public final static Property LinkLen = new Property(4, Double.class, "linkLen", false, "link_len");
        public final static Property OrderId = new Property(5, Long.class, "orderId", false, "order_id");
        public final static Property SyncState = new Property(6, Integer.class, "syncState", false, "sync_state");
    }


    public LinkItemDao(DaoConfig config) {
        super(config);
    }
    
    public LinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has NOT NULL or a key constraint. link_len is REAL to hold the Double length,
        // and order_id is INTEGER to hold the Long.
        db.execSQL("CREATE TABLE " + constraint + "\"link_item_table\" (" + //
                "\"link_id\" TEXT," + // 0: linkId
                "\"state\" INTEGER," + // 1: state
                "\"group_id\" TEXT," + // 2: groupID
                "\"pkg_id\" TEXT," + // 3: pkgId
                "\"link_len\" REAL," + // 4: linkLen
                "\"order_id\" INTEGER," + // 5: orderId
                "\"sync_state\" INTEGER);"); // 6: syncState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"link_item_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkItem entity) {
        // A statement may be reused across entities. Clearing sets every slot to NULL, so a field
        // skipped below as null is stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(1, linkId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(3, groupID);
        }
 
        String pkgId = entity.getPkgId();
        if (pkgId != null) {
            stmt.bindString(4, pkgId);
        }
 
        // The Double is bound with bindDouble to match the REAL column; for example, a length of
        // 12.5 is stored as 12.5.
        Double linkLen = entity.getLinkLen();
        if (linkLen != null) {
            stmt.bindDouble(5, linkLen);
        }
 
        // The Long order id is bound as a 64-bit integer, so large ids keep their full value.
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
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type. Slot
     * order and null handling must match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkItem entity) {
        stmt.clearBindings();
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(1, linkId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(3, groupID);
        }
 
        String pkgId = entity.getPkgId();
        if (pkgId != null) {
            stmt.bindString(4, pkgId);
        }
 
        Double linkLen = entity.getLinkLen();
        if (linkLen != null) {
            stmt.bindDouble(5, linkLen);
        }
 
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
     * With no key column, this returns null regardless of the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LinkItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so NULL becomes a null field instead of 0 or 0.0.
        // The argument order follows LinkItem's seven-argument constructor.
        LinkItem entity = new LinkItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // linkId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // state
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pkgId
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // linkLen
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // orderId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // syncState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LinkItem entity, int offset) {
        // Refills an existing LinkItem using the same offsets as the constructor-based readEntity.
        entity.setLinkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPkgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkLen(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSyncState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /**
     * The row id from the insert is discarded because LinkItem has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(LinkItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LinkItem entity) {
        return null;
    }

    /**
     * Always false, so greenDAO never treats a LinkItem as already carrying a stored key.
     */
    @Override
    public boolean hasKey(LinkItem entity) {
        return false;
    }

    /**
     * Returning true lets greenDAO copy cursor values into existing LinkItem instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
