// Stand-in for the Tencent QAPM SDK's CrashSettings: what crash reports collect and whether they are sent (not here). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.config;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class CrashSettings {
    private static final CrashSettings INSTANCE = new CrashSettings();

    private int processFlags;
    private Boolean foreground = Boolean.FALSE;
    private final Set<DataType> dataTypes = Collections.unmodifiableSet(EnumSet.allOf(DataType.class));

    public static CrashSettings getInstance() {
        return INSTANCE;
    }

    public CrashSettings setProcessFlags(int flags) {
        this.processFlags = flags;
        return this;
    }

    public CrashSettings setForeground(Boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    /** Stored crash files are not sent anywhere by this stand-in. */
    public boolean isSendEnabled() {
        return false;
    }

    public Set<DataType> getDataTypes() {
        return dataTypes;
    }
}
