/*
 * Maps UploadItem objects to rows of the upload_item_table SQLite table for greenDAO. createTable
 * and dropTable manage the schema, the bindValues methods copy an entity's twelve fields into
 * statement parameters, and the readEntity methods rebuild entities from cursor rows. The same
 * column order is shared by the Properties ordinals, the CREATE TABLE statement, the bind
 * positions and the cursor offsets, so all four must change together. After an insert, the
 * generated row id is written back into the entity's ID.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "upload_item_table".
*/
public class UploadItemDao extends AbstractDao<UploadItem, Long> {

    /**
     * Table name as used in SQL; the schema statements below and the raw UPDATE statements in the
     * repository spell it out literally instead of reading this constant, so they must match it.
     */
    public static final String TABLENAME = "upload_item_table";

    /**
     * Properties of entity UploadItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the column's position in CREATE TABLE, so ordinal 0 is _id and is
         * read at cursor offset + 0. Only ID is flagged as primary key.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SetID = new Property(1, String.class, "setID", false, "setid");
        public final static Property SubSetID = new Property(2, String.class, "subSetID", false, "sub_setid");
        public final static Property FileUploaded = new Property(3, Integer.class, "fileUploaded", false, "file_uploaded");
        public final static Property ServerSync = new Property(4, Integer.class, "serverSync", false, "server_sync");
        public final static Property RecordChecked = new Property(5, Integer.class, "recordChecked", false, "record_checked");
        public final static Property LocalChecked = new Property(6, Integer.class, "localChecked", false, "local_checked");
        public final static Property CloudChecked = new Property(7, Integer.class, "cloudChecked", false, "cloud_checked");
        public final static Property AllFile = new Property(8, Integer.class, "allFile", false, "all_file");
        public final static Property FileUpNum = new Property(9, Integer.class, "fileUpNum", false, "file_up_num");
        /**
         * recordLen is the only floating-point field, stored as REAL and bound with bindDouble.
         */
        public final static Property RecordLen = new Property(10, Double.class, "recordLen", false, "record_len");
        public final static Property RecordVersion = new Property(11, String.class, "recordVersion", false, "record_version");
    }


    public UploadItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only pass through to AbstractDao; this one also links the DAO to its
     * DaoSession.
     */
    public UploadItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new, never-reused id when
        // an insert leaves it NULL. No other column is NOT NULL, which is why every field may be
        // null on both write and read.
        db.execSQL("CREATE TABLE " + constraint + "\"upload_item_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"setid\" TEXT," + // 1: setID
                "\"sub_setid\" TEXT," + // 2: subSetID
                "\"file_uploaded\" INTEGER," + // 3: fileUploaded
                "\"server_sync\" INTEGER," + // 4: serverSync
                "\"record_checked\" INTEGER," + // 5: recordChecked
                "\"local_checked\" INTEGER," + // 6: localChecked
                "\"cloud_checked\" INTEGER," + // 7: cloudChecked
                "\"all_file\" INTEGER," + // 8: allFile
                "\"file_up_num\" INTEGER," + // 9: fileUpNum
                "\"record_len\" REAL," + // 10: recordLen
                "\"record_version\" TEXT);"); // 11: recordVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"upload_item_table\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity for greenDAO's prepared statements; parameter positions are 1-based, so
     * field ordinal n goes to position n + 1, e.g. setID (ordinal 1) is bound at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadItem entity) {
        // The statement is reused and a null field is skipped rather than bound, so without this
        // clear the previous entity's value would stay in that slot instead of the column becoming
        // NULL.
        stmt.clearBindings();
 
        // A null ID stays unbound, so on insert SQLite fills _id itself.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(2, setID);
        }
 
        String subSetID = entity.getSubSetID();
        if (subSetID != null) {
            stmt.bindString(3, subSetID);
        }
 
        Integer fileUploaded = entity.getFileUploaded();
        if (fileUploaded != null) {
            stmt.bindLong(4, fileUploaded);
        }
 
        Integer serverSync = entity.getServerSync();
        if (serverSync != null) {
            stmt.bindLong(5, serverSync);
        }
 
        Integer recordChecked = entity.getRecordChecked();
        if (recordChecked != null) {
            stmt.bindLong(6, recordChecked);
        }
 
        Integer localChecked = entity.getLocalChecked();
        if (localChecked != null) {
            stmt.bindLong(7, localChecked);
        }
 
        Integer cloudChecked = entity.getCloudChecked();
        if (cloudChecked != null) {
            stmt.bindLong(8, cloudChecked);
        }
 
        Integer allFile = entity.getAllFile();
        if (allFile != null) {
            stmt.bindLong(9, allFile);
        }
 
        Integer fileUpNum = entity.getFileUpNum();
        if (fileUpNum != null) {
            stmt.bindLong(10, fileUpNum);
        }
 
        Double recordLen = entity.getRecordLen();
        if (recordLen != null) {
            stmt.bindDouble(11, recordLen);
        }
 
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindString(12, recordVersion);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement type; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadItem entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            stmt.bindString(2, setID);
        }
 
        String subSetID = entity.getSubSetID();
        if (subSetID != null) {
            stmt.bindString(3, subSetID);
        }
 
        Integer fileUploaded = entity.getFileUploaded();
        if (fileUploaded != null) {
            stmt.bindLong(4, fileUploaded);
        }
 
        Integer serverSync = entity.getServerSync();
        if (serverSync != null) {
            stmt.bindLong(5, serverSync);
        }
 
        Integer recordChecked = entity.getRecordChecked();
        if (recordChecked != null) {
            stmt.bindLong(6, recordChecked);
        }
 
        Integer localChecked = entity.getLocalChecked();
        if (localChecked != null) {
            stmt.bindLong(7, localChecked);
        }
 
        Integer cloudChecked = entity.getCloudChecked();
        if (cloudChecked != null) {
            stmt.bindLong(8, cloudChecked);
        }
 
        Integer allFile = entity.getAllFile();
        if (allFile != null) {
            stmt.bindLong(9, allFile);
        }
 
        Integer fileUpNum = entity.getFileUpNum();
        if (fileUpNum != null) {
            stmt.bindLong(10, fileUpNum);
        }
 
        Double recordLen = entity.getRecordLen();
        if (recordLen != null) {
            stmt.bindDouble(11, recordLen);
        }
 
        String recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindString(12, recordVersion);
        }
    }

    /**
     * Returns the primary key, or null when _id is NULL; offset is the index of this entity's
     * first column in the cursor, nonzero when this table's columns start after others.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UploadItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor order, which must equal the column order; each column
        // is tested with isNull first because getInt, getLong or getDouble on a NULL would not
        // give null.
        UploadItem entity = new UploadItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // setID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subSetID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // fileUploaded
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // serverSync
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // recordChecked
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // localChecked
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // cloudChecked
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // allFile
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // fileUpNum
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // recordLen
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // recordVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UploadItem entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null where
        // its column is NULL, so no earlier value survives.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSetID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubSetID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileUploaded(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setServerSync(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRecordChecked(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLocalChecked(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCloudChecked(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAllFile(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFileUpNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRecordLen(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setRecordVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UploadItem entity, long rowId) {
        // Stores the row id from the insert as the entity's ID and returns it as the key, e.g. an
        // insert given row id 7 leaves entity.getID() equal to 7.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UploadItem entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UploadItem entity) {
        // Unlike getKey this dereferences the entity, so the caller must pass a non-null one.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update stored entities in place, as the repository's update method
        // does.
        return true;
    }
    
}
