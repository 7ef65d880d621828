package com.tencent.easyearn.confirm.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c_2;
import org.a.a.a_2;
import org.a.a.c.a;
import org.a.a.g;

/**
 * DAO for table "picture_item_table".
 */
public class PictureItemDao extends a_2 {

    /**
     * Table name must match the literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "picture_item_table";

    /**
     * Properties of entity PictureItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 here means cursor offset 0 in readEntity and bind position 1 in bindValues; all
         * three must move together.
         */
        public final static g orderID = new g(0, String.class, "orderID", false, "order_id");
        public final static g groupID = new g(1, String.class, "groupID", false, "group_id");
        public final static g setID = new g(2, String.class, "setID", false, "set_id");
        public final static g description = new g(3, String.class, "description", false, "description");
        public final static g localUrl = new g(4, String.class, "localUrl", false, "local_url");
        public final static g deltaAngle = new g(5, Double.class, "deltaAngle", false, "delta_angle");
        public final static g timeStamp = new g(6, String.class, "timeStamp", false, "time_stamp");
        public final static g lat = new g(7, Double.class, "lat", false, "lat");
        public final static g lng = new g(8, Double.class, "lng", false, "lng");
    }

    public PictureItemDao(a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No primary key is declared, so identical picture rows can coexist; time_stamp is stored
        // as TEXT, so ordering by it is string ordering.
        db.a("CREATE TABLE " + constraint + "\"picture_item_table\" (" +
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
    public static void dropTable(org.a.a.a.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"picture_item_table\"";
        db.a(sql);
    }

    @Override
    protected Object a(Object o, long l) {
        // Casts to PictureItem, so another entity type throws ClassCastException.
        return updateKeyAfterInsert((PictureItem) o, l);
    }

    /** Rows of this table have no key. */
    public Void readKey(Cursor cursor, int offset) {
        // Always null because the table has no key column.
        return null;
    }    

    /** Rows of this table have no key, so nothing is updated. */
    protected final Void updateKeyAfterInsert(PictureItem entity, long rowId) {
        // The SQLite row id is discarded, so the entity stays unchanged after insert.
        return null;
    }

    protected final void bindValues(SQLiteStatement stmt, PictureItem entity) {
        // Clearing first makes a null field go in as SQL NULL instead of a value left from an
        // earlier reuse of the statement.
        stmt.clearBindings();
 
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
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(7, timeStamp);
        }
 
        // Latitude and longitude are bound separately, so one may be stored while the other is
        // NULL.
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
    }

    @Override
    protected void a(SQLiteStatement statement, Object o) {
        bindValues(statement, (PictureItem) o);
    }

	/**
	 * Must bind the same positions, 1 to 9, as the SQLiteStatement binder.
	 */
	protected final void bindValues(org.a.a.a.c_2 statement, PictureItem entity) {
        statement.b();
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            statement.a(1, orderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            statement.a(2, groupID);
        }
 
        String setID = entity.getSetID();
        if (setID != null) {
            statement.a(3, setID);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            statement.a(4, description);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            statement.a(5, localUrl);
        }
 
        Double deltaAngle = entity.getDeltaAngle();
        if (deltaAngle != null) {
            statement.a(6, deltaAngle);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            statement.a(7, timeStamp);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            statement.a(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            statement.a(9, lng);
        }
	}

    @Override
    protected void a(c_2 statement, Object o) {
        bindValues(statement, (PictureItem) o);
    }

    /**
     * Reads nine columns starting at offset; each NULL column becomes a null field.
     */
    public PictureItem readEntity(Cursor cursor, int offset) {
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

    /** Delegates to readKey. */
    @Override
    public Object c(Cursor cursor, int offset) {
        // Always null, since readKey never reads a key.
        return readKey(cursor, offset);
    }

    /** Delegates to readEntity. */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

}
