/*
 * Maps FastErrorLinkItem objects to and from rows of the SQLite table fast_error_table through
 * greenDAO's AbstractDao. The static createTable and dropTable methods manage the schema.
 * bindValues copies an entity's nine fields into statement slots 1–9 for inserts and updates. The
 * readEntity methods rebuild entities from a cursor, starting at a given column offset. set_id is
 * an autoincrement key that SQLite assigns on insert; updateKeyAfterInsert copies it back into the
 * entity. The Properties ordinals, the column order in CREATE TABLE, the bind indexes and the
 * cursor offsets must all describe the same nine columns in the same order, or values land in the
 * wrong fields.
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
 * DAO for table "fast_error_table".
*/
public class FastErrorLinkItemDao extends AbstractDao<FastErrorLinkItem, Long> {

    /**
     * The same table name is also written out literally inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "fast_error_table";

    /**
     * Properties of entity FastErrorLinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column position used by the cursor offsets below.
         * The boolean marks set_id as the primary key. Note that Reason maps to the column
         * error_reason, not reason.
         */
        public final static Property SetID = new Property(0, Long.class, "setID", true, "set_id");
        public final static Property OrderID = new Property(1, String.class, "orderID", false, "order_id");
        public final static Property PackageID = new Property(2, String.class, "packageID", false, "package_id");
        public final static Property GroupID = new Property(3, String.class, "groupID", false, "group_id");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "end_time");
        public final static Property ErrorLinkID = new Property(6, String.class, "errorLinkID", false, "error_link_id");
        public final static Property Uploaded = new Property(7, Integer.class, "uploaded", false, "uploaded");
        public final static Property Reason = new Property(8, String.class, "reason", false, "error_reason");
    }


    public FastErrorLinkItemDao(DaoConfig config) {
        super(config);
    }
    
    public FastErrorLinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call is harmless on a database that already has the table;
        // without it, SQLite fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because set_id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a row whose set_id is
        // NULL makes SQLite choose a new, increasing id.
        db.execSQL("CREATE TABLE " + constraint + "\"fast_error_table\" (" + //
                "\"set_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: setID
                "\"order_id\" TEXT," + // 1: orderID
                "\"package_id\" TEXT," + // 2: packageID
                "\"group_id\" TEXT," + // 3: groupID
                "\"start_time\" TEXT," + // 4: startTime
                "\"end_time\" TEXT," + // 5: endTime
                "\"error_link_id\" TEXT," + // 6: errorLinkID
                "\"uploaded\" INTEGER," + // 7: uploaded
                "\"error_reason\" TEXT);"); // 8: reason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fast_error_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FastErrorLinkItem entity) {
        // A statement may be reused for several entities, and null fields below are skipped rather
        // than bound. Clearing first resets every slot to NULL, so a value left from the previous
        // entity cannot leak into this row.
        stmt.clearBindings();
 
        // When setID is null, slot 1 stays NULL, which lets SQLite assign the autoincrement key on
        // insert.
        Long setID = entity.getSetID();
        if (setID != null) {
            stmt.bindLong(1, setID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(3, packageID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(4, groupID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String errorLinkID = entity.getErrorLinkID();
        if (errorLinkID != null) {
            stmt.bindString(7, errorLinkID);
        }
 
        // The Integer is widened to long for bindLong; for example, uploaded = 1 is stored as
        // INTEGER 1.
        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(8, uploaded);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(9, reason);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type. The
     * two must stay identical in slot order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FastErrorLinkItem entity) {
        stmt.clearBindings();
 
        Long setID = entity.getSetID();
        if (setID != null) {
            stmt.bindLong(1, setID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(3, packageID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(4, groupID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String errorLinkID = entity.getErrorLinkID();
        if (errorLinkID != null) {
            stmt.bindString(7, errorLinkID);
        }
 
        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(8, uploaded);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(9, reason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at column 0 of
        // the cursor. For example, with offset 3 the key comes from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FastErrorLinkItem readEntity(Cursor cursor, int offset) {
        // The argument order must match the FastErrorLinkItem constructor. Every column goes
        // through an isNull check, so a NULL value becomes a null field rather than 0 or an empty
        // string.
        FastErrorLinkItem entity = new FastErrorLinkItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // setID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorLinkID
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // uploaded
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // reason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FastErrorLinkItem entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, using the same column
        // offsets as the constructor-based readEntity.
        entity.setSetID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorLinkID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploaded(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FastErrorLinkItem entity, long rowId) {
        // Copies the row id that SQLite returned into setID, so the object now carries its key.
        // For example, inserting an item with setID null that becomes row 42 leaves setID = 42.
        entity.setSetID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FastErrorLinkItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSetID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FastErrorLinkItem entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null entity. A null setID means the row has not been stored yet.
        return entity.getSetID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the read-back values into existing instances.
        return true;
    }
    
}
