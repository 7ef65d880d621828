/*
 * Maps PackageItem objects to and from rows of a SQLite table through greenDAO's AbstractDao, with
 * fifteen nullable columns and no primary key. createTable and dropTable manage the schema. The
 * two bindValues overloads copy an entity's fields into statement parameters 1 to 15, and the two
 * readEntity overloads copy cursor columns offset+0 to offset+14 back out. The column order in
 * createTable, the Properties ordinals, the bind indexes and the cursor offsets must all agree, so
 * adding or reordering a column means changing all four together. Every key method returns null or
 * false, so the base class sees no identity for any entity.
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
 * DAO for table "package_info_table".
*/ 
public class PackageItemDao extends AbstractDao<PackageItem, Void> {

    /**
     * The same table name is also written literally inside the SQL of createTable and dropTable,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "package_info_table";

    /**
     * Properties of entity PackageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a false primary-key flag and
         * a column name. The ordinal equals the cursor position relative to offset and is one less
         * than the bind index: PackageID is ordinal 0, is read at offset+0 and is bound at index
         * 1.
         */
        public final static Property PackageID = new Property(0, String.class, "packageID", false, "package_id");
        public final static Property OrderID = new Property(1, String.class, "orderID", false, "order_id");
        public final static Property GroupID = new Property(2, String.class, "groupID", false, "group_id");
        public final static Property Size = new Property(3, String.class, "size", false, "size");
        /**
         * Integer-typed properties map to INTEGER columns, String ones to TEXT, and Double ones
         * such as Weight below to REAL.
         */
        public final static Property Progress = new Property(4, Integer.class, "progress", false, "progress");
        public final static Property Sum = new Property(5, Integer.class, "sum", false, "sum");
        public final static Property Weight = new Property(6, Double.class, "weight", false, "weight");
        public final static Property Uploaded = new Property(7, Double.class, "uploaded", false, "uploaded");
        public final static Property PhotoTimeOver = new Property(8, Integer.class, "photoTimeOver", false, "photo_time_over");
        public final static Property AllFile = new Property(9, Integer.class, "allFile", false, "all_file");
        public final static Property FileUpNum = new Property(10, Integer.class, "fileUpNum", false, "file_up_num");
        public final static Property FileUploaded = new Property(11, Integer.class, "fileUploaded", false, "file_uploaded");
        public final static Property ServerSync = new Property(12, Integer.class, "serverSync", false, "server_sync");
        public final static Property RecordLen = new Property(13, Double.class, "recordLen", false, "record_len");
        /**
         * RecordVersion has the last ordinal, 14, so a new column would take ordinal 15, bind
         * index 16 and cursor position offset+15.
         */
        public final static Property RecordVersion = new Property(14, String.class, "recordVersion", false, "record_version");
    };


    /**
     * Creates the DAO without a session and passes the config straight to AbstractDao.
     */
    public PackageItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with the DaoSession it belongs to; the base class receives the session as
     * well.
     */
    public PackageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "package_info_table" (...), so running it against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, NOT NULL or UNIQUE, so the table accepts duplicate
        // rows and NULL in every column.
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
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the statement is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"package_info_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PackageItem entity) {
        // Parameters are cleared first because greenDAO reuses compiled statements. A field left
        // null below is then not bound and goes in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so packageID, which has Properties ordinal 0, binds at index
        // 1.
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
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            // The Integer is unboxed and widened to long for bindLong; REAL fields use bindDouble
            // in the same way.
            stmt.bindLong(5, progress);
        }
 
        Integer sum = entity.getSum();
        if (sum != null) {
            stmt.bindLong(6, sum);
        }
 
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
 
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindString(15, recordVersion);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. The two overloads must stay identical, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PackageItem entity) {
        stmt.clearBindings();
 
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
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(5, progress);
        }
 
        Integer sum = entity.getSum();
        if (sum != null) {
            stmt.bindLong(6, sum);
        }
 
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
 
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindString(15, recordVersion);
        }
    }

    /**
     * There is no key column, so nothing is read and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PackageItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the fifteen columns starting at offset. Each isNull check turns
        // SQL NULL into a Java null rather than whatever getString, getInt or getDouble would
        // return for NULL. With offset 3, packageID comes from column 3 and recordVersion from
        // column 17. The argument order has to match PackageItem's constructor.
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PackageItem entity, int offset) {
        // Overwrites every field of an existing entity from the same column positions as the
        // constructor-based overload. NULL columns set the matching field to null rather than
        // leaving the old value in place.
        entity.setPackageID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setUploaded(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPhotoTimeOver(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAllFile(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFileUpNum(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFileUploaded(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setServerSync(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRecordLen(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRecordVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PackageItem entity, long rowId) {
        // The rowId that SQLite assigns on insert is discarded, since there is no key field to
        // store it in.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PackageItem entity) {
        // Returns null for every entity because the type has no key property.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PackageItem entity) {
        // Reports that no entity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: the entity has setters, which the in-place readEntity overload depends on.
        return true;
    }
    
}
