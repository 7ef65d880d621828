/*
 * Keeps the cache directory used by the event module and stores the user's bucket map in shared
 * preferences as one JSON object string under "athena_buckets_new". init may replace the default
 * cache path and then has EventConMeta load its state, which reads the buckets back through
 * loadBuckets. EventConMeta calls saveBuckets after every bucket change.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.data.BucketMap;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.FileUtils2;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventConConfig
{
    /**
     * Default directory, kept when init gets a null cache path; EventHandler and the file flush
     * read it through getCachePath.
     */
    private static String cachePath = FileUtils2.getRootPath() + File.separator + "athena";

    public static void init(EventConInitParams params)
    {
        if (params == null) {
            // Null params is a hard failure, while a null cache path only keeps the default.
            throw new RuntimeException("EventCon init param error！");
        }
        if (params.getCachePath() != null) {
            cachePath = params.getCachePath();
        }
        // Runs after the path is settled, so the metadata load sees the final configuration.
        EventConMeta.getInstance().load();
    }

    public static String getCachePath()
    {
        return cachePath;
    }

    /**
     * 保存桶信息
     */
    static void saveBuckets(Map<String, Long> buckets)
    {
        String encodedBuckets = (new JSONObject(buckets)).toString();
        // Android's JSONObject.toString can yield null when serialisation fails; the previously
        // stored value is then left untouched.
        if (encodedBuckets != null)
        {
            BaseInfo.editor.putString("athena_buckets_new", encodedBuckets);
            // commit writes synchronously, so a later loadBuckets sees this map.
            BaseInfo.editor.commit();
        }
    }

    /**
     * 加载桶信息
     */
    static BucketMap loadBuckets()
    {
        BucketMap buckets = new BucketMap();
        if (BaseInfo.sharedPreferences != null) {
            String encodedBuckets = BaseInfo.sharedPreferences.getString("athena_buckets_new", "");
            try
            {
                if (TextUtils.isEmpty(encodedBuckets)) {
                    // Nothing stored yet gives an empty map.
                    return buckets;
                }
                JSONObject jsonObj = new JSONObject(encodedBuckets);
                Iterator iter = jsonObj.keys();
                while (iter.hasNext())
                {
                    String key = (String)iter.next();
                    // getLong coerces numeric strings; any other value throws, which ends the loop
                    // with the entries read so far kept.
                    buckets.putBucket(key, Long.valueOf(jsonObj.getLong(key)));
                }
            }
            catch (JSONException e)
            {
                // After a parse error the partly filled map is still returned.
                Logger.INSTANCE.exception("QAPM_athena_EventConConfig",e);
            }
        }
        return buckets;
    }
}
