// Stand-in for the Tencent MTA statistics SDK's LbsClearEvent (clear the stored location). Written from
// its caller, the tree's own StatLbsClient.
package com.tencent.stat.event;

import android.content.Context;

public class LbsClearEvent extends LbsEvent {
    public LbsClearEvent(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "lbs_clear";
    }
}
