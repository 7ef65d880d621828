// Stand-in for the Tencent Beacon SDK's BeaconConfig and its builder. Written from its callers
// (builder().setModel(model).build()).
package com.tencent.beacon.event.open;

public class BeaconConfig {
    private final String model;

    private BeaconConfig(String model) {
        this.model = model;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String model;

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(model);
        }
    }
}
