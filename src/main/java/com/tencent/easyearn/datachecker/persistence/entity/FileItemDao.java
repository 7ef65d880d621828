/*
 * Maps FileItem objects to rows of file_table. It writes each non-null field into a statement by
 * position, and it reads cursor columns back by the same positions plus an offset. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets all follow one
 * sequence from 0 to 7, so adding or moving a column means changing all of them together. The ID
 * is a nullable Long that SQLite fills in on insert, and greenDAO then copies it back to the
 * entity.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FileItemDao extends AbstractDao<FileItem, Long> {
    public static final String TABLENAME = "file_table";

    /**
     * Each ordinal is the column's position in the table and the cursor; the bind index is that
     * ordinal plus one, so LocalSize at 7 binds to 8.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SetID = new Property(1, String.class, "setID", false, "setid");
        public final static Property SubSetID = new Property(2, String.class, "subSetID", false, "sub_set_id");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "file_name");
        public final static Property Record_exist = new Property(4, Boolean.class, "record_exist", false, "record_exist");
        public final static Property LocalExist = new Property(5, Boolean.class, "localExist", false, "local_exist");
        public final static Property CloudExist = new Property(6, Boolean.class, "cloudExist", false, "cloud_exist");
        public final static Property LocalSize = new Property(7, Long.class, "localSize", false, "local_size");
    }

    public FileItemDao(DaoConfig fileItemDaoConfig) {
        super(fileItemDaoConfig);
    }

    public FileItemDao(DaoConfig fileItemDaoConfig, DaoSession daoSession) {
        super(fileItemDaoConfig, daoSession);
    }

    /**
     * Booleans are stored as INTEGER 0 or 1, and a NULL stands for an unset value.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"file_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"setid\" TEXT," + // 1: setID
                "\"sub_set_id\" TEXT," + // 2: subSetID
                "\"file_name\" TEXT," + // 3: fileName
                "\"record_exist\" INTEGER," + // 4: record_exist
                "\"local_exist\" INTEGER," + // 5: localExist
                "\"cloud_exist\" INTEGER," + // 6: cloudExist
                "\"local_size\" INTEGER);"); // 7: localSize
        // 为file_name建立索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_file_table_file_name ON \"file_table\"" +
                " (\"file_name\" ASC);");
    }

    /**
     * Dropping the table in SQLite also removes IDX_file_table_file_name, so no separate DROP
     * INDEX is needed.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"file_table\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused across rows, so clearBindings runs first; otherwise a field that is
     * null now would keep the previous row's value instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileItem entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        // A null ID leaves _id unbound, so AUTOINCREMENT assigns the next row id on insert.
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

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        Boolean record_exist = entity.getRecord_exist();
        if (record_exist != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(5, record_exist ? 1L: 0L);
        }

        Boolean localExist = entity.getLocalExist();
        if (localExist != null) {
            stmt.bindLong(6, localExist ? 1L: 0L);
        }

        Boolean cloudExist = entity.getCloudExist();
        if (cloudExist != null) {
            stmt.bindLong(7, cloudExist ? 1L: 0L);
        }

        Long localSize = entity.getLocalSize();
        if (localSize != null) {
            stmt.bindLong(8, localSize);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for the raw Android statement type; keep the
     * two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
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

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        Boolean record_exist = entity.getRecord_exist();
        if (record_exist != null) {
            stmt.bindLong(5, record_exist ? 1L: 0L);
        }

        Boolean localExist = entity.getLocalExist();
        if (localExist != null) {
            stmt.bindLong(6, localExist ? 1L: 0L);
        }

        Boolean cloudExist = entity.getCloudExist();
        if (cloudExist != null) {
            stmt.bindLong(7, cloudExist ? 1L: 0L);
        }

        Long localSize = entity.getLocalSize();
        if (localSize != null) {
            stmt.bindLong(8, localSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, so the key can be taken from a joined cursor where
        // this entity's columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileItem readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null rather than 0 or false, so a stored local_exist of NULL stays
        // unknown, 0 reads as false and 1 reads as true.
        FileItem entity = new FileItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // setID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subSetID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // record_exist
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // localExist
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // cloudExist
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // localSize
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        // Overwrites every field of an existing object in place, so setters receive null for NULL
        // columns and earlier values are not kept.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSetID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubSetID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecord_exist(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLocalExist(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCloudExist(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLocalSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert row id equals the ID, for example 42
        // after the 42nd insert with no deletions.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileItem entity) {
        // A null entity gives a null key here, whereas hasKey below dereferences the entity and
        // throws on null.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileItem entity) {
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update loaded objects in place.
        return true;
    }
}
