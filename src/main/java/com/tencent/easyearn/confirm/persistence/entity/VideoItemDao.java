/*
 * Maps VideoItem objects to and from rows of the keyless, 16-column video_item_table through
 * greenDAO's AbstractDao. Properties gives each field an ordinal that serves as its column
 * position in createTable, its bind index minus one in both bindValues overloads, and its cursor
 * offset in readEntity, so adding or reordering a column means changing all four together.
 * greenDAO calls bindValues when it inserts and readEntity when it loads a row. The key hooks
 * report no key because the table declares no primary key.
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
 * DAO for table "video_item_table".
*/
public class VideoItemDao extends AbstractDao {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as literals
     * instead of using this constant.
     */
    public static final String TABLENAME = "video_item_table";

    /**
     * Properties of entity VideoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and the last is the SQL column name; false marks the
         * field as not part of a primary key, and no property here sets it to true.
         */
        public final static Property orderID = new Property(0, String.class, "orderID", false, "order_id");
        public final static Property groupID = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property setID = new Property(2, String.class, "setID", false, "set_id");
        public final static Property description = new Property(3, String.class, "description", false, "description");
        public final static Property localUrl = new Property(4, String.class, "localUrl", false, "local_url");
        public final static Property cloudUrl = new Property(5, String.class, "cloudUrl", false, "cloud_url");
        public final static Property angles = new Property(6, String.class, "angles", false, "angles");
        /**
         * Numeric fields use boxed Double so a missing value can stay null; they map to REAL
         * columns.
         */
        public final static Property deltaAngle = new Property(7, Double.class, "deltaAngle", false, "delta_angle");
        public final static Property startTime = new Property(8, String.class, "startTime", false, "start_time");
        public final static Property endTime = new Property(9, String.class, "endTime", false, "end_time");
        public final static Property duration = new Property(10, Double.class, "duration", false, "duration");
        public final static Property startLat = new Property(11, Double.class, "startLat", false, "start_lat");
        public final static Property startLng = new Property(12, Double.class, "startLng", false, "start_lng");
        public final static Property endLat = new Property(13, Double.class, "endLat", false, "end_lat");
        public final static Property endLng = new Property(14, Double.class, "endLng", false, "end_lng");
        /**
         * Integer rather than int so uploaded can be NULL; it is stored as INTEGER and read back
         * with getInt.
         */
        public final static Property uploaded = new Property(15, Integer.class, "uploaded", false, "uploaded");
    }

    public VideoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so every field may be stored as NULL and
        // identical rows may be inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"video_item_table\" (" +
                "\"order_id\" TEXT," + // 0: orderID
                "\"group_id\" TEXT," + // 1: groupID
                "\"set_id\" TEXT," + // 2: setID
                "\"description\" TEXT," + // 3: description
                "\"local_url\" TEXT," + // 4: localUrl
                "\"cloud_url\" TEXT," + // 5: cloudUrl
                "\"angles\" TEXT," + // 6: angles
                "\"delta_angle\" REAL," + // 7: deltaAngle
                "\"start_time\" TEXT," + // 8: startTime
                "\"end_time\" TEXT," + // 9: endTime
                "\"duration\" REAL," + // 10: duration
                "\"start_lat\" REAL," + // 11: startLat
                "\"start_lng\" REAL," + // 12: startLng
                "\"end_lat\" REAL," + // 13: endLat
                "\"end_lng\" REAL," + // 14: endLng
                "\"uploaded\" INTEGER);"); // 15: uploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_item_table\"";
        db.execSQL(sql);
    }

    /**
     * The rowId SQLite assigns on insert is thrown away: readItemKey returns null, so the entity
     * gets no key afterwards.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Unsupported or missing PK type
        return readItemKey((VideoItem) entity, rowId);
    }
    
    /**
     * Returns null without reading the cursor, because no column serves as a key.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** Unsupported or missing PK type, this method is not set up for this entity type */
    protected final Void readItemKey(VideoItem itemEntity, long rowId) { return null; }
    
    /**
     * clearBindings runs first because a compiled statement can be reused across inserts. A field
     * that is null here is simply not bound, so without the clear it would keep the previous
     * entity's value; for example, an earlier item's cloudUrl would be written for an item whose
     * cloudUrl is null.
     */
    protected final void bindValues(SQLiteStatement stmt, VideoItem entity) {
        stmt.clearBindings();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            // Bind indexes are 1-based, so each one is the property ordinal plus one: orderID has
            // ordinal 0 and index 1, and uploaded has ordinal 15 and index 16.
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
 
        String cloudUrl = entity.getCloudUrl();
        if (cloudUrl != null) {
            stmt.bindString(6, cloudUrl);
        }
 
        String angles = entity.getAngles();
        if (angles != null) {
            stmt.bindString(7, angles);
        }
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            // The Double is unboxed for bindDouble; the null check before it keeps a missing value
            // from throwing NullPointerException here.
            stmt.bindDouble(8, deltaAngle);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
 
        Double duration = entity.getDuration();
        if (duration != null) {
            stmt.bindDouble(11, duration);
        }
 
        Double startLat = entity.getStartLat();
        if (startLat != null) {
            stmt.bindDouble(12, startLat);
        }
 
        Double startLng = entity.getStartLng();
        if (startLng != null) {
            stmt.bindDouble(13, startLng);
        }
 
        Double endLat = entity.getEndLat();
        if (endLat != null) {
            stmt.bindDouble(14, endLat);
        }
 
        Double endLng = entity.getEndLng();
        if (endLng != null) {
            stmt.bindDouble(15, endLng);
        }
 
        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            // The Integer is unboxed and widened to long for bindLong.
            stmt.bindLong(16, uploaded);
        }
    }

    /**
     * AbstractDao is extended as a raw type, so greenDAO calls this Object overload; the cast
     * throws ClassCastException for anything that is not a VideoItem.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (VideoItem) entity);
    }

    /**
     * Binds the same values as the SQLiteStatement overload, but through greenDAO's Database
     * wrapper. The two bodies must keep identical indexes, or one path would write values into the
     * wrong columns.
     */
    protected final void bindValues(DatabaseStatement stmt, VideoItem entity) {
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
 
        String cloudUrl = entity.getCloudUrl();
        if (cloudUrl != null) {
            stmt.bindString(6, cloudUrl);
        }
 
        String angles = entity.getAngles();
        if (angles != null) {
            stmt.bindString(7, angles);
        }
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(8, deltaAngle);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
 
        Double duration = entity.getDuration();
        if (duration != null) {
            stmt.bindDouble(11, duration);
        }
 
        Double startLat = entity.getStartLat();
        if (startLat != null) {
            stmt.bindDouble(12, startLat);
        }
 
        Double startLng = entity.getStartLng();
        if (startLng != null) {
            stmt.bindDouble(13, startLng);
        }
 
        Double endLat = entity.getEndLat();
        if (endLat != null) {
            stmt.bindDouble(14, endLat);
        }
 
        Double endLng = entity.getEndLng();
        if (endLng != null) {
            stmt.bindDouble(15, endLng);
        }
 
        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(16, uploaded);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (VideoItem) entity);
    }

    /**
     * offset is the cursor column where this entity's columns begin, so with offset 3 orderID
     * comes from column 3 and uploaded from column 18. Each column is checked with isNull first so
     * a NULL cell becomes a null field instead of being read as a string or a number. The
     * constructor arguments must stay in ordinal order.
     */
    public VideoItem readEntity(Cursor cursor, int offset) {
        VideoItem entity = new VideoItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // setID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cloudUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // angles
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // deltaAngle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // duration
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // startLat
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // startLng
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // endLat
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // endLng
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // uploaded
        );
        return entity;
    }
    

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    @Override
    protected boolean hasKey(Object entity) {
        // Agrees with getKey: every entity counts as having no key, so operations that need one
        // have none to work with.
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
