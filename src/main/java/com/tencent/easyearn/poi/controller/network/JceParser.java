/*
 * Reads the respond entry of a decoded packet and casts it to the requested type. It returns null
 * when either argument is null or when reading throws.
 */
package com.tencent.easyearn.poi.controller.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

/**
 * Jce解析类
 */
public class JceParser{

    public static <T extends JceStruct> T parseResponse(UniPacket result, Class<T> clazz) {
        T data = null;
        try {
            if (result != null && clazz != null) {
                data = (T) result.get("respond");
            }
        } catch (Exception e) {
            Log.e("js", "jce parse error:" + e.toString());
        }
        return data;
    }


}
