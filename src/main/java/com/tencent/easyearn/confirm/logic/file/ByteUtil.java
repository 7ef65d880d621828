/*
 * Converts between objects and byte arrays using Java's built-in object serialization, so bytes
 * made by toBytes can be read back by toObject. Neither method throws: each catches every
 * exception, prints it and returns null instead.
 */
package com.tencent.easyearn.confirm.logic.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {
	/**
	 * 把byte数组转化为对象
	 * 
	 * @param bytes
	 *            待转化的byte数组
	 * @return 转化后的对象，失败时为null
	 */
	public static Object toObject(byte[] bytes) {
		Object obj = null;
		try {
			// Null input skips the read and gives null, the same result as a failed read.
			if (bytes != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
				ObjectInputStream ois = new ObjectInputStream(bis);
				obj = ois.readObject();
				bis.close();
				ois.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 把一个对象转化成byte数组
	 * 
	 * @param obj
	 *            待转化的对象
	 * @return 转化成的byte数组，失败时为null
	 */

	public static byte[] toBytes(Object obj) {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		byte[] bytes = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			// If obj or anything it references is not Serializable, this throws
			// NotSerializableException, which is caught below, and bytes stays null.
			oos.writeObject(obj);
			bytes = bos.toByteArray();
			bos.close();
			oos.close();
		} catch (Exception e) {
			System.out.println("translation" + e.getMessage());
			e.printStackTrace();
		}
		return bytes;
	}
}
