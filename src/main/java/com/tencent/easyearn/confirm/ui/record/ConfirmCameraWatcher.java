package com.tencent.easyearn.confirm.ui.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an on/off flag and a list of timestamps; nothing here reads or writes them.
 */
public class ConfirmCameraWatcher {

    boolean enabled = true;
    private List<Long> timestamps = new ArrayList<>();

}
