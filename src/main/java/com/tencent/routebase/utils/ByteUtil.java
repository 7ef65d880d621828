/*
 * Converts between objects and bytes with standard Java serialization. Both directions print any
 * failure and return null instead of throwing.
 */
package com.tencent.routebase.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

    /**
     * Returns null for null input, for data that is not a valid serialized stream, or when the
     * stored class cannot be loaded.
     */
    public static Object ByteToObject(byte[] bytes) {
        Object obj = null;
        if (bytes == null) {
            return null;
        }

        ByteArrayInputStream bi;
        try {
            bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The object must be Serializable, or writeObject throws and null is returned.
     */
    public static byte[] ObjectToByte(Object obj) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);

            bytes = bo.toByteArray();

            bo.close();
            oo.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return bytes;
    }
}
