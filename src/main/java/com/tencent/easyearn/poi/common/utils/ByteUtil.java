/*
 * Converts objects to and from bytes with Java object serialization, returning null instead of
 * throwing on any failure.
 */
package com.tencent.easyearn.poi.common.utils;

import com.tencent.component.db.util.DbIOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

	public static byte[] serialize(Object object) {
		ObjectOutputStream objectOutputStream = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);
			// A non-serializable object raises an IOException, which lands in the empty catch, so
			// the caller gets null.
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
		} finally {
			DbIOUtils.closeSilently(objectOutputStream);
		}
		return null;
	}

	public static Object deserialize(byte[] bytes) {
		ObjectInputStream objectInputStream = null;
		try {
			objectInputStream = new ObjectInputStream(
					new ByteArrayInputStream(bytes));
			// Null input, corrupt bytes or an unknown class all fall into the Throwable catch and
			// yield null.
			return objectInputStream.readObject();
		} catch (Throwable e) {
		} finally {
			DbIOUtils.closeSilently(objectInputStream);
		}
		return null;
	}
}
