/*
 * Stores ManualPreferEvent objects as rows of manual_prefer_event_table through greenDAO's
 * AbstractDao, with Void as the key type because the table has no primary key. createTable and
 * dropTable issue the schema SQL. Both bindValues overloads write an entity into statement
 * parameters 1 to 5, and both readEntity overloads read the same five fields back from cursor
 * offsets offset+0 to offset+4. The ordinals in Properties, the CREATE TABLE column order, the
 * bind positions and the cursor offsets all follow one order, so moving a column means changing
 * all four together.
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
 * DAO for table "manual_prefer_event_table".
*/
public class ManualPreferEventDao extends AbstractDao<ManualPreferEvent, Void> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "manual_prefer_event_table";

    /**
     * Properties of entity ManualPreferEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which equals the cursor offset read
         * in readEntity; group_id is the only column here that may hold NULL.
         */
        public final static Property GroupID = new Property(0, String.class, "groupID", false, "group_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property TimeStamp = new Property(2, long.class, "timeStamp", false, "time_stamp");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "longitude");
    }


    public ManualPreferEventDao(DaoConfig config) {
        super(config);
    }
    
    public ManualPreferEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"manual_prefer_event_table\" (" + //
                "\"group_id\" TEXT," + // 0: groupID
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"time_stamp\" INTEGER NOT NULL ," + // 2: timeStamp
                "\"latitude\" REAL NOT NULL ," + // 3: latitude
                "\"longitude\" REAL NOT NULL );"); // 4: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"manual_prefer_event_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ManualPreferEvent entity) {
        // Clearing first matters because the statement is reused: when groupID is null, parameter
        // 1 is skipped, and only a cleared binding makes it NULL instead of the previous entity's
        // group id.
        stmt.clearBindings();
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTimeStamp());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ManualPreferEvent entity) {
        stmt.clearBindings();
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTimeStamp());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }    

    @Override
    public ManualPreferEvent readEntity(Cursor cursor, int offset) {
        // Only group_id is checked with isNull; the other four columns are NOT NULL in the schema
        // and are read directly into primitives.
        ManualPreferEvent entity = new ManualPreferEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupID
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // timeStamp
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4) // longitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ManualPreferEvent entity, int offset) {
        entity.setGroupID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTimeStamp(cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(ManualPreferEvent entity, long rowId) {
        // The SQLite row id from an insert is dropped, since the entity has no field to hold it.
        return null;
    }
    
    @Override
    public Void getKey(ManualPreferEvent entity) {
        return null;
    }

    @Override
    public boolean hasKey(ManualPreferEvent entity) {
        // Every entity reports having no key, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
