// Stand-in for the Tencent MTA statistics SDK's LbsRequestEvent (ask about users near a location).
// Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.event;

import android.content.Context;
import android.location.Location;

import com.tencent.stat.lbs.StatLbsRequestOption;

import org.json.JSONObject;

public class LbsRequestEvent extends LbsEvent {
    private final Location location;
    private final StatLbsRequestOption option;

    public LbsRequestEvent(Context context, Location location, StatLbsRequestOption option) {
        super(context);
        this.location = location;
        this.option = option;
    }

    @Override
    public String getType() {
        return "lbs_request";
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = super.toJson();
        putLocation(o, location);
        return o;
    }
}
