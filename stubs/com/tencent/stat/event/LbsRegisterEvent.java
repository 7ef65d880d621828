// Stand-in for the Tencent MTA statistics SDK's LbsRegisterEvent (a user registers with a location).
// Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.event;

import android.content.Context;
import android.location.Location;

import com.tencent.stat.lbs.StatUser;

import org.json.JSONException;
import org.json.JSONObject;

public class LbsRegisterEvent extends LbsEvent {
    private final StatUser user;
    private final Location location;

    public LbsRegisterEvent(Context context, StatUser user, Location location) {
        super(context);
        this.user = user;
        this.location = location;
    }

    @Override
    public String getType() {
        return "lbs_register";
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = super.toJson();
        try {
            o.put("user", user == null ? null : user.toString());
        } catch (JSONException ignored) {
            // plain keys and values
        }
        putLocation(o, location);
        return o;
    }
}
