/*
 * Performs one blocking HTTP GET and turns the body into a JSONObject, returning null on any
 * failure instead of throwing. A connection is opened for each call and disconnected in the
 * finally block on every path, including the early null return.
 */
package com.tencent.easyearn.common.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain HTTP GET whose reply is a JSON object (the SMS code service).
 */
public class BaseRequest {
    private static final int TIMEOUT_MS = 10 * 1000;

    /**
     * GETs the URL and parses the body as JSON; null on any network or parse failure. Blocks, so
     * call it off the UI thread.
     */
    public JSONObject SendGetDataRequest(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // The connect and each read can wait up to 10 s apiece, so a slow reply can take
            // longer than 10 s in total.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The body is read in 4 KB chunks until the end of the stream, so the whole reply is
            // held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares. A body that is
            // not a JSON object, such as an array, throws here and ends in null.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
