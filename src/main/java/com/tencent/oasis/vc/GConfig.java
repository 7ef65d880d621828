/*
 * Holds process-wide settings in one lazily created instance: the logging flag, the config and
 * update endpoints, and the API exception handler. Its setters return the instance for chaining.
 */
package com.tencent.oasis.vc;

import com.tencent.oasis.vc.common.api.ApiExceptionHandler;

public class GConfig {

    public static GConfig get() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built on first use of get, and class initialization guarantees a
     * single construction.
     */
    private static final class Singleton {
        private static final GConfig INSTANCE = new GConfig();
    }

    private GConfig() {
    }

    /**
     * Logging stays off until setLoggable(true) is called.
     */
    private boolean loggable = false;
    private String configUrl = "https://update-server.example/update/app_config";
    private String updateUrl = "https://update-server.example/update/app_update";

    // APIs
    private ApiExceptionHandler apiExceptionHandler = new DefaultApiExceptionHandler();

    public GConfig setLoggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public GConfig setConfigUrl(String url) {
        this.configUrl = url;
        return this;
    }

    public GConfig setUpdateUrl(String url) {
        this.updateUrl = url;
        return this;
    }

    public GConfig setApiExceptionHandler(ApiExceptionHandler handler) {
        this.apiExceptionHandler = handler;
        return this;
    }

    public boolean loggable() {
        return loggable;
    }

    public String configUrl() {
        return configUrl;
    }

    public String updateUrl() {
        return updateUrl;
    }

    public ApiExceptionHandler apiExceptionHandler() {
        return apiExceptionHandler;
    }

    static class DefaultApiExceptionHandler implements ApiExceptionHandler {
        @Override
        public void handleException(String fun, Exception e) {
            e.printStackTrace();
        }
    }

}
