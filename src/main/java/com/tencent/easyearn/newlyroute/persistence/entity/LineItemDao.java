/*
 * Maps LineItem objects to and from rows of line_item_table through greenDAO's AbstractDao. The
 * table has no primary key, so the key type is Void. The key methods return null or false, and the
 * row id from an insert is dropped. bindValues writes the five fields into slots 1–5 in column
 * order, and the readEntity methods read them back from a cursor at an offset. As a result, rows
 * can be inserted and queried, but this DAO offers no key by which to find a single row.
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
 * DAO for table "line_item_table".
*/
public class LineItemDao extends AbstractDao<LineItem, Void> {

    public static final String TABLENAME = "line_item_table";

    /**
     * Properties of entity LineItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * State uses primitive int, unlike the other properties, which matches the NOT NULL
         * constraint on its column.
         */
        public final static Property PackageID = new Property(0, String.class, "packageID", false, "package_id");
        public final static Property OrderID = new Property(1, String.class, "orderID", false, "order_id");
        public final static Property LinkID = new Property(2, String.class, "linkID", false, "link_id");
        public final static Property State = new Property(3, int.class, "state", false, "state");
        public final static Property Progress = new Property(4, String.class, "progress", false, "progress");
    }


    public LineItemDao(DaoConfig config) {
        super(config);
    }
    
    public LineItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared as the primary key, so rows are told apart only by SQLite's
        // internal rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"line_item_table\" (" + //
                "\"package_id\" TEXT," + // 0: packageID
                "\"order_id\" TEXT," + // 1: orderID
                "\"link_id\" TEXT," + // 2: linkID
                "\"state\" INTEGER NOT NULL ," + // 3: state
                "\"progress\" TEXT);"); // 4: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"line_item_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LineItem entity) {
        // Clearing resets every slot to NULL, so null fields skipped below do not keep a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }
        // state is a primitive int, so it is always bound and never NULL. A state of 0 is stored
        // as 0, which satisfies the NOT NULL column.
        stmt.bindLong(4, entity.getState());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LineItem entity) {
        stmt.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String linkID = entity.getLinkID();
        if (linkID != null) {
            stmt.bindString(3, linkID);
        }
        stmt.bindLong(4, entity.getState());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    /**
     * With no key column, there is no key to read, so this returns null whatever the cursor holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LineItem readEntity(Cursor cursor, int offset) {
        // State is read without an isNull check because the column is declared NOT NULL. The other
        // columns map NULL to a null field.
        LineItem entity = new LineItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkID
            cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // progress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LineItem entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor-based readEntity
        // above.
        entity.setPackageID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinkID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The row id that SQLite returns is discarded because the entity has no field to keep it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(LineItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LineItem entity) {
        return null;
    }

    /**
     * Always false, so greenDAO never treats a LineItem as already having a stored key.
     */
    @Override
    public boolean hasKey(LineItem entity) {
        return false;
    }

    /**
     * Returning true lets greenDAO copy cursor values into existing LineItem instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
