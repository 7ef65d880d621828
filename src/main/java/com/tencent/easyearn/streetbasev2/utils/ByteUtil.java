/*
 * Converts objects to and from bytes with Java serialization. Both directions return null instead
 * of throwing and close their stream in finally, and decode failures are also sent to the log
 * uploader.
 */
package com.tencent.easyearn.streetbasev2.utils;

import com.tencent.easyearn.streetbasev2.controller.log.LogUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

    public static byte[] encode(Object obj) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(baoStream);
            objectOutputStream.writeObject(obj);
            return baoStream.toByteArray();
        } catch (IOException e) {
            // A non-serializable object raises NotSerializableException, which is an IOException,
            // so it also yields null.
            return null;
        } finally {
            DbIOUtils.closeSilently(objectOutputStream);
        }
    }

    public static Object decode(byte[] bytes) {
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(
                    bytes));
            return objectInputStream.readObject();
        } catch (Throwable throwable) {
            // The failure is uploaded with the throwable's message as its detail.
            LogUploader.getInstance().submit("\u5e97\u94fa\u89e3\u6790\u9519\u8bef", throwable.getMessage());
            return null;
        } finally {
            DbIOUtils.closeSilently(objectInputStream);
        }
    }
}
