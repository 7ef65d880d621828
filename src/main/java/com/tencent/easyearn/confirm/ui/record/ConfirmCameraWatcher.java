package com.tencent.easyearn.confirm.ui.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an on/off flag and a list of timestamps; isWatching reads the flag and clearRecords empties
 * the list.
 */
public class ConfirmCameraWatcher {

    boolean enabled = true;
    private List<Long> timestamps = new ArrayList<>();

    public boolean isWatching() {
        return enabled;
    }

    public void clearRecords() {
        timestamps.clear();
    }

}
