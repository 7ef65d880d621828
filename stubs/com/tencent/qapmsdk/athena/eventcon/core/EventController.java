// Stand-in for the Tencent QAPM SDK's EventController: reports events (here into the cache file). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.core;

import com.tencent.qapmsdk.athena.eventcon.entity.Event;
import com.tencent.qapmsdk.athena.eventcon.storage.EventStorage;

import java.util.List;

public class EventController {
    /** There is no event server here: events go to the cache file. */
    public static void reportEvent(Event event) {
        if (event != null) {
            EventStorage.getInstance().write(event.toJson().toString() + "\n");
        }
    }

    public static void reportEvents(List<Event> events) {
        if (events == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Event e : events) {
            if (e != null) {
                sb.append(e.toJson().toString()).append('\n');
            }
        }
        EventStorage.getInstance().write(sb.toString());
    }

    /** Cache files would be uploaded and removed; with no server they stay. */
    public static void processCacheFiles(String cachePath, boolean force) {
    }
}
