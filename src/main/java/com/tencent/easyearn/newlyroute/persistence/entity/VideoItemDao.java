/*
 * Maps VideoItem objects to rows of video_item_table through greenDAO's AbstractDao. createTable
 * and dropTable manage the table itself. On writes, greenDAO passes each entity to bindValues,
 * which fills statement parameters 1 to 16; on reads, readEntity builds or refills an entity from
 * cursor columns offset+0 to offset+15. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets all describe one sequence and must change together. The
 * key type is Void and the table has no primary key, so each key method returns null or false.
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
 * DAO for table "video_item_table".
*/
public class VideoItemDao extends AbstractDao<VideoItem, Void> {

    /**
     * Same name as VideoItemColumn.TABLE_NAME and the name quoted in createTable and dropTable.
     * Renaming one without the others would point them at different tables.
     */
    public static final String TABLENAME = "video_item_table";

    /**
     * Properties of entity VideoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name, and none is a key. The ordinal equals the cursor offset and is one less
         * than the bind index: Angles is ordinal 6, read from offset+6 and bound at parameter 7.
         */
        public final static Property OrderID = new Property(0, String.class, "orderID", false, "order_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property SetID = new Property(2, String.class, "setID", false, "set_id");
        public final static Property Description = new Property(3, String.class, "description", false, "description");
        public final static Property LocalUrl = new Property(4, String.class, "localUrl", false, "local_url");
        public final static Property CloudUrl = new Property(5, String.class, "cloudUrl", false, "cloud_url");
        public final static Property Angles = new Property(6, String.class, "angles", false, "angles");
        /**
         * Java types map as String to TEXT, Double to REAL and Integer to INTEGER. This matches
         * the createTable column types and the bind and get calls used for each property.
         */
        public final static Property DeltaAngle = new Property(7, Double.class, "deltaAngle", false, "delta_angle");
        public final static Property StartTime = new Property(8, String.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(9, String.class, "endTime", false, "end_time");
        public final static Property Duration = new Property(10, Double.class, "duration", false, "duration");
        public final static Property StartLat = new Property(11, Double.class, "startLat", false, "start_lat");
        public final static Property StartLng = new Property(12, Double.class, "startLng", false, "start_lng");
        public final static Property EndLat = new Property(13, Double.class, "endLat", false, "end_lat");
        public final static Property EndLng = new Property(14, Double.class, "endLng", false, "end_lng");
        public final static Property Uploaded = new Property(15, Integer.class, "uploaded", false, "uploaded");
    }


    public VideoItemDao(DaoConfig config) {
        super(config);
    }
    
    public VideoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the joined SQL valid: true gives CREATE TABLE IF NOT EXISTS
        // "video_item_table" (...). No column is NOT NULL or PRIMARY KEY, so any field may be
        // stored as NULL, and SQLite's implicit rowid is the only row identifier.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
        // With ifExists false, SQLite reports an error when the table does not exist; with true,
        // the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_item_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoItem entity) {
        // Resets every parameter to NULL first. Null fields are skipped below, so a reused
        // statement would otherwise keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            // Parameters are 1-based, so property ordinal 0 binds at 1. A null orderID stays
            // unbound and is therefore written as NULL.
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
            // bindDouble takes a primitive, so the Double is unboxed only after the null test has
            // passed.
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
            // The Integer is widened to long for bindLong, matching the INTEGER column.
            stmt.bindLong(16, uploaded);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoItem entity) {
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
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and every row gives null.
        return null;
   }    

    @Override
    public VideoItem readEntity(Cursor cursor, int offset) {
        // Arguments reach VideoItem's constructor by position in ordinal order, so this list must
        // match that constructor's parameter order. offset lets the columns start anywhere in the
        // cursor: with offset 3, orderID comes from column 3 and uploaded from column 18. The
        // isNull tests keep SQL NULL as Java null instead of relying on what getString, getDouble
        // or getInt return for a NULL column.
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
     
    @Override
    public void readEntity(Cursor cursor, VideoItem entity, int offset) {
        // Refills an existing entity in place using the same offset mapping. Every field is
        // overwritten, and a NULL column sets its field to null rather than keeping the old value.
        entity.setOrderID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSetID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCloudUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAngles(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeltaAngle(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDuration(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setStartLat(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setStartLng(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setEndLat(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setEndLng(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setUploaded(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(VideoItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(VideoItem entity) {
        // With no key, every entity reports null here and false from hasKey, so rows can be told
        // apart only by their column values.
        return null;
    }

    @Override
    public boolean hasKey(VideoItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
