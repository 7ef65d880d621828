/*
 * Maps RecordItem objects to rows of the route_record_db SQLite table through greenDAO.
 * Properties, createTable, both bindValues overloads, readEntity and the RecordItem constructor
 * share one column order. Property ordinal n is column n in the CREATE statement, bind index n + 1
 * and cursor column offset + n, so an added or moved column must change in all of them together.
 * The table has no primary key, so every key hook returns null or false and the row id from an
 * insert is discarded. Null fields are written as SQL NULL and read back as null rather than zero.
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
 * 轨迹点数据表的访问类
 *
 */

public class RecordItemDao extends AbstractDao {

    /**
     * The name is always wrapped in double quotes in the generated SQL, so it is used exactly as
     * written.
     */
    public static final String TABLENAME = "route_record_db";

    /**
     * Properties of entity RecordItem.<br/>
     */
    public static class Properties {

        /**
         * Each Property takes an ordinal, the Java type, the entity field name, a primary-key flag
         * and the column name. No property is marked as a key, matching a table that has none.
         */
        public final static Property GroupId = new Property(0, String.class, "groupID", false, "group_id");
        public final static Property Num = new Property(1, Integer.class, "num", false, "num");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "lat");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "lng");
        public final static Property Flag = new Property(4, Integer.class, "flag", false, "flag");
        public final static Property TimeStamp = new Property(5, String.class, "timeStamp", false, "time_stamp");
        public final static Property Accuracy = new Property(6, Double.class, "accuracy", false, "accuracy");
        public final static Property Manual = new Property(7, Integer.class, "manual", false, "manual");
        public final static Property Image = new Property(8, String.class, "image", false, "image");
        public final static Property MatchLinkId = new Property(9, String.class, "matchLinkId", false, "match_link_id");
        public final static Property MatchLat = new Property(10, Double.class, "matchLat", false, "match_lat");
        public final static Property MatchLng = new Property(11, Double.class, "matchLng", false, "match_lng");
        public final static Property Uploaded = new Property(12, Integer.class, "uploaded", false, "uploaded");

        public final static Property Speed = new Property(13, Double.class, "speed", false, "speed");
        public final static Property Type = new Property(14, Integer.class, "type", false, "type");
        public final static Property Angle = new Property(15, Float.class, "angle", false, "angle");
        public final static Property PrjDist = new Property(16, Float.class, "prjDist", false, "prj_dist");
        public final static Property WeightValue = new Property(17, Double.class, "weightValue", false, "weight_value");
        public final static Property OffsetIdx = new Property(18, Integer.class, "offsetIdx", false, "offset_idx");


        /**
         * The column name is spelled iamge_size, the same spelling used in createTable; the two
         * strings must stay identical for queries built from this property to reach the column.
         */
        public final static Property ImageSize = new Property(19, Long.class, "imageSize", false, "iamge_size");
        /**
         * Ordinal 20 is the last one, so a new property would take ordinal 21, the 22nd column in
         * createTable, bind index 22 and cursor column offset + 21.
         */
        public final static Property Provider = new Property(20, String.class, "provider", false, "provider");
    }


    /**
     * Delegates to AbstractDao with the given configuration and session; this class keeps no state
     * of its own.
     */
    public RecordItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table. To delete the table, call
     * {@link #dropTable(Database, boolean)}.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "route_record_db" (...), so repeated calls do not fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so SQLite keeps only its implicit rowid, which this
        // DAO never reads. Declared types are TEXT for strings, INTEGER for Integer and Long, and
        // REAL for Double and Float.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"group_id\" TEXT," + // 0: groupID
                "\"num\" INTEGER," + // 1: num
                "\"lat\" REAL," + // 2: lat
                "\"lng\" REAL," + // 3: lng
                "\"flag\" INTEGER," + // 4: flag
                "\"time_stamp\" TEXT," + // 5: timeStamp
                "\"accuracy\" REAL," + // 6: accuracy
                "\"manual\" INTEGER," + // 7: manual
                "\"image\" TEXT," + // 8: image
                "\"match_link_id\" TEXT," + // 9: matchLinkId
                "\"match_lat\" REAL," + // 10: matchLat
                "\"match_lng\" REAL," + // 11: matchLng
                "\"uploaded\" INTEGER," + // 12: uploaded

                "\"speed\" REAL," + // 13: speed
                "\"type\" INTEGER," + // 14: type
                "\"angle\" REAL," + // 15: angle
                "\"prj_dist\" REAL," + // 16: prjDist
                "\"weight_value\" REAL," + // 17: weightValue
                "\"offset_idx\" INTEGER," + // 18: offsetIdx
                "\"iamge_size\" INTEGER,"+  // 19 图片大小
                "\"provider\" TEXT);"); // 20: provider
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL, so pass true when the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Receives the rowid of a newly inserted row. RecordItem has no key field, so the entity is
     * left unchanged and null is returned; a non-RecordItem argument throws ClassCastException.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((RecordItem) entity, rowId);
    }

    /**
     * The key type is Void, so nothing is read from the cursor and the result is always null.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Discards rowId, because no field on the entity receives it.
     */
    protected final Void keyAfterInsert(RecordItem entity, long rowId) {
        return null;
    }

    /**
     * Clears earlier bindings first because a statement may be reused for several entities. A null
     * field is simply not bound, and without the clear it would keep the previous entity's value
     * instead of becoming SQL NULL.
     */
    protected final void bindValues(SQLiteStatement stmt, RecordItem entity) {
        stmt.clearBindings();

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }

        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(2, num);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(5, flag);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }

        // Reads the field directly, since getAccuracy would unbox the value and throw on null.
        Double accuracy = entity.accuracy;
        if (accuracy != null) {
            stmt.bindDouble(7, accuracy);
        }

        Integer manual = entity.getManual();
        if (manual != null) {
            stmt.bindLong(8, manual);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }

        String matchLinkId = entity.getMatchLinkId();
        if (matchLinkId != null) {
            stmt.bindString(10, matchLinkId);
        }

        Double matchLat = entity.getMatchLat();
        if (matchLat != null) {
            stmt.bindDouble(11, matchLat);
        }

        Double matchLng = entity.getMatchLng();
        if (matchLng != null) {
            stmt.bindDouble(12, matchLng);
        }

        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(13, uploaded);
        }

        // Reads the field directly for the same reason as accuracy: getSpeed unboxes and would
        // throw on null.
        Double speed = entity.speed;
        if (speed != null) {
            stmt.bindDouble(14, speed);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }

        Float angle = entity.getAngle();
        // Float is widened to double for the REAL column. For example, 0.1f is stored as
        // 0.10000000149011612, and readEntity's getFloat narrows it back to 0.1f.
        if (angle != null) {
            stmt.bindDouble(16, angle);
        }

        Float prjDist = entity.getPrjDist();
        if (prjDist != null) {
            stmt.bindDouble(17, prjDist);
        }

        Double weightValue = entity.getWeightValue();
        if (weightValue != null) {
            stmt.bindDouble(18, weightValue);
        }

        Integer offsetIdx = entity.getOffsetIdx();
        if (offsetIdx != null) {
            stmt.bindLong(19, offsetIdx);
        }

        Long imageSize = entity.getImageSize();
        if (imageSize != null) {
            // The Long is bound at index 20, which is the iamge_size column.
            stmt.bindLong(20, imageSize);
        }

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(21, provider);
        }
    }

    /**
     * Entry point used by AbstractDao, which passes entities as Object; an entity that is not a
     * RecordItem throws ClassCastException at the cast.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RecordItem) entity);
    }

    /**
     * Uses the same bindings and indices as the SQLiteStatement overload, written against
     * greenDAO's DatabaseStatement wrapper, so the two bodies must change together.
     */
    protected final void bindValues(DatabaseStatement stmt, RecordItem entity) {
        stmt.clearBindings();

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }

        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(2, num);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(5, flag);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }

        Double accuracy = entity.accuracy;
        if (accuracy != null) {
            stmt.bindDouble(7, accuracy);
        }

        Integer manual = entity.getManual();
        if (manual != null) {
            stmt.bindLong(8, manual);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }

        String matchLinkId = entity.getMatchLinkId();
        if (matchLinkId != null) {
            stmt.bindString(10, matchLinkId);
        }

        Double matchLat = entity.getMatchLat();
        if (matchLat != null) {
            stmt.bindDouble(11, matchLat);
        }

        Double matchLng = entity.getMatchLng();
        if (matchLng != null) {
            stmt.bindDouble(12, matchLng);
        }

        Integer uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(13, uploaded);
        }

        Double speed = entity.speed;
        if (speed != null) {
            stmt.bindDouble(14, speed);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }

        Float angle = entity.getAngle();
        if (angle != null) {
            stmt.bindDouble(16, angle);
        }

        Float prjDist = entity.getPrjDist();
        if (prjDist != null) {
            stmt.bindDouble(17, prjDist);
        }

        Double weightValue = entity.getWeightValue();
        if (weightValue != null) {
            stmt.bindDouble(18, weightValue);
        }

        Integer offsetIdx = entity.getOffsetIdx();
        if (offsetIdx != null) {
            stmt.bindLong(19, offsetIdx);
        }

        Long imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindLong(20, imageSize);
        }

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(21, provider);
        }
    }

    /**
     * Object entry point for the DatabaseStatement path; the cast throws ClassCastException in the
     * same way as the other overload.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (RecordItem) entity);
    }

    /**
     * Builds a new RecordItem from the row whose first column is at offset, so with offset 3,
     * groupID comes from column 3 and provider from column 23. Each column is tested with isNull
     * because getInt or getDouble would turn NULL into 0. The values pass straight into the
     * constructor in property order.
     */
    public RecordItem readEntity(Cursor cursor, int offset) {
        RecordItem entity = new RecordItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupID
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // num
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lng
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // flag
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeStamp
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // accuracy
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // manual
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // matchLinkId
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // matchLat
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // matchLng
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // uploaded

                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // speed
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // type
                cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // angle
                cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // prjDist
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // weightValue

                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // offsetIdx
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // imageSize
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // provider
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
        // Every entity reports having no key, which fits a table without a key column.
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
