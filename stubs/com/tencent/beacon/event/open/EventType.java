// Stand-in for the Tencent Beacon SDK's EventType. Written from its callers (REALTIME, NORMAL).
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL, REALTIME
}
