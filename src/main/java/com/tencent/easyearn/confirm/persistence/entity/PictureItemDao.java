/*
 * Maps PictureItem objects to rows of picture_item_table for greenDAO's AbstractDao: it creates
 * and drops the table, binds an entity's nine fields to statement parameters, and reads a cursor
 * row into a new entity. The column list in createTable, the Property ordinals, the bind indexes,
 * which equal ordinal + 1, and the cursor offsets, which equal offset + ordinal, must all agree.
 * Without a primary key the key hooks return null or false, and re-reading a row into an existing
 * entity is refused.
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
 * DAO for table "picture_item_table".
 */
public class PictureItemDao extends AbstractDao {

    /**
     * Must equal the quoted name written out in createTable and dropTable; the literals are not
     * built from this constant.
     */
    public static final String TABLENAME = "picture_item_table";

    /**
     * Properties of entity PictureItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, orderID, is the first column: bound at index 1 and read at cursor offset + 0;
         * no property is marked as primary key.
         */
        public final static Property orderID = new Property(0, String.class, "orderID", false, "order_id");
        public final static Property groupID = new Property(1, String.class, "groupID", false, "group_id");
        public final static Property setID = new Property(2, String.class, "setID", false, "set_id");
        public final static Property description = new Property(3, String.class, "description", false, "description");
        public final static Property localUrl = new Property(4, String.class, "localUrl", false, "local_url");
        public final static Property deltaAngle = new Property(5, Double.class, "deltaAngle", false, "delta_angle");
        public final static Property timeStamp = new Property(6, String.class, "timeStamp", false, "time_stamp");
        public final static Property lat = new Property(7, Double.class, "lat", false, "lat");
        public final static Property lng = new Property(8, Double.class, "lng", false, "lng");
    }

    public PictureItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // createTable(db, true) yields CREATE TABLE IF NOT EXISTS "picture_item_table" (...; with
        // false an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key, UNIQUE or NOT NULL constraint is declared, so the same picture can be stored
        // twice and every column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"picture_item_table\" (" +
                "\"order_id\" TEXT," + // 0: orderID
                "\"group_id\" TEXT," + // 1: groupID
                "\"set_id\" TEXT," + // 2: setID
                "\"description\" TEXT," + // 3: description
                "\"local_url\" TEXT," + // 4: localUrl
                "\"delta_angle\" REAL," + // 5: deltaAngle
                "\"time_stamp\" TEXT," + // 6: timeStamp
                "\"lat\" REAL," + // 7: lat
                "\"lng\" REAL);"); // 8: lng
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL report an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"picture_item_table\"";
        db.execSQL(sql);
    }

    /**
     * Casts to PictureItem before forwarding; any other type fails with ClassCastException.
     */
    @Override
    protected Object updateKeyAfterInsert(Object o, long l) {
        return updateKeyAfterInsert((PictureItem) o, l);
    }

    /** Rows of this table have no key. */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** Rows of this table have no key, so nothing is updated. */
    protected final Void updateKeyAfterInsert(PictureItem entity, long rowId) {
        return null;
    }

    /**
     * Binds the nine fields in column order to an Android SQLiteStatement; the DatabaseStatement
     * overload below must stay identical.
     */
    protected final void bindValues(SQLiteStatement stmt, PictureItem entity) {
        // Clearing stops a reused statement from inserting the previous entity's values for fields
        // that are null now.
        stmt.clearBindings();
 
        // Only non-null fields are bound, at ordinal + 1: orderID, ordinal 0, goes to index 1.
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
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            stmt.bindDouble(6, deltaAngle);
        }
 
        // timeStamp is bound as text into a TEXT column, so SQL ordering on it compares strings,
        // not numbers.
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(7, timeStamp);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
 
        // lng is the last column, ordinal 8, hence index 9.
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
    }

    /**
     * Casts and forwards to the typed SQLiteStatement binder.
     */
    @Override
    protected void bindValues(SQLiteStatement statement, Object o) {
        bindValues(statement, (PictureItem) o);
    }

	/**
	 * Same mapping against greenDAO's DatabaseStatement, so both statement types store identical
	 * rows.
	 */
	protected final void bindValues(DatabaseStatement statement, PictureItem entity) {
        statement.clearBindings();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            statement.bindString(1, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            statement.bindString(2, groupID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            statement.bindString(3, setID);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            statement.bindString(4, description);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            statement.bindString(5, localUrl);
        }
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            statement.bindDouble(6, deltaAngle);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            statement.bindString(7, timeStamp);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            statement.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            statement.bindDouble(9, lng);
        }
	}

    /**
     * Casts and forwards to the typed DatabaseStatement binder.
     */
    @Override
    protected void bindValues(DatabaseStatement statement, Object o) {
        bindValues(statement, (PictureItem) o);
    }

    /**
     * Builds a new entity from the row starting at cursor column offset; with offset 2, orderID
     * comes from column 2 and lng from column 10.
     */
    public PictureItem readEntity(Cursor cursor, int offset) {
        // Testing isNull first turns NULL into null instead of the 0.0 that getDouble would give;
        // argument order must match the constructor.
        PictureItem entity = new PictureItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // setID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localUrl
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // deltaAngle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeStamp
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // lat
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // lng
        );
        return entity;
    }

    /** The table has no primary key, so an entity has no key. */
    @Override
    protected Object getKey(Object entity) {
        return null;
    }

    /**
     * Always false, matching getKey's null, since rows of this table carry no key.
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
