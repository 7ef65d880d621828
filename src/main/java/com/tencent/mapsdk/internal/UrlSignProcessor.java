/*
 * Adds a sig query parameter to each request URL when a non-empty key is set. The signature is the
 * MD5 string of the URL path, a question mark, the parameters sorted by name as name=value joined
 * by &, and the key. GET takes its parameters from the URL query and POST from the top-level
 * fields of a JSON body; any other method signs the path and key alone.
 */
package com.tencent.mapsdk.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.map.tools.Util;
import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.processor.RequestProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL签名处理类
 */
public class UrlSignProcessor implements RequestProcessor {

    private final String signKey;

    private UrlSignProcessor(String signKey) {
        this.signKey = signKey;
    }

    public static UrlSignProcessor create(String signKey) {
        return new UrlSignProcessor(signKey);
    }

    @Override
    public void onRequest(NetRequest request) {
        signRequest(request, signKey);
    }

    /**
     * 对请求的URL做签名, 并将签名以sig参数追加到URL
     *
     * @param request 请求
     * @param key  key
     */
    private static void signRequest(NetRequest request, String key) {
        //如果使用无需签名URL则无需继续操作

        //获取url的参数, 包括query和POST的body参数

        /**
         * 待签名串格式: 请求uri.getPath()的部分 + "?" + 参数列表(key1=value1&key2=value2格式，不需要urlEncode)
         * 生成签名sig 需要按照key排序,拼装成key1=value1&key2=value2格式，不需要urlEncode(生成签名所用参数字符串只用于加密，修改内容不会改变实际调用参数)。
         * 注意:参数取值为JSON或其他任何复杂结构时，value仅取值即可，如key=[1,2,3]或key={"join":3}。
         */
        if (request == null || TextUtils.isEmpty(key)) {
            // A null request or an empty key leaves the URL unsigned.
            return;
        }
        String urlStr = request.url;
        //特殊字符无需再次UrlDecode, 自动会解释出对应的特殊字符
        Uri parse = Uri.parse(urlStr);
        // A later duplicate of a query name overwrites the earlier one, so only the last value is
        // signed.
        Map<String, Object> stringMap = new HashMap<>();
        switch (request.mNetMethod) {
            case GET: {
                String query = parse.getQuery();
                // Uri.getQuery returns the decoded query, so names and values are signed in
                // decoded form.
                if (!TextUtils.isEmpty(query)) {
                    assert query != null;
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        //此处根据实际情况依据第一个=号做切分即可
                        String[] split = Arrays.copyOf(pair.split("=", 2), 2);
                        String split1 = split[1] != null ? split[1] : "";
                        split[1] = split1;
                        stringMap.put(split[0], split[1]);
                    }
                }
            }
            break;
            case POST: {

                byte[] postData = request.postData;
                // A null or empty body adds no parameters.
                if (postData == null || postData.length <= 0) {
                    break;
                }

                // Decodes the body with the platform default charset.
                String json = new String(request.postData);
                //POST请求对应的参数为JSON格式
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    JSONArray names = jsonObject.names();
                    // names() is null for an empty JSON object, so "{}" adds no
                    // parameters.
                    for (int i = 0; names != null && i < names.length(); i++) {
                        String name = names.optString(i);
                        // Values are signed as stored, so nested arrays and objects are signed by
                        // their toString text, for example [1,2,3].
                        Object opt = jsonObject.opt(name);
                        stringMap.put(name, opt);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object adds no parameters, and the request is
                    // still signed.
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
        StringBuilder output = new StringBuilder();
        //保留URL中服务api这部分
        output.append(parse.getPath());
        output.append("?");
        //以K-V的方式拼接签名参数
        if (!stringMap.isEmpty()) {
            //取出全部key
            List<String> keys = new ArrayList<>(stringMap.keySet());
            //按照首字母排序
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String keyStr = keys.get(i);
                Object search = stringMap.get(keyStr);
                // Pairs are joined with &, with none after the last key. Example: the JSON body
                // {"b":2,"a":1} on path /x signs /x?a=1&b=2 followed by the key.
                if (search != null) {
                    if (i == keys.size() - 1) {
                        String s = keyStr + "=" + search.toString();
                        output.append(s);
                    } else {
                        String s = keyStr + "=" + search.toString() + "&";
                        output.append(s);
                    }
                }
            }
        }
        //总字符串: 服务API名称 + 要签名的参数(按照首字母排序) + key 再进行MD5加密得到签名
        output.append(key);
        String query = output.toString();
        String apiSig = Util.getMD5String(query);

        //此时新的URL就可以做派出地址了
        Uri uri = parse.buildUpon()
                        .appendQueryParameter("sig", apiSig)
                        .build();
        // appendQueryParameter encodes the value and adds sig after the existing parameters; a
        // POST body is left unchanged.
        String targetUrl = uri.toString();
        request.url = targetUrl;
    }

}
