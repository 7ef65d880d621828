/*
 * Callback for a blocked thread and the uptime of its unanswered ping; its result tells the
 * watchdog whether the block counted as an ANR.
 */
package com.tencent.qapmsdk.crash.anr;

public interface ThreadBlockListener {

    boolean onThreadBlock(Thread thread, long blockTime);
}
