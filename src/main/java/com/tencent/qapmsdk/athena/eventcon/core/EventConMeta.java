/*
 * Process-wide singleton holding the metadata attached to events: display info, bucket names,
 * channel, flag and label entries, and platform and network details. load fills display, restores
 * buckets through EventConConfig.loadBuckets and adds platform keys, so until it runs toJson
 * reports "unknown" display and no platform entries. Each bucket change is written back at once
 * through EventConConfig.saveBuckets. toJson rewrites one cached JSONObject in place and returns
 * that same object every time, so a caller holding it sees later rewrites.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.data.BucketMap;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.NetworkType;
import com.tencent.qapmsdk.common.network.NetworkWatcher;
import com.tencent.qapmsdk.common.util.PhoneUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventConMeta
{
    /**
     * Replaced by load; stays "unknown" until then.
     */
    private String display = "unknown";
    private String bucket = "unknown";
    private int flag = 0;
    //一些自定义的属性
    private Map<String, String> app = new HashMap();
    /**
     * Replaced wholesale by load with the persisted map.
     */
    private BucketMap buckets = new BucketMap();

    /**
     * Created on first toJson and reused afterwards.
     */
    private JSONObject meta;
    private static volatile EventConMeta instance;

    private EventConMeta() {}

    public static EventConMeta getInstance()
    {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (EventConMeta.class)
            {
                if (instance == null) {
                    instance = new EventConMeta();
                }
            }
        }
        return instance;
    }

    public void load()
    {
        display = PhoneUtil.getDisplayInfo(BaseInfo.app);
        buckets = EventConConfig.loadBuckets();
        fillPlatformInfo();
    }

    /**
     * 获取当前用户所有的bucket
     */
    BucketMap getBuckets()
    {
        return buckets;
    }

    void addApp(Map<String, String> newApp)
    {
        if ((app != null) && (newApp != null)) {
            // Existing keys with the same name are overwritten.
            app.putAll(newApp);
        }
    }

    void addFlag(HashMap<?, ?> param)
    {
        if ((app == null) || (param == null)) {
            return;
        }
        try
        {
            // A non-String value throws ClassCastException, caught below; e.g. name "ab", value
            // "1" stores key "flag_ab" with "1".
            String key = (String)param.get("name");
            String value = (String)param.get("value");
            if ((key != null) && (value != null)) {
                app.put("flag_" + key, value);
            }
        }
        catch (Exception e)
        {
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta",e);
        }
    }

    void addLabel(HashMap<?, ?> param)
    {
        if ((app == null) || (param == null)) {
            return;
        }
        try
        {
            String key = (String)param.get("name");
            String value = (String)param.get("value");
            // Same pattern as addFlag, with the "label_" prefix keeping labels apart from flags in
            // the shared map.
            if ((key != null) && (value != null)) {
                app.put("label_" + key, value);
            }
        }
        catch (Exception e)
        {
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta",e);
        }
    }

    void addBucket(String bucketName)
    {
        if (!TextUtils.isEmpty(bucketName))
        {
            // Names get a "bucket:" prefix, so removeBucket must be given the bare name:
            // addBucket("x") stores key "bucket:x".
            this.buckets.addBucket("bucket:" + bucketName);
            // The whole map is saved after each change, not just the new entry.
            EventConConfig.saveBuckets(this.buckets);
        }
    }

    /**
     * 移除所有的桶信息
     */
    void clearBuckets()
    {
        this.buckets.clear();
        // Persists the empty map, so the next load also starts empty.
        EventConConfig.saveBuckets(this.buckets);
    }

    void removeBucket(String bucketName)
    {
        if (!TextUtils.isEmpty(bucketName))
        {
            this.buckets.remove("bucket:" + bucketName);
            EventConConfig.saveBuckets(this.buckets);
        }
    }

    void setChannelInstall(String channel)
    {
        // Null or empty channels are ignored and a previous value stays.
        if ((app != null) && (!TextUtils.isEmpty(channel))) {
            app.put("channel_install", channel);
        }
    }

    void setChannelOpen(String channel)
    {
        if ((app != null) && (!TextUtils.isEmpty(channel))) {
            app.put("channel_open", channel);
        }
    }

    /**
     * 生成元信息并缓存在{@link #meta}
     */
    JSONObject toJson()
    {
        if (meta == null) {
            meta = new JSONObject();
        }
        try
        {
            // appId is stored as a string, unlike the other fields, which are put as they are.
            meta.put("app_id", String.valueOf(BaseInfo.userMeta.appId));
            meta.put("user_id", BaseInfo.userMeta.userId);
            meta.put("version", BaseInfo.userMeta.version);
            meta.put("build_id", BaseInfo.userMeta.buildId);
            meta.put("device_id", BaseInfo.userMeta.deviceId);
            meta.put("model", BaseInfo.userMeta.model);
            meta.put("os", BaseInfo.userMeta.os);
            meta.put("display", display);
            meta.put("bucket", bucket);
            meta.put("flag", flag);
            meta.put("app", appToJson(app));
            // Only bucket names go into the array; values are left out, e.g. ["bucket:x"].
            meta.put("buckets", bucketsToJson(this.buckets.keySet()));
        }
        catch (JSONException e)
        {
            // A failure part-way returns meta with the keys put before it.
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta",e);
        }
        return meta;
    }

    //收集平台、品牌、网络类型、运营商等信息
    private void fillPlatformInfo()
    {
        if (app == null) {
            app = new HashMap();
        }
        String op = NetworkWatcher.INSTANCE.getOperator();
        NetworkType currentNet = NetworkWatcher.INSTANCE.getNetworkType();
        app.put("platform", "android");
        app.put("brand", Build.BRAND);
        app.put("net_type", currentNet.getValue());
        // An empty operator is reported as "others".
        app.put("net_op", TextUtils.isEmpty(op) ? "others" : op);
        app.put("sdk_ver", BaseInfo.userMeta.sdkVersion);
        // app's "os" holds the OS version, while the top-level "os" in toJson comes from
        // userMeta.os.
        app.put("os", BaseInfo.userMeta.osVersion);
    }

    private JSONObject appToJson(Map map)
    {
        if (map == null) {
            return new JSONObject();
        }
        // Removes a null key from the live app map itself, since Android's JSONObject map
        // constructor rejects null keys.
        map.remove(null);
        return new JSONObject(map);
    }

    private JSONArray bucketsToJson(Collection collection)
    {
        if (collection == null) {
            return new JSONArray();
        }
        // Called with the buckets key set, so removing null here also drops a null-key entry from
        // the bucket map in memory, without saving it.
        collection.remove(null);
        return new JSONArray(collection);
    }

    public String getAppValue(String key)
    {
        if (app == null) {
            return "";
        }
        // Missing keys and a null map both give an empty string.
        return app.containsKey(key) ? app.get(key) : "";
    }
}
