// Stand-in for the Tencent Beacon SDK's BeaconEvent and its builder. Written from its callers: code,
// params (a map or one pair), success flag, app key and type.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public class BeaconEvent {
    private final String code;
    private final Map<String, String> params;
    private final boolean succeed;
    private final String appKey;
    private final EventType type;

    private BeaconEvent(Builder b) {
        this.code = b.code;
        this.params = b.params;
        this.succeed = b.succeed;
        this.appKey = b.appKey;
        this.type = b.type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    public static class Builder {
        private String code;
        private final Map<String, String> params = new HashMap<String, String>();
        private boolean succeed = true;
        private String appKey;
        private EventType type = EventType.NORMAL;

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder withParams(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public Builder withIsSucceed(boolean succeed) {
            this.succeed = succeed;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
