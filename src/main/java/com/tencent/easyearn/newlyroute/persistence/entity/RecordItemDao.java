/*
 * Maps RecordItem objects to rows of the SQLite table route_record_db and back, through greenDAO's
 * AbstractDao base class, which calls these overrides when it inserts, updates and loads entities.
 * Thirty-six nullable columns are kept in one fixed order everywhere: Properties ordinals 0..35,
 * the CREATE TABLE column list, the 1-based bind indices 1..36 in both bindValues methods, and the
 * cursor positions offset+0..offset+35 in both readEntity methods. A new column therefore has to
 * be added at the same position in all of them and in the RecordItem constructor's argument list.
 * The entity has no key: the key type is Void, readKey, getKey and updateKeyAfterInsert return
 * null, hasKey returns false, and the table declares no primary key.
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
 * DAO for table "route_record_db".
 */
public class RecordItemDao extends AbstractDao<RecordItem, Void> {

    /**
     * Table name for the base class when it builds its SQL; createTable and dropTable write the
     * same name as a literal instead of reading this constant, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "route_record_db";

    /**
     * Properties of entity RecordItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, entity field name, a primary-key flag (false
         * for every column here) and the SQL column name. The ordinal equals the column's position
         * in the table and in a cursor row, so group_id is column 0 and is bound at statement
         * index 1.
         */
        public final static Property GroupID = new Property(0, String.class, "groupID", false, "group_id");
        public final static Property Num = new Property(1, Integer.class, "num", false, "num");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "lat");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "lng");
        public final static Property Flag = new Property(4, Integer.class, "flag", false, "flag");
        /**
         * TimeStamp, like Provider and GpsTime, is stored as TEXT, so comparing or ordering it in
         * a query follows string order, not numeric order.
         */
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
        /**
         * Float properties such as Angle live in REAL columns; they are widened to double when
         * bound and narrowed back with getFloat when read, so a float value round-trips.
         */
        public final static Property Angle = new Property(15, Float.class, "angle", false, "angle");
        public final static Property PrjDist = new Property(16, Float.class, "prjDist", false, "prj_dist");
        public final static Property WeightValue = new Property(17, Double.class, "weightValue", false, "weight_value");
        public final static Property OffsetIdx = new Property(18, Integer.class, "offsetIdx", false, "offset_idx");
        /**
         * The Java name imageSize maps to the column spelled iamge_size, so raw SQL has to use
         * that exact spelling; Properties.ImageSize.columnName gives it without retyping.
         */
        public final static Property ImageSize = new Property(19, Long.class, "imageSize", false, "iamge_size");
        public final static Property Provider = new Property(20, String.class, "provider", false, "provider");
        public final static Property GpsTime = new Property(21, String.class, "gpsTime", false, "gps_time");
        public final static Property FaceAngle = new Property(22, Float.class, "faceAngle", false, "face_angle");
        public final static Property Altitude = new Property(23, Double.class, "altitude", false, "altitude");
        public final static Property Direction = new Property(24, Double.class, "direction", false, "direction");
        /**
         * From GpsQuality onward the SQL column names equal the Java field names in camelCase,
         * while earlier multi-word names such as match_link_id use underscores, so a column name
         * cannot be derived from a field name by one rule.
         */
        public final static Property GpsQuality = new Property(25, Integer.class, "gpsQuality", false, "gpsQuality");
        public final static Property DeltaAngle = new Property(26, Float.class, "deltaAngle", false, "deltaAngle");
        public final static Property DeltaSpeed = new Property(27, Float.class, "deltaSpeed", false, "deltaSpeed");
        /**
         * MotionTime is a Long in an INTEGER column; SQLite INTEGER holds up to 64 bits, so the
         * full long range is kept.
         */
        public final static Property MotionTime = new Property(28, Long.class, "motionTime", false, "motionTime");
        public final static Property MotionMainType = new Property(29, Integer.class, "motionMainType", false, "motionMainType");
        public final static Property MotionMainConfidence = new Property(30, Double.class, "motionMainConfidence", false, "motionMainConfidence");
        public final static Property MotionMainDesc = new Property(31, String.class, "motionMainDesc", false, "motionMainDesc");
        public final static Property MotionSubType = new Property(32, Integer.class, "motionSubType", false, "motionSubType");
        public final static Property MotionSubConfidence = new Property(33, Double.class, "motionSubConfidence", false, "motionSubConfidence");
        public final static Property MotionSubDesc = new Property(34, String.class, "motionSubDesc", false, "motionSubDesc");
        /**
         * MotionAlConfidence is a String stored as TEXT, unlike the Double confidence columns
         * before it, so it is bound with bindString and read with getString.
         */
        public final static Property MotionAlConfidence = new Property(35, String.class, "motionAlConfidence", false, "motionAlConfidence");
    }


    /**
     * Builds the DAO from a DaoConfig alone; no DaoSession reaches the base class.
     */
    public RecordItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoConfig and a DaoSession, both passed unchanged to AbstractDao.
     */
    public RecordItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns carry only a type, with no primary key, NOT NULL or default, so every column
        // accepts NULL and SQLite keeps its own hidden rowid per row. The column order here must
        // match the Property ordinals and the bind indices.
        db.execSQL("CREATE TABLE " + constraint + "\"route_record_db\" (" +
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
                "\"iamge_size\" INTEGER," + // 19: imageSize
                "\"provider\" TEXT," + // 20: provider
                "\"gps_time\" TEXT," + // 21: gpsTime
                "\"face_angle\" REAL," + // 22: faceAngle
                "\"altitude\" REAL," + // 23: altitude
                "\"direction\" REAL," + // 24: direction
                "\"gpsQuality\" INTEGER," + // 25: gpsQuality
                "\"deltaAngle\" REAL," + // 26: deltaAngle
                "\"deltaSpeed\" REAL," + // 27: deltaSpeed
                "\"motionTime\" INTEGER," + // 28: motionTime
                "\"motionMainType\" INTEGER," + // 29: motionMainType
                "\"motionMainConfidence\" REAL," + // 30: motionMainConfidence
                "\"motionMainDesc\" TEXT," + // 31: motionMainDesc
                "\"motionSubType\" INTEGER," + // 32: motionSubType
                "\"motionSubConfidence\" REAL," + // 33: motionSubConfidence
                "\"motionSubDesc\" TEXT," + // 34: motionSubDesc
                "\"motionAlConfidence\" TEXT);"); // 35: motionAlConfidence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // that case is a no-op. Every stored row is lost when the table exists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"route_record_db\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from one RecordItem for insert or update. Bind indices
     * are 1-based, so Property ordinal n goes to index n+1: ordinal 19 (imageSize) is bound at 20.
     * A null field is skipped, so its placeholder stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordItem entity) {
        // A statement can be reused across entities, so earlier bindings are cleared first;
        // without this a null field would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            // TEXT columns use bindString; only null is skipped, so an empty string is stored as a
            // value, not as NULL.
            stmt.bindString(1, groupID);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            // Integer fields are widened to long for bindLong and stored as SQLite INTEGER.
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
 
        Double accuracy = entity.getAccuracy();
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
 
        Double speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(14, speed);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }
 
        Float angle = entity.getAngle();
        if (angle != null) {
            // The Float angle is widened to double for bindDouble; prjDist, faceAngle, deltaAngle
            // and deltaSpeed are bound the same way.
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
            // imageSize is already a Long and goes straight to bindLong at index 20, the
            // iamge_size column.
            stmt.bindLong(20, imageSize);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(21, provider);
        }
 
        String gpsTime = entity.getGpsTime();
        if (gpsTime != null) {
            stmt.bindString(22, gpsTime);
        }
 
        Float faceAngle = entity.getFaceAngle();
        if (faceAngle != null) {
            stmt.bindDouble(23, faceAngle);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(24, altitude);
        }
 
        Double direction = entity.getDirection();
        if (direction != null) {
            stmt.bindDouble(25, direction);
        }
 
        Integer gpsQuality = entity.getGpsQuality();
        if (gpsQuality != null) {
            stmt.bindLong(26, gpsQuality);
        }
 
        Float deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(27, deltaAngle);
        }
 
        Float deltaSpeed = entity.getDeltaSpeed();
        if (deltaSpeed != null) {
            stmt.bindDouble(28, deltaSpeed);
        }
 
        Long motionTime = entity.getMotionTime();
        if (motionTime != null) {
            stmt.bindLong(29, motionTime);
        }
 
        Integer motionMainType = entity.getMotionMainType();
        if (motionMainType != null) {
            stmt.bindLong(30, motionMainType);
        }
 
        Double motionMainConfidence = entity.getMotionMainConfidence();
        if (motionMainConfidence != null) {
            stmt.bindDouble(31, motionMainConfidence);
        }
 
        String motionMainDesc = entity.getMotionMainDesc();
        if (motionMainDesc != null) {
            stmt.bindString(32, motionMainDesc);
        }
 
        Integer motionSubType = entity.getMotionSubType();
        if (motionSubType != null) {
            stmt.bindLong(33, motionSubType);
        }
 
        Double motionSubConfidence = entity.getMotionSubConfidence();
        if (motionSubConfidence != null) {
            stmt.bindDouble(34, motionSubConfidence);
        }
 
        String motionSubDesc = entity.getMotionSubDesc();
        if (motionSubDesc != null) {
            stmt.bindString(35, motionSubDesc);
        }
 
        String motionAlConfidence = entity.getMotionAlConfidence();
        if (motionAlConfidence != null) {
            // Index 36 is the last placeholder and matches the 36th column, motionAlConfidence.
            stmt.bindString(36, motionAlConfidence);
        }
    }

    /**
     * Same binding as the DatabaseStatement form, but on Android's SQLiteStatement. The base class
     * may call either form, so both must keep identical indices, order and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordItem entity) {
        // Cleared for the same reason as in the other form: a skipped null field must end up NULL,
        // not a value left from an earlier call.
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
 
        Double accuracy = entity.getAccuracy();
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
 
        Double speed = entity.getSpeed();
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
 
        String gpsTime = entity.getGpsTime();
        if (gpsTime != null) {
            stmt.bindString(22, gpsTime);
        }
 
        Float faceAngle = entity.getFaceAngle();
        if (faceAngle != null) {
            stmt.bindDouble(23, faceAngle);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(24, altitude);
        }
 
        Double direction = entity.getDirection();
        if (direction != null) {
            stmt.bindDouble(25, direction);
        }
 
        Integer gpsQuality = entity.getGpsQuality();
        if (gpsQuality != null) {
            stmt.bindLong(26, gpsQuality);
        }
 
        Float deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(27, deltaAngle);
        }
 
        Float deltaSpeed = entity.getDeltaSpeed();
        if (deltaSpeed != null) {
            stmt.bindDouble(28, deltaSpeed);
        }
 
        Long motionTime = entity.getMotionTime();
        if (motionTime != null) {
            stmt.bindLong(29, motionTime);
        }
 
        Integer motionMainType = entity.getMotionMainType();
        if (motionMainType != null) {
            stmt.bindLong(30, motionMainType);
        }
 
        Double motionMainConfidence = entity.getMotionMainConfidence();
        if (motionMainConfidence != null) {
            stmt.bindDouble(31, motionMainConfidence);
        }
 
        String motionMainDesc = entity.getMotionMainDesc();
        if (motionMainDesc != null) {
            stmt.bindString(32, motionMainDesc);
        }
 
        Integer motionSubType = entity.getMotionSubType();
        if (motionSubType != null) {
            stmt.bindLong(33, motionSubType);
        }
 
        Double motionSubConfidence = entity.getMotionSubConfidence();
        if (motionSubConfidence != null) {
            stmt.bindDouble(34, motionSubConfidence);
        }
 
        String motionSubDesc = entity.getMotionSubDesc();
        if (motionSubDesc != null) {
            stmt.bindString(35, motionSubDesc);
        }
 
        String motionAlConfidence = entity.getMotionAlConfidence();
        if (motionAlConfidence != null) {
            stmt.bindString(36, motionAlConfidence);
        }
    }

    /**
     * The table has no key column, so there is nothing to read; null, the only value of Void, is
     * returned and the cursor is not touched.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RecordItem readEntity(Cursor cursor, int offset) {
        // Builds a new RecordItem from the cursor's current row, reading column offset+i for
        // Property ordinal i; offset lets this entity's columns start anywhere in a wider row, so
        // with offset 3 lat is read from column 5. Each column is tested with isNull first so SQL
        // NULL becomes Java null instead of whatever getInt or getDouble return for NULL. The
        // arguments must stay in the RecordItem constructor's parameter order.
        RecordItem entity = new RecordItem(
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
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // provider
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // gpsTime
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // faceAngle
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // altitude
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // direction
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // gpsQuality
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // deltaAngle
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // deltaSpeed
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // motionTime
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // motionMainType
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // motionMainConfidence
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // motionMainDesc
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // motionSubType
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // motionSubConfidence
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // motionSubDesc
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // motionAlConfidence
        );
        // The cursor position is left where it was; moving to the next row is up to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordItem entity, int offset) {
        // Overwrites every field of an existing RecordItem from the cursor's current row, with the
        // same offset rule and NULL handling as the constructor form; a NULL column sets its field
        // to null, so no earlier value survives.
        entity.setGroupID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccuracy(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setManual(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMatchLinkId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMatchLat(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setMatchLng(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setUploaded(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSpeed(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setAngle(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setPrjDist(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setWeightValue(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setOffsetIdx(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        // imageSize is read with getLong to match its bindLong; getInt would cut values above
        // 2147483647.
        entity.setImageSize(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setProvider(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGpsTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFaceAngle(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setAltitude(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setDirection(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setGpsQuality(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDeltaAngle(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setDeltaSpeed(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setMotionTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setMotionMainType(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setMotionMainConfidence(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setMotionMainDesc(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMotionSubType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setMotionSubConfidence(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setMotionSubDesc(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMotionAlConfidence(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /**
     * The row id SQLite returns after an insert is dropped and the entity is left unchanged, since
     * RecordItem has no key field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(RecordItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null: no RecordItem field serves as the key, so the base class gets no key to
     * identify a stored row by.
     */
    @Override
    public Void getKey(RecordItem entity) {
        return null;
    }
    
    /**
     * Returns false for every entity, in line with getKey returning null.
     */
    @Override
    public boolean hasKey(RecordItem entity) {
        return false;
    }

    /**
     * Returns true, so the base class treats RecordItem as updatable; the key methods above still
     * supply no key for any entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
