/*
 * Stores any Serializable field as a BLOB made by Java object serialization and rebuilds the
 * object on reading. It is registered as inheritable, so it covers Serializable classes that have
 * no converter of their own.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;
import com.tencent.component.db.util.DbIOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableColumnConverter implements InheritColumnConverter<Serializable>
{

    @Override
    public Serializable column2Field(Object column)
    {
        // A blob that fails to deserialize, for any reason, comes back as null instead of
        // throwing.
        return column == null ? null : (Serializable)decode((byte[])column);
    }

    @Override
    public Object field2Column(Serializable field)
    {
        return field == null ? null : encode(field);
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.BLOB;
    }

    /**
     * The stream is closed in finally whether or not readObject succeeded; the caught Throwable
     * includes ClassNotFoundException when the stored class cannot be loaded.
     */
    private static Object decode(byte[] bytes)
    {
        Object value = null;
        ObjectInputStream is = null;
        try
        {
            is = new ObjectInputStream(new ByteArrayInputStream(bytes));
            value = is.readObject();
        }
        catch (Throwable e)
        {
            // ignore
        }
        finally
        {
            DbIOUtils.closeSilently(is);
        }
        return value;
    }

    /**
     * Only IOException is caught, which includes NotSerializableException for a graph holding a
     * non-serializable member; bytes then stay null, so field2Column returns null.
     */
    private static byte[] encode(Object object)
    {
        byte[] bytes = null;
        ObjectOutputStream os = null;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            os = new ObjectOutputStream(baos);
            os.writeObject(object);
            bytes = baos.toByteArray();
        }
        catch (IOException e)
        {
            // ignore
        }
        finally
        {
            DbIOUtils.closeSilently(os);
        }
        return bytes;
    }

}
