// Stand-in for the Tencent downloader SDK's Preconditions, as the tree's own DownloadResult uses it:
// assertTrue(condition), and the type of a result's error.
package com.tencent.download.core;

public class Preconditions {
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("precondition failed");
        }
    }
}
