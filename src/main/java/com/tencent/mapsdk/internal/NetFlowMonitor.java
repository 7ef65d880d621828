/*
 * Measures the traffic of each request. onRequest builds a fresh event with the upload size in KB
 * (URL, body and header bytes), the upload time and a business type looked up by host plus path.
 * onResponse adds the status code, the download size in KB and the download time to that same
 * event. The event lives in the shared eventModel field, so onRequest must run before onResponse,
 * and one instance tracks one request at a time.
 */
package com.tencent.mapsdk.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.NetResponse;
import com.tencent.map.tools.net.processor.RequestProcessor;
import com.tencent.map.tools.net.processor.ResponseProcessor;
import com.tencent.mapsdk.shell.events.NetFlowEventModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 流量监控类，监控请求流量和响应流量
 */
public class NetFlowMonitor implements RequestProcessor, ResponseProcessor {

    private static final String TAG = "NetFlow";

    /**
     * Maps host+path keys, with no scheme or query, to business type names; the second constructor
     * copies the caller's entries into it.
     */
    private HashMap<String, String> bizTypeMap = new HashMap<>();

    /**
     * Strict mode, 将请求url匹配统计项完全匹配
     */
    private final static boolean DEBUG = false;

    /**
     * Recreated by every onRequest and completed by onResponse; it is protected, so subclasses can
     * reach the finished event.
     */
    protected NetFlowEventModel eventModel;

    /**
     * 是否匹配到过bizType, 匹配成功后不再重置
     */
    private boolean bizTypeMatched = false;

    public NetFlowMonitor() {
    }


    public NetFlowMonitor(HashMap<String, String> bizTypeMap) {
        // putAll throws NullPointerException when the given map is null.
        this.bizTypeMap.putAll(bizTypeMap);
    }

    @Override
    public void onRequest(NetRequest request) throws Exception {
        //新建一个流量上报事件对象
        eventModel = new NetFlowEventModel();
        eventModel.url = request.url;
        //获取url的长度
        eventModel.uploadFlow = request.url.getBytes().length;
        // Example: a 120-byte URL, an 880-byte body and 500 header bytes total 1500 bytes, stored
        // as 1.5 after the divide by 1000 and the three-decimal rounding below.
        if (request.postData != null) {
            //累加postData的长度
            eventModel.uploadFlow += request.postData.length;
        }
        //累加http头的大小
        for (Map.Entry<String, String> entry : request.mapHeaders.entrySet()) {
            // Counts key and value bytes only, in the platform default charset, and not the
            // separators or line endings of the HTTP wire format.
            eventModel.uploadFlow += entry.getKey().getBytes().length+entry.getValue().getBytes().length;
        }

        //流量大小(byte) -> KB
        eventModel.uploadFlow /= 1000;
        //保留3位小数点
        eventModel.uploadFlow = Math.round(eventModel.uploadFlow * 1000) / 1000.0;
        //上报时间
        eventModel.uploadTime = System.currentTimeMillis();
        //匹配bizType
        boolean areBizTypeMatched = false;
        String requestUrl = request.url;
        // An empty or null URL skips matching and falls through to the empty bizType assignment
        // below.
        if (!TextUtils.isEmpty(requestUrl)) {

            Uri uri = Uri.parse(requestUrl);

            //罕见case: uri解析异常
            if (uri == null) {
                // Returns early with bizType empty and keeps the upload fields already set.
                eventModel.bizType = "";
                return;
            }


            String scheme = uri.getScheme();
            // Accepts any scheme starting with http, which covers http and https; other schemes go
            // to the empty-bizType path.
            if (scheme != null && scheme.startsWith("http")) {
                // The key is the host followed by the path; for example, host a.b with path
                // /v1/tile gives a.b/v1/tile. A null host becomes the text null.
                String key = uri.getHost() + uri.getPath();
                if (bizTypeMap.containsKey(key)) {//精准匹配
                    //设置当前请求的biztype
                    eventModel.bizType = bizTypeMap.get(key);
                    bizTypeMatched = true;
                } else if (!DEBUG) {//模糊匹配
                    // Substring search: the first map key contained in the request key wins, and
                    // HashMap iteration order decides which key that is when several match.
                    Iterator<String> iterator = bizTypeMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (key.contains(next)) {
                            //设置当前请求的biztype
                            eventModel.bizType = bizTypeMap.get(next);
                            bizTypeMatched = true;
                            break;
                        }
                    }
                }
                // Takes the field's value, which is set only on a match and never reset to false
                // by this class.
                areBizTypeMatched = bizTypeMatched;
            }
        }
        if (!areBizTypeMatched) {
            eventModel.bizType = "";
        }
    }

    @Override
    public void onResponse(NetResponse response) throws Exception {
        // When available() is false, errorCode becomes -100 and downloadFlow keeps the new event's
        // initial value.
        if (response.available()) {
            //错误码
            eventModel.errorCode = response.statusCode;
            // A nonzero errorCode measures the error body instead of the data body. A missing body
            // records -1, which the KB step below turns into -0.001.
            if (response.errorCode != 0) {
                if (response.errorData != null) {
                    eventModel.downloadFlow = response.errorData.length;
                } else {
                    eventModel.downloadFlow = -1;
                }
            } else {
                if (response.data != null) {
                    eventModel.downloadFlow = response.data.length;
                } else {
                    eventModel.downloadFlow = -1;
                }
            }
            //流量大小(byte) -> KB
            eventModel.downloadFlow /= 1000;
            //保留3位小数点
            eventModel.downloadFlow = Math.round(eventModel.downloadFlow * 1000) / 1000.0;
        } else {
            //错误码: 自定义-100
            eventModel.errorCode = -100;
        }
        // Set on both paths, so downloadTime minus uploadTime gives the request's elapsed
        // milliseconds.
        eventModel.downloadTime = System.currentTimeMillis();
    }

    /**
     * 匹配bizType
     * Strict(DEBUG) vagueness
     * @param requestUrl 请求的URL
     * @return 是否匹配到过bizType
     */
    private boolean matchBizType(String requestUrl) {
        // Same lookup as in onRequest, but it returns the field's flag instead of writing an empty
        // bizType. It needs the eventModel that onRequest creates.
        if (!TextUtils.isEmpty(requestUrl)) {
            Uri uri = Uri.parse(requestUrl);
            //罕见case: uri解析异常
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("http")) {
                String key = uri.getHost() + uri.getPath();
                if (bizTypeMap.containsKey(key)) {//精准匹配
                    //设置当前请求的biztype
                    eventModel.bizType = bizTypeMap.get(key);
                    bizTypeMatched = true;
                } else if (!DEBUG) {//模糊匹配
                    Iterator<String> iterator = bizTypeMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (key.contains(next)) {
                            //设置当前请求的biztype
                            eventModel.bizType = bizTypeMap.get(next);
                            bizTypeMatched = true;
                            break;
                        }
                    }
                }
                return bizTypeMatched;
            }
        }
        return false;
    }


}
