/*
 * Holds the outcome of a plugin update check: the server's error code and message, whether an
 * update is needed, and one ApkInfo per plugin to fetch. ApkInfo can be written to a JSON string
 * and read back under the same seven keys, so a record can be stored as text and restored.
 */
package com.tencent.oasis.vc.update;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEntity {

    public static class ApkInfo {
        /**
         * A failed put is only printed, and whatever was filled in is still returned as a string,
         * so this method never throws JSONException.
         */
        public static String toJson(ApkInfo apk) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("packageName", apk.packageName);
                obj.put("targetVersion", apk.targetVersion);
                obj.put("baseVersion", apk.baseVersion);
                obj.put("url", apk.url);
                obj.put("md5", apk.md5);
                obj.put("diffFlag", apk.diffFlag);
                obj.put("flag", apk.flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

        /**
         * All seven keys are required. A missing key, a wrong type or malformed text makes
         * getString or getInt throw, which is printed and turned into null, so callers must check
         * the result.
         */
        public static ApkInfo fromJson(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                ApkInfo apk = new ApkInfo();
                apk.packageName = obj.getString("packageName");
                apk.targetVersion = obj.getInt("targetVersion");
                apk.baseVersion = obj.getInt("baseVersion");
                apk.url = obj.getString("url");
                apk.md5 = obj.getString("md5");
                apk.diffFlag = obj.getInt("diffFlag");
                apk.flag = obj.getInt("flag");
                return apk;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String packageName;
        public int targetVersion;
        public int baseVersion;
        /** 更新包的url */
        public String url;
        /** 更新包的MD5 */
        public String md5;
        public int diffFlag;
        public int flag;
    }

    /**
     * Only code and msg come from the constructor. needUpdate stays false and apks stays empty
     * until the caller fills them in.
     */
    public UpdateEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**错误码*/
    public int code;
    /**错误提示*/
    public String msg;
    /**是否有更新*/
    public boolean needUpdate = false;
    /**插件信息*/
    public List<ApkInfo> apks = new ArrayList<>();
}
