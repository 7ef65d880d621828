// Stand-in for the Tencent MTA statistics SDK's CommonUtil, as the tree's own StatLbsClient uses it:
// getLogger().
package com.tencent.stat.common;

public class CommonUtil {
    private static final StatLogger LOGGER = new StatLogger();

    public static StatLogger getLogger() {
        return LOGGER;
    }
}
