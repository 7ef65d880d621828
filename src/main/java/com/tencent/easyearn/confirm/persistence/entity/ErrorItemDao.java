/*
 * Maps ErrorItem objects to rows of a table with no primary key for greenDAO. createTable and
 * dropTable issue the schema SQL that DaoMaster runs. bindValues copies an entity's eleven fields
 * into insert statement parameters, and readEntity turns a cursor row back into a new ErrorItem.
 * The column order in the CREATE statement, the parameter indexes in both bindValues methods, the
 * cursor offsets in readEntity and the ordinals in Properties must all agree. Because there is no
 * key, the key methods return null or false, and re-reading into an existing entity is refused.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 验证出错信息
 */
public class ErrorItemDao extends AbstractDao {

    /**
     * Shared by createTable and dropTable, so both always act on the same table.
     */
    public static final String TABLENAME = "error_item_table";

    // 创建表SQL命令
    public static void createTable(Database db, boolean ifNotExists) {
        // No column is declared PRIMARY KEY, so SQLite keeps only its implicit rowid, which this
        // DAO never reads. The column order here is the order readEntity expects, from group_id at
        // offset 0 through report_type at offset 10.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\""
                + TABLENAME + "\" (" +
                "\"group_id\" TEXT," +
                "\"start_index\" INTEGER," +
                "\"end_index\" INTEGER," +
                "\"error_msg\" TEXT," +
                "\"lat\" REAL," +
                "\"lng\" REAL," +
                "\"set_id\" TEXT," +
                "\"description\" TEXT," +
                "\"error_links\" TEXT," +
                "\"report_direction\" INTEGER," +
                "\"report_type\" INTEGER);";
        db.execSQL(sql);
    }

    // 删除表SQL命令
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement throws when the table is missing;
        // DaoMaster.DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    public ErrorItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * There is nothing to copy back after an insert, because the entity has no key field; the
     * SQLite rowId is dropped.
     */
    protected final Void updateKeyAfterInsert(ErrorItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * A keyless table yields a null key for every row.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * clearBindings comes first because greenDAO reuses insert statements; without it, a field
     * that is null now would keep the value bound for the previous entity. Null fields are
     * skipped, which leaves the parameter NULL. For example, lat null and lng 113.5 bind NULL to
     * parameter 5 and 113.5 to parameter 6.
     */
    protected final void bindValues(SQLiteStatement stmt, ErrorItem entity) {
        stmt.clearBindings();
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(1, groupID);
        }

        Integer startIndex = entity.getStartIndex();
        if (startIndex != null) {
            // The Integer is unboxed and widened to long, and SQLite stores it as INTEGER.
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

    /**
     * Performs the same binding as the SQLiteStatement overload, but over greenDAO's Database
     * statement wrapper; any column change must be made in both.
     */
    protected final void bindValues(DatabaseStatement stmt, ErrorItem entity) {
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

    /**
     * offset is where this entity's columns begin in the cursor: with offset 0, groupID is column
     * 0 and reportType is column 10. Each column is checked with isNull first, so a NULL stays
     * null instead of being read as a number.
     */
    public ErrorItem readEntity(Cursor cursor, int offset) {
        return new ErrorItem(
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
    }

    /**
     * The raw AbstractDao requires these untyped overrides. Each casts and delegates to the typed
     * method, so an object of another class throws ClassCastException.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((ErrorItem) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ErrorItem) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (ErrorItem) entity);
    }

    /**
     * Column metadata for queries: ordinal, Java type, field name, primary-key flag (false for
     * all) and column name. Each ordinal must equal that column's cursor offset in readEntity.
     */
    public static class Properties {
        public final static Property groupID = new Property(0, String.class, "groupID", false, "group_id");
        public final static Property startIndex = new Property(1, Integer.class, "startIndex", false, "start_index");
        public final static Property endIndex = new Property(2, Integer.class, "endIndex", false, "end_index");
        public final static Property errorMsg = new Property(3, String.class, "errorMsg", false, "error_msg");
        public final static Property lat = new Property(4, Double.class, "lat", false, "lat");
        public final static Property lng = new Property(5, Double.class, "lng", false, "lng");
        public final static Property setId = new Property(6, String.class, "setId", false, "set_id");
        public final static Property description = new Property(7, String.class, "description", false, "description");
        public final static Property errorLinks = new Property(8, String.class, "errorLinks", false, "error_links");
        public final static Property reportDirection = new Property(9, Integer.class, "reportDirection", false, "report_direction");
        public final static Property reportType = new Property(10, Integer.class, "reportType", false, "report_type");
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    /**
     * With false, AbstractDao.save always inserts a new row rather than updating one.
     */
    @Override
    protected boolean hasKey(Object entity) {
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
