// Stand-in for the Tencent Beacon SDK's EventResult: whether an event was taken. Written from its
// callers (isSuccess, and printed as JSON).
package com.tencent.beacon.event.open;

public class EventResult {
    private final boolean success;
    private final String eventCode;

    public EventResult(boolean success, String eventCode) {
        this.success = success;
        this.eventCode = eventCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
