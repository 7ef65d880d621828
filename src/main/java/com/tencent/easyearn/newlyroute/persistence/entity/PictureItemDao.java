/*
 * Maps PictureItem objects to and from rows of a nine-column SQLite table through greenDAO, in the
 * same way as the package DAO. createTable and dropTable manage the schema, the bindValues
 * overloads fill statement parameters 1 to 9, and the readEntity overloads read cursor columns
 * offset+0 to offset+8. The table has no primary key, so every key method returns null or false.
 * PictureItemColumn lists the column names in a different order; column positions come only from
 * the Properties ordinals, the CREATE statement and the bind and cursor indexes, which must stay
 * aligned.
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
 * DAO for table "picture_item_table".
*/ 
public class PictureItemDao extends AbstractDao<PictureItem, Void> {

    public static final String TABLENAME = "picture_item_table";

    /**
     * Properties of entity PictureItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position relative to offset and one less than the bind index:
         * OrderID is ordinal 0, read at offset+0 and bound at index 1; Lng is ordinal 8, bound at
         * index 9.
         */
        public final static Property OrderID = new Property(0, String.class, "orderID", false, "order_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property SetID = new Property(2, String.class, "setID", false, "set_id");
        public final static Property Description = new Property(3, String.class, "description", false, "description");
        public final static Property LocalUrl = new Property(4, String.class, "localUrl", false, "local_url");
        public final static Property DeltaAngle = new Property(5, Double.class, "deltaAngle", false, "delta_angle");
        /**
         * TimeStamp is stored as TEXT, not as a number, so SQL comparisons or sorting on it
         * compare strings.
         */
        public final static Property TimeStamp = new Property(6, String.class, "timeStamp", false, "time_stamp");
        /**
         * Lat and Lng are REAL columns, bound with bindDouble and read back with getDouble.
         */
        public final static Property Lat = new Property(7, Double.class, "lat", false, "lat");
        public final static Property Lng = new Property(8, Double.class, "lng", false, "lng");
    };


    /**
     * Creates the DAO without a session and passes the config straight to AbstractDao.
     */
    public PictureItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with the DaoSession it belongs to; the base class receives the session as
     * well.
     */
    public PictureItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY, NOT NULL or UNIQUE constraint, so identical picture rows can be
        // stored more than once and any column can be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"picture_item_table\" (" +
                "\"order_id\" TEXT," + // 0: orderID
                "\"group_id\" TEXT," + // 1: groupID
                "\"set_id\" TEXT," + // 2: setID
                "\"description\" TEXT," + // 3: description
                "\"local_url\" TEXT," + // 4: localUrl
                "\"delta_angle\" REAL," + // 5: deltaAngle
                "\"time_stamp\" TEXT," + // 6: timeStamp
                "\"lat\" REAL," + // 7: lat
                "\"lng\" REAL);"); // 8: lng
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"picture_item_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PictureItem entity) {
        // Clearing first matters because statements are reused. A null field below stays unbound
        // and is stored as SQL NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(1, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(3, setID);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(5, localUrl);
        }
 
        // deltaAngle binds as a double at index 6; a null value leaves the column NULL.
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(6, deltaAngle);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(7, timeStamp);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, on the platform
     * SQLiteStatement. Both overloads must use the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PictureItem entity) {
        stmt.clearBindings();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(1, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(3, setID);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(5, localUrl);
        }
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(6, deltaAngle);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(7, timeStamp);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
    }

    /**
     * There is no key column, so the key read from any row is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PictureItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the nine columns starting at offset, turning SQL NULL into Java
        // null through each isNull check. With offset 2, orderID is read from column 2 and lng
        // from column 10.
        PictureItem entity = new PictureItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // setID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localUrl
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // deltaAngle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeStamp
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // lat
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // lng
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PictureItem entity, int offset) {
        // Refills an existing entity from the same column positions as the constructor-based
        // overload, setting fields to null where a column is NULL.
        entity.setOrderID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSetID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeltaAngle(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setTimeStamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PictureItem entity, long rowId) {
        // The rowId assigned on insert is ignored because the entity has no key field.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PictureItem entity) {
        // Returns null for every entity, since no key property exists.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PictureItem entity) {
        // Reports that no entity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: the entity has setters, which the in-place readEntity overload relies on.
        return true;
    }
    
}
