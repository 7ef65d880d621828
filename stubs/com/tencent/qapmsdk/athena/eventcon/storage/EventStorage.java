// Stand-in for the Tencent QAPM SDK's EventStorage: the event cache on disk. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.storage;

import com.tencent.qapmsdk.athena.eventcon.core.EventConConfig;
import com.tencent.qapmsdk.common.util.FileUtils2;

import java.io.File;

public class EventStorage {
    private static final EventStorage INSTANCE = new EventStorage();

    public static EventStorage getInstance() {
        return INSTANCE;
    }

    /** Appends the lines to the event cache file. */
    public synchronized void write(String lines) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        FileUtils2.writeFile(EventConConfig.getCachePath() + File.separator + "events.log", lines, true);
    }
}
