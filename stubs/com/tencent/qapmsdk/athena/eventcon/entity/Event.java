// Stand-in for the Tencent QAPM SDK's Event: one collected event (id, type, time) and its JSON. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    protected final String type;
    protected final String eventId = java.util.UUID.randomUUID().toString();
    protected long time = System.currentTimeMillis();

    public Event(String type) {
        this.type = type;
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("event_id", eventId);
            o.put("type", type);
            o.put("time", time);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return o;
    }
}
