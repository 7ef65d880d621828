// Stand-in for the face/OCR SDK's HTTP client (com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp),
// which talks to the maker's face and OCR services. Written from its callers in the tree's OCR SDK.
// Those services cannot be reached from this build, so no request is sent: every request built
// here reports through its callback, on the main thread, that the service could not be reached
// (onStart, then onFailed with ErrType.NETWORK, then onFinish), and the SDK's own failure path
// runs from there.
package com.tencent.cloud.huiyansdkface.wehttp2;

import com.tencent.cloud.huiyansdkface.okhttp3.EventListener;

import java.util.concurrent.TimeUnit;

public class WeOkHttp {
    private final WeConfig config = new WeConfig();

    public WeConfig config() {
        return config;
    }

    public WeReq get(String url) {
        return new WeReq("GET", url);
    }

    public WeReq post(String url) {
        return new WeReq("POST", url);
    }

    /** Client settings; kept only for logging, as no request leaves the device. */
    public static class WeConfig {
        private final ClientConfig clientConfig = new ClientConfig();
        private WeLog.Level level = WeLog.Level.NONE;
        private WeLog.Logger logger;

        public WeConfig log(WeLog.Level level, boolean prettyLog, boolean logTag, String tag, WeLog.Logger logger) {
            this.level = level;
            this.logger = logger;
            return this;
        }

        public ClientConfig clientConfig() {
            return clientConfig;
        }

        void log(String message) {
            if (level != WeLog.Level.NONE && logger != null) {
                logger.log(message);
            }
        }
    }

    public static class ClientConfig {
        private long callTimeoutMillis;
        private EventListener.Factory eventListenerFactory;

        public ClientConfig callTimeout(long timeout, TimeUnit unit) {
            callTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public ClientConfig eventListenerFactory(EventListener.Factory factory) {
            eventListenerFactory = factory;
            return this;
        }
    }
}
