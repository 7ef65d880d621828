/*
 * Maps OrderItem objects to rows of order_info_table through greenDAO's AbstractDao, keyed by Void
 * because the table declares no primary key. createTable builds sixteen columns. Both bindValues
 * overloads copy an entity into parameters 1 to 16, and the two readEntity overloads copy a cursor
 * row back, either into a new OrderItem or into an existing one. Column ordinal n in Properties,
 * parameter n+1 in bindValues and cursor offset offset+n must all name the same column, so any
 * schema change has to be applied in every one of these places.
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
 * DAO for table "order_info_table".
*/
public class OrderItemDao extends AbstractDao<OrderItem, Void> {

    /**
     * Equal to OrderItemColumn.TABLE_NAME, and repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "order_info_table";

    /**
     * Properties of entity OrderItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PackageID = new Property(0, String.class, "packageID", false, "package_id");
        /**
         * order_id is declared with the boxed Long type and a plain INTEGER column, so unlike the
         * primitive fields it can be null; it is not a primary key.
         */
        public final static Property OrderID = new Property(1, Long.class, "orderID", false, "order_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Price = new Property(3, double.class, "price", false, "price");
        public final static Property Length = new Property(4, double.class, "length", false, "length");
        public final static Property Deadline = new Property(5, String.class, "deadline", false, "deadline");
        public final static Property Type = new Property(6, int.class, "type", false, "type");
        public final static Property Exclusive = new Property(7, int.class, "exclusive", false, "exclusive");
        public final static Property Lock = new Property(8, int.class, "lock", false, "lock");
        public final static Property Accept = new Property(9, int.class, "accept", false, "accept");
        public final static Property State = new Property(10, int.class, "state", false, "state");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "file_name");
        public final static Property SubmitRate = new Property(12, double.class, "submitRate", false, "submit_rate");
        public final static Property RecordState = new Property(13, int.class, "recordState", false, "record_state");
        public final static Property OpenId = new Property(14, String.class, "openId", false, "openid");
        /**
         * As the last column, order_state is ordinal 15, bound at parameter 16 and read at
         * offset+15.
         */
        public final static Property OrderState = new Property(15, int.class, "orderState", false, "order_state");
    }


    public OrderItemDao(DaoConfig config) {
        super(config);
    }
    
    public OrderItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of raising an SQLite
        // error; nothing here alters it, so an existing table with different columns keeps its
        // shape.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five TEXT columns and order_id accept NULL; every primitive-typed field maps to a
        // NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"order_info_table\" (" + //
                "\"package_id\" TEXT," + // 0: packageID
                "\"order_id\" INTEGER," + // 1: orderID
                "\"name\" TEXT," + // 2: name
                "\"price\" REAL NOT NULL ," + // 3: price
                "\"length\" REAL NOT NULL ," + // 4: length
                "\"deadline\" TEXT," + // 5: deadline
                "\"type\" INTEGER NOT NULL ," + // 6: type
                "\"exclusive\" INTEGER NOT NULL ," + // 7: exclusive
                "\"lock\" INTEGER NOT NULL ," + // 8: lock
                "\"accept\" INTEGER NOT NULL ," + // 9: accept
                "\"state\" INTEGER NOT NULL ," + // 10: state
                "\"file_name\" TEXT," + // 11: fileName
                "\"submit_rate\" REAL NOT NULL ," + // 12: submitRate
                "\"record_state\" INTEGER NOT NULL ," + // 13: recordState
                "\"openid\" TEXT," + // 14: openId
                "\"order_state\" INTEGER NOT NULL );"); // 15: orderState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"order_info_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderItem entity) {
        // Reused statements keep old bindings, so clearing is what turns each skipped null field
        // (packageID, orderID, name, deadline, fileName, openId) into SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        Long orderID = entity.getOrderID();
        if (orderID != null) {
            // The Long is unboxed only after the null check; unboxing a null Long here would throw
            // a NullPointerException.
            stmt.bindLong(2, orderID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // price and length are primitive doubles and are always bound, so an unset value is stored
        // as 0.0, not NULL.
        stmt.bindDouble(4, entity.getPrice());
        stmt.bindDouble(5, entity.getLength());
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(6, deadline);
        }
        // int fields are widened to long for bindLong; the value is unchanged.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getExclusive());
        stmt.bindLong(9, entity.getLock());
        stmt.bindLong(10, entity.getAccept());
        stmt.bindLong(11, entity.getState());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
        stmt.bindDouble(13, entity.getSubmitRate());
        stmt.bindLong(14, entity.getRecordState());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(15, openId);
        }
        stmt.bindLong(16, entity.getOrderState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderItem entity) {
        // Same binding order as the DatabaseStatement overload above; a change to one must be
        // mirrored in the other.
        stmt.clearBindings();
 
        String packageID = entity.getPackageID();
        if (packageID != null) {
            stmt.bindString(1, packageID);
        }
 
        Long orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindLong(2, orderID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getPrice());
        stmt.bindDouble(5, entity.getLength());
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(6, deadline);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getExclusive());
        stmt.bindLong(9, entity.getLock());
        stmt.bindLong(10, entity.getAccept());
        stmt.bindLong(11, entity.getState());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
        stmt.bindDouble(13, entity.getSubmitRate());
        stmt.bindLong(14, entity.getRecordState());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(15, openId);
        }
        stmt.bindLong(16, entity.getOrderState());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is no key to read.
        return null;
    }    

    @Override
    public OrderItem readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity via the 16-argument constructor; each nullable column is tested
        // with isNull first so SQL NULL becomes Java null, whereas getLong on NULL would give 0.
        // For example, a row whose order_id is NULL yields getOrderID() == null rather than 0.
        OrderItem entity = new OrderItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getDouble(offset + 3), // price
            cursor.getDouble(offset + 4), // length
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deadline
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7), // exclusive
            cursor.getInt(offset + 8), // lock
            cursor.getInt(offset + 9), // accept
            cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName
            cursor.getDouble(offset + 12), // submitRate
            cursor.getInt(offset + 13), // recordState
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // openId
            cursor.getInt(offset + 15) // orderState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderItem entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null handling as the constructor path above.
        entity.setPackageID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.getDouble(offset + 3));
        entity.setLength(cursor.getDouble(offset + 4));
        entity.setDeadline(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setExclusive(cursor.getInt(offset + 7));
        entity.setLock(cursor.getInt(offset + 8));
        entity.setAccept(cursor.getInt(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSubmitRate(cursor.getDouble(offset + 12));
        entity.setRecordState(cursor.getInt(offset + 13));
        entity.setOpenId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderState(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OrderItem entity, long rowId) {
        // The insert's SQLite row id is discarded because OrderItem has no key field to receive
        // it.
        return null;
    }
    
    @Override
    public Void getKey(OrderItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OrderItem entity) {
        // Every OrderItem reports no key, matching getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing OrderItem instances in place through
        // readEntity(Cursor, OrderItem, int).
        return true;
    }
    
}
