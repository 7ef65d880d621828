// Stand-in for the Tencent COS XML SDK's CosXmlServiceConfig and its Builder. Written from its callers:
// region, https switch, debug switch and the executor that runs asynchronous transfers.
package com.tencent.cos.xml;

import java.util.concurrent.Executor;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;
    private final boolean debuggable;
    private final Executor executor;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
        this.debuggable = builder.debuggable;
        this.executor = builder.executor;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    /** The executor given to the builder, or null. */
    public Executor getExecutor() {
        return executor;
    }

    public static class Builder {
        private String region = "";
        private boolean https;
        private boolean debuggable;
        private Executor executor;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
