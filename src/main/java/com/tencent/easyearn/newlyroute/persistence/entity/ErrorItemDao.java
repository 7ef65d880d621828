/*
 * Maps ErrorItem objects to rows of error_item_table through greenDAO. Properties assigns each of
 * the eleven fields an ordinal and a column name, and createTable and dropTable hold the table's
 * DDL. bindValues copies an entity into a prepared statement in column order, and readEntity
 * copies cursor columns back into an entity starting at a given offset. The table has no primary
 * key, so the key methods return null or false and greenDAO has no key for identity caching or
 * key-based loads of these entities.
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
 * DAO for table "error_item_table".
 */
public class ErrorItemDao extends AbstractDao<ErrorItem, Void> {

    /**
     * Must match the table name in createTable, dropTable and ErrorItemColumn.TABLE_NAME; greenDAO
     * reads this field when DaoMaster registers the class.
     */
    public static final String TABLENAME = "error_item_table";

    /**
     * Properties of entity ErrorItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag (false for every property
         * here) and column name. Ordinal n is cursor column offset + n in readEntity and bind
         * index n + 1 in bindValues, so Lat at ordinal 4 binds at index 5.
         */
        public final static Property GroupID = new Property(0, String.class, "groupID", false, "group_id");
        public final static Property StartIndex = new Property(1, Integer.class, "startIndex", false, "start_index");
        public final static Property EndIndex = new Property(2, Integer.class, "endIndex", false, "end_index");
        public final static Property ErrorMsg = new Property(3, String.class, "errorMsg", false, "error_msg");
        public final static Property Lat = new Property(4, Double.class, "lat", false, "lat");
        public final static Property Lng = new Property(5, Double.class, "lng", false, "lng");
        public final static Property SetId = new Property(6, String.class, "setId", false, "set_id");
        public final static Property Description = new Property(7, String.class, "description", false, "description");
        public final static Property ErrorLinks = new Property(8, String.class, "errorLinks", false, "error_links");
        public final static Property ReportDirection = new Property(9, Integer.class, "reportDirection", false, "report_direction");
        public final static Property ReportType = new Property(10, Integer.class, "reportType", false, "report_type");
    }


    public ErrorItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets the DAO reach its owning DaoSession, and DaoSession builds every
     * instance through it.
     */
    public ErrorItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example ifNotExists true yields CREATE TABLE IF NOT EXISTS "error_item_table" (...),
        // which does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String maps to TEXT, Integer to INTEGER and Double to REAL. No column has a key, NOT
        // NULL or UNIQUE constraint, so any column may hold NULL and identical rows can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"error_item_table\" (" + //
                "\"group_id\" TEXT," + // 0: groupID
                "\"start_index\" INTEGER," + // 1: startIndex
                "\"end_index\" INTEGER," + // 2: endIndex
                "\"error_msg\" TEXT," + // 3: errorMsg
                "\"lat\" REAL," + // 4: lat
                "\"lng\" REAL," + // 5: lng
                "\"set_id\" TEXT," + // 6: setId
                "\"description\" TEXT," + // 7: description
                "\"error_links\" TEXT," + // 8: errorLinks
                "\"report_direction\" INTEGER," + // 9: reportDirection
                "\"report_type\" INTEGER);"); // 10: reportType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is plain DROP TABLE "error_item_table", which fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"error_item_table\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads bind the same indexes in the same way, so a column change has to
     * be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorItem entity) {
        // Statements are reused across inserts and null fields are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            // Bind indexes are 1-based, one above the property ordinal; a parameter left unbound
            // is inserted as NULL.
            stmt.bindString(1, groupID);
        }
 
        Integer startIndex = entity.getStartIndex();
        if (startIndex != null) {
            // The Integer unboxes and widens to long for bindLong, and SQLite stores it in the
            // INTEGER column.
            stmt.bindLong(2, startIndex);
        }
 
        Integer endIndex = entity.getEndIndex();
        if (endIndex != null) {
            stmt.bindLong(3, endIndex);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // bindDouble stores lat as REAL; no range check is made on the coordinate.
            stmt.bindDouble(5, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }
 
        String setId = entity.getSetId();
        if (setId != null) {
            stmt.bindString(7, setId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
 
        String errorLinks = entity.getErrorLinks();
        if (errorLinks != null) {
            stmt.bindString(9, errorLinks);
        }
 
        Integer reportDirection = entity.getReportDirection();
        if (reportDirection != null) {
            stmt.bindLong(10, reportDirection);
        }
 
        Integer reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindLong(11, reportType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorItem entity) {
        // Clears for the same reason as the DatabaseStatement overload before binding indexes 1 to
        // 11.
        stmt.clearBindings();
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }
 
        Integer startIndex = entity.getStartIndex();
        if (startIndex != null) {
            stmt.bindLong(2, startIndex);
        }
 
        Integer endIndex = entity.getEndIndex();
        if (endIndex != null) {
            stmt.bindLong(3, endIndex);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }
 
        String setId = entity.getSetId();
        if (setId != null) {
            stmt.bindString(7, setId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
 
        String errorLinks = entity.getErrorLinks();
        if (errorLinks != null) {
            stmt.bindString(9, errorLinks);
        }
 
        Integer reportDirection = entity.getReportDirection();
        if (reportDirection != null) {
            stmt.bindLong(10, reportDirection);
        }
 
        Integer reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindLong(11, reportType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }    

    @Override
    public ErrorItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, 0 for a plain query of this
        // table. Each isNull check keeps NULL as null instead of whatever getInt, getDouble or
        // getString would give for it.
        ErrorItem entity = new ErrorItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // startIndex
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // endIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // errorMsg
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lat
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lng
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // setId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // errorLinks
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // reportDirection
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // reportType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorItem entity, int offset) {
        // Refills an existing object in place, using the same offsets and NULL handling as the
        // constructor path.
        entity.setGroupID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEndIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setErrorMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLng(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSetId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setErrorLinks(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReportDirection(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReportType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /**
     * The rowId from SQLite is ignored, since ErrorItem has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ErrorItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every ErrorItem since no column is a primary key; hasKey below agrees by
     * always answering false.
     */
    @Override
    public Void getKey(ErrorItem entity) {
        return null;
    }

    @Override    
    public boolean hasKey(ErrorItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
