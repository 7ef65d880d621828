/*
 * Converts objects to and from bytes with Java serialization. Encode needs a Serializable object
 * graph, and decode needs the same classes available. Both return null on failure: encode does so
 * silently on IOException, and decode does so after reporting the error message through
 * LogUploader. Each closes its object stream quietly in finally.
 */
package com.tencent.easyearn.indoorbase.utils;

import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.streetbasev2.utils.DbIOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

    public static byte [] encode(Object obj){
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            return bos.toByteArray();
         } catch (IOException e) {
            return null;
         } finally {
            DbIOUtils.closeSilently(oos);
        }

    }
    
    public static Object decode(byte[] bytes){
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Throwable e) {
            LogUploader.getInstance().submit("店铺解析错误", e.getMessage());
            return null;
        } finally {
            DbIOUtils.closeSilently(ois);
        }

    }
}
