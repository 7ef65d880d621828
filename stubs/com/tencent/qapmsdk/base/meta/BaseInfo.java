// Stand-in for the Tencent QAPM SDK's BaseInfo: the SDK's shared state: the application and context, preferences, user and app meta, tokens. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.meta;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qapmsdk.base.database.DBHelper;

import org.json.JSONObject;

public class BaseInfo {
    public static Application app;
    public static Context context;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static final UserMeta userMeta = new UserMeta();
    public static final AppMeta appInfo = new AppMeta();
    public static final AppMeta appMeta = appInfo;
    public static final BaseParams baseParams = new BaseParams();
    public static final ReportSwitch reportSwitch = new ReportSwitch();
    public static final CerEditor cerEditor = new CerEditor();
    public static JSONObject commonParams = new JSONObject();
    public static JSONObject pubJson = new JSONObject();
    public static String token = "";
    public static String authorize = "";
    public static DBHelper dbHelper;

    public static class AppMeta {
        public String appId = "";
    }

    public static class BaseParams {
        public String app_key = "";
    }

    public static class ReportSwitch {
        public int pluginId;
    }

    /** Writes certificate values into sharedPreferences (when there is one). */
    public static class CerEditor {
        public CerEditor put(String key, String value) {
            if (editor != null) {
                editor.putString(key, value);
            }
            return this;
        }

        public boolean commit() {
            return editor != null && editor.commit();
        }
    }
}
