/*
 * Maps PackageItem objects to rows of package_info_table for greenDAO's AbstractDao: it creates
 * and drops the table, writes an entity's fifteen fields into statement parameters, and reads a
 * cursor row back into a new entity. Three orderings must agree: the column list in createTable,
 * the Property ordinals, and the bind indexes and cursor offsets, where bind index = ordinal + 1
 * and cursor column = offset + ordinal. The table has no primary key, so the key hooks return null
 * or false and re-reading a row into an existing entity is refused. Each Object-typed override
 * casts and forwards to its typed counterpart.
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
 * DAO for table "package_info_table".
 */
public class PackageItemDao extends AbstractDao {

    /**
     * Must equal the quoted table name written out in createTable and dropTable; those literals
     * are not built from this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "package_info_table";

    /**
     * Properties of entity PackageItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, a primary-key flag that is false for
         * all fifteen, and column name; ordinal 0 is the first column, bound at index 1 and read
         * at cursor offset + 0.
         */
        public final static Property packageID = new Property(0, String.class, "packageID", false, "package_id");
        public final static Property orderID = new Property(1, String.class, "orderID", false, "order_id");
        public final static Property groupID = new Property(2, String.class, "groupID", false, "group_id");
        public final static Property size = new Property(3, String.class, "size", false, "size");
        public final static Property progress = new Property(4, Integer.class, "progress", false, "progress");
        public final static Property sum = new Property(5, Integer.class, "sum", false, "sum");
        public final static Property weight = new Property(6, Double.class, "weight", false, "weight");
        public final static Property uploaded = new Property(7, Double.class, "uploaded", false, "uploaded");
        public final static Property photoTimeOver = new Property(8, Integer.class, "photoTimeOver", false, "photo_time_over");
        public final static Property allFile = new Property(9, Integer.class, "allFile", false, "all_file");
        public final static Property fileUpNum = new Property(10, Integer.class, "fileUpNum", false, "file_up_num");
        public final static Property fileUploaded = new Property(11, Integer.class, "fileUploaded", false, "file_uploaded");
        public final static Property serverSync = new Property(12, Integer.class, "serverSync", false, "server_sync");
        public final static Property recordLen = new Property(13, Double.class, "recordLen", false, "record_len");
        public final static Property recordVersion = new Property(14, String.class, "recordVersion", false, "record_version");
    }


    /**
     * The config and session go straight to AbstractDao; this class keeps no state of its own.
     */
    public PackageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the table name follow directly: createTable(db, true) yields
        // CREATE TABLE IF NOT EXISTS "package_info_table" (..., while false yields CREATE TABLE
        // "package_info_table" (... and fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, UNIQUE or NOT NULL, so duplicate rows and NULL values
        // are both accepted; column types follow the field types, with Integer as INTEGER, Double
        // as REAL and String as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"package_info_table\" (" +
                "\"package_id\" TEXT," + // 0: packageID
                "\"order_id\" TEXT," + // 1: orderID
                "\"group_id\" TEXT," + // 2: groupID
                "\"size\" TEXT," + // 3: size
                "\"progress\" INTEGER," + // 4: progress
                "\"sum\" INTEGER," + // 5: sum
                "\"weight\" REAL," + // 6: weight
                "\"uploaded\" REAL," + // 7: uploaded
                "\"photo_time_over\" INTEGER," + // 8: photoTimeOver
                "\"all_file\" INTEGER," + // 9: allFile
                "\"file_up_num\" INTEGER," + // 10: fileUpNum
                "\"file_uploaded\" INTEGER," + // 11: fileUploaded
                "\"server_sync\" INTEGER," + // 12: serverSync
                "\"record_len\" REAL," + // 13: recordLen
                "\"record_version\" TEXT);"); // 14: recordVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL report an SQL
        // error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"package_info_table\"";
        db.execSQL(sql);
    }

    /**
     * Casts to PackageItem before forwarding; any other object type fails with ClassCastException
     * before the typed method runs.
     */
    @Override
    protected Object updateKeyAfterInsert(Object o, long l) {
        return updateKeyAfterInsert((PackageItem) o, l);
    }

    /** Rows of this table have no key. */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** Rows of this table have no key, so nothing is updated. */
    protected final Void updateKeyAfterInsert(PackageItem entity, long rowId) {
        return null;
    }

    /**
     * Writes the entity into an Android SQLiteStatement whose fifteen parameters follow
     * createTable's column order; the DatabaseStatement overload below repeats the same mapping
     * and must be changed together with it.
     */
    protected final void bindValues(SQLiteStatement stmt, PackageItem entity) {
        // A statement can be reused for many entities; clearing first makes a null field insert
        // NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        // Each field is bound only when non-null, at ordinal + 1 because SQLite parameters start
        // at 1: packageID, ordinal 0, goes to index 1.
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(3, groupID);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(4, size);
        }
 
        // Integer values are widened to long for bindLong, while readEntity reads them back with
        // getInt, so values keep to the int range.
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(5, progress);
        }
 
        Integer sum = entity.getSum();
        if (sum != null) {
            stmt.bindLong(6, sum);
        }
 
        // Double fields go to REAL columns; the 0.0 default is written as 0.0, not NULL, since
        // only null is skipped.
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(7, weight);
        }
 
        Double uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindDouble(8, uploaded);
        }
 
        Integer photoTimeOver = entity.getPhotoTimeOver();
        if (photoTimeOver != null) {
            stmt.bindLong(9, photoTimeOver);
        }
 
        Integer allFile = entity.getAllFile();
        if (allFile != null) {
            stmt.bindLong(10, allFile);
        }
 
        Integer fileUpNum = entity.getFileUpNum();
        if (fileUpNum != null) {
            stmt.bindLong(11, fileUpNum);
        }
 
        Integer fileUploaded = entity.getFileUploaded();
        if (fileUploaded != null) {
            stmt.bindLong(12, fileUploaded);
        }
 
        Integer serverSync = entity.getServerSync();
        if (serverSync != null) {
            stmt.bindLong(13, serverSync);
        }
 
        Double recordLen = entity.getRecordLen();
        if (recordLen != null) {
            stmt.bindDouble(14, recordLen);
        }
 
        // recordVersion is the last column, ordinal 14, hence index 15.
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindString(15, recordVersion);
        }
    }

    /**
     * Forwards the Object-typed call for SQLiteStatement to the typed binder above after a cast.
     */
    @Override
    protected void bindValues(SQLiteStatement statement, Object o) {
        bindValues(statement, (PackageItem) o);
    }

	/**
	 * Same mapping as the SQLiteStatement version but against greenDAO's DatabaseStatement, so
	 * either statement type stores identical rows.
	 */
	protected final void bindValues(DatabaseStatement statement, PackageItem entity) {
        // Cleared for the same reason as in the other binder: stale values from a previous entity
        // would otherwise fill this entity's null fields.
        statement.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            statement.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            statement.bindString(2, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            statement.bindString(3, groupID);
        }
 
        String size = entity.getSize();
        if (size != null) {
            statement.bindString(4, size);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            statement.bindLong(5, progress);
        }
 
        Integer sum = entity.getSum();
        if (sum != null) {
            statement.bindLong(6, sum);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            statement.bindDouble(7, weight);
        }
 
        Double uploaded = entity.getUploaded();
        if (uploaded != null) {
            statement.bindDouble(8, uploaded);
        }
 
        Integer photoTimeOver = entity.getPhotoTimeOver();
        if (photoTimeOver != null) {
            statement.bindLong(9, photoTimeOver);
        }
 
        Integer allFile = entity.getAllFile();
        if (allFile != null) {
            statement.bindLong(10, allFile);
        }
 
        Integer fileUpNum = entity.getFileUpNum();
        if (fileUpNum != null) {
            statement.bindLong(11, fileUpNum);
        }
 
        Integer fileUploaded = entity.getFileUploaded();
        if (fileUploaded != null) {
            statement.bindLong(12, fileUploaded);
        }
 
        Integer serverSync = entity.getServerSync();
        if (serverSync != null) {
            statement.bindLong(13, serverSync);
        }
 
        Double recordLen = entity.getRecordLen();
        if (recordLen != null) {
            statement.bindDouble(14, recordLen);
        }
 
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            statement.bindString(15, recordVersion);
        }
	}

    /**
     * Object-typed entry for DatabaseStatement; casts and forwards like the SQLiteStatement
     * variant.
     */
    @Override
    protected void bindValues(DatabaseStatement statement, Object o) {
        bindValues(statement, (PackageItem) o);
    }

    /**
     * Builds a new entity from the row starting at cursor column offset; with offset 3, packageID
     * is read from column 3 and recordVersion from column 17.
     */
    public PackageItem readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so NULL becomes null rather than the 0 or 0.0
        // that getInt or getDouble would return; the arguments follow the constructor's parameter
        // order, which matches the column order.
        PackageItem entity = new PackageItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sum
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // weight
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // uploaded
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // photoTimeOver
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // allFile
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fileUpNum
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // fileUploaded
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // serverSync
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // recordLen
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // recordVersion
        );
        return entity;
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    /**
     * Always false, matching getKey's null: no entity of this table ever carries a key.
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
