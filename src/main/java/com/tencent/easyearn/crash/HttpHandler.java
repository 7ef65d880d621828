/*
 * Runs one HTTP GET or POST described by an HttpParam and hands the outcome to an
 * HttpBackListener. sendHttpRequest picks the thread that performs the request. startHttpRequest
 * opens the connection, writes a body for POST, reads the body only for status 200 or 201, and
 * routes the status and bytes to callback on the thread named by callbackThread. callback turns a
 * non-null body into onSuccess and anything else into onError with the status, or with -1 after an
 * IOException. One main-looper Handler is shared by every call for posting UI callbacks.
 */
package com.tencent.easyearn.crash;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = "HttpHandler";

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the UI
     * thread.
     */
    private static Handler sUiHandler = new Handler(Looper.getMainLooper());

    public interface HttpBackListener {
        void onSuccess(byte[] result);

        void onError(int errCode);
    }

    /**
     * Plain mutable request description; executeThread and callbackThread each take one of the
     * three THREAD constants.
     */
    public static class HttpParam {

        // 运行http请求的线程
        public static final int THREAD_CURRENT = 0;
        public static final int THREAD_UI = 1;
        public static final int THREAD_WORKER = 2;

        /**
         * With these defaults the request runs on a new thread and the result is delivered on the
         * UI thread.
         */
        public int executeThread = THREAD_WORKER;

        public int callbackThread = THREAD_UI;
        public String url;
        public boolean isPost;
        /**
         * Read only when isPost is true, where it picks the Content-type header.
         */
        public boolean isJson;
        /**
         * Request body, written only for POST requests.
         */
        public String msg;
    }

    public static void sendHttpRequest (final HttpParam param, final HttpBackListener response) {

        // A THREAD_UI request is refused, as the log states; then, and for any value outside the
        // three constants, no request is made and the listener is never called.
        switch (param.executeThread) {
            case HttpParam.THREAD_CURRENT:
                startHttpRequest(param, response);
                break;
            case HttpParam.THREAD_UI:
                Log.e(TAG, "http request can not run in ui thread");
                break;
            // Each call starts its own thread, with no pool or limit on how many run at once.
            case HttpParam.THREAD_WORKER:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startHttpRequest(param, response);
                    }
                }).start();
                break;
        }
    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = inputStream.read(b)) != -1) {
            bout.write(b, 0, n);
        }
        buffer = bout.toByteArray();
        return buffer;
    }

    /**
     * An IOException is printed and reported to the listener as onError with code -1.
     */
    private static void startHttpRequest (HttpParam param, HttpBackListener response) {

        URL url = null;
        try {
            url = new URL(param.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            // Without isPost the connection keeps its default method, GET, and no body is sent.
            if (param.isPost) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);// 打开输出流，以便向服务器写入数据
                connection.setDoInput(true);// 打开输入流，以便从服务器获取数据
                connection.setUseCaches(false);
                if (param.isJson) {
                    connection.setRequestProperty("Content-type", "application/json");
                } else {
                    connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
                }
                connection.setRequestProperty("Charset", "UTF-8");

                // Closing the writer flushes the UTF-8 body onto the connection before the
                // response code is requested below.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(param.msg);
                writer.close();
            }

            byte[] data = null;
            // Any other status, such as 404, leaves data null, so the listener later gets onError
            // with that status code.
            if (connection.getResponseCode() == 200
                || connection.getResponseCode() == 201) {
                InputStream is = connection.getInputStream();
                data = readStream(is);
            }

            switch (param.callbackThread) {
                case HttpParam.THREAD_CURRENT:
                    callback(connection.getResponseCode(), data, response);
                    break;
                case HttpParam.THREAD_UI:
                    returnMainThread(connection.getResponseCode(), data, response);
                    break;
                // The status and body are copied into final locals for the new thread, so the
                // listener runs on a thread other than the one that made the request.
                case HttpParam.THREAD_WORKER:
                    final int errCode = connection.getResponseCode();
                    final byte[] dataFinal = data;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            callback(errCode, dataFinal, response);
                        }
                    }).start();
                    break;
            }
            connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
            // For THREAD_WORKER as well as THREAD_CURRENT, the -1 error is delivered directly on
            // the thread that ran the request.
            if (param.callbackThread == HttpParam.THREAD_UI) {
                returnMainThread(-1, null, response);
            } else {
                callback(-1, null, response);
            }
        }
    }

    private static void returnMainThread(final int errCode, final byte[] data, final HttpBackListener response) {
        if (sUiHandler == null) return;
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback(errCode, data, response);
            }
        });
    }

    /**
     * A zero-byte body is still non-null and goes to onSuccess; only a missing body maps to
     * onError, and a null listener makes the call a no-op.
     */
    private static void callback(final int errCode, final byte[] data, final HttpBackListener response) {
        if (response == null) return;
        if (data == null) {
            response.onError(errCode);
        } else {
            response.onSuccess(data);
        }
    }
}
