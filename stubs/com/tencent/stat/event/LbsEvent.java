// Part of the stand-in for the Tencent MTA statistics SDK: the common base of the location events the
// tree's own StatLbsClient sends (LbsClearEvent, LbsRegisterEvent, LbsRequestEvent), with their JSON.
package com.tencent.stat.event;

import android.content.Context;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LbsEvent {
    protected final Context context;

    protected LbsEvent(Context context) {
        this.context = context;
    }

    public abstract String getType();

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", getType());
            o.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // plain keys and values
        }
        return o;
    }

    protected static void putLocation(JSONObject o, Location location) {
        if (location == null) {
            return;
        }
        try {
            o.put("lat", location.getLatitude());
            o.put("lng", location.getLongitude());
            o.put("accuracy", location.getAccuracy());
        } catch (JSONException ignored) {
            // plain keys and values
        }
    }
}
