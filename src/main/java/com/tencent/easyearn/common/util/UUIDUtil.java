/*
 * Builds random IDs as the MD5 hex of a UUID, a timestamp and a random number, and also exposes
 * the time formatter and the MD5 helper on their own.
 */
package com.tencent.easyearn.common.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * UUID工具类
 */
public class UUIDUtil {

    public synchronized static String getUUID() {
        StringBuffer stringBuffer = new StringBuffer();
        // 5fd73900-7927-4bbc-9aca-882bfaf8d879 => 5fd7390079274bbc9aca882bfaf8d879_
        stringBuffer.append(UUID.randomUUID().toString().replace("-", "")
                + "_");
        stringBuffer.append(getNowTime() + "_");
        // 0 ~ 9999
        stringBuffer.append((int) (Math.random() * 10000));
        // The returned value is only the MD5 hex, so neither the underscores nor the parts are
        // visible in it.
        return md5(stringBuffer.toString());
    }

    /**
     * 获取现在时间
     *
     * @return 返回时间类型 yyyyMMddHHmmss
     */
    public static String getNowTime() {
        // Uses the default time zone and always yields 14 digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时
        return formatter.format(curDate);
    }

    /**
     * 将字符串MD5
     */
    public static String md5(String key) {
        if (key != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset.
                md.update(key.getBytes());
                String keyStr = new BigInteger(1, md.digest()).toString(16);
                // toString(16) drops leading zeros, and one "0" is added only when the length is
                // odd. So a digest whose first byte is 0x00 gives 30 characters, not 32.
                if (keyStr.length() % 2 != 0) {
                    keyStr = "0" + keyStr;
                }
                return keyStr;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // A null key returns null, and if MD5 is unavailable the input is returned unhashed.
        return key;
    }
}
