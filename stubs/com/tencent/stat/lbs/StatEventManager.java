// Stand-in for the Tencent MTA statistics SDK's StatEventManager, as the tree's own StatLbsClient uses
// it: sendEvent(event, option). There is no statistics server: a location request is answered at once
// with code 0 and the event's own JSON; other events are dropped.
package com.tencent.stat.lbs;

import android.content.Context;

import com.tencent.stat.event.LbsEvent;

public class StatEventManager {
    private static volatile StatEventManager instance;
    private final Context context;

    private StatEventManager(Context context) {
        this.context = context;
    }

    public static StatEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatEventManager.class) {
                if (instance == null) {
                    instance = new StatEventManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void sendEvent(LbsEvent event, Object option) {
        if (option instanceof StatLbsRequestOption) {
            StatLbsCallback cb = ((StatLbsRequestOption) option).getCallback();
            if (cb != null) {
                cb.onReceive(StatLbsClient.OK, event.toJson().toString());
            }
        }
    }
}
