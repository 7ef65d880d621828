/*
 * Logs a refresh line, then delegates all the work to FileUtil2.refresh; the class keeps no state
 * of its own.
 */
package app.beacon;

/**
 * Periodic refresh of the indoor PDR while a network is available (every 5 minutes from
 * PdrManagerImpl): the indoor grid origin shift is recomputed from the current grid origin and
 * fusion reference, so a grid that arrived with the network is placed correctly.
 */
public final class PdrBootstrap {
    private PdrBootstrap() {
    }

    public static void refresh() {
        Logger2.log(4, "PdrBootstrap", "refresh", null);
        FileUtil2.refresh();
    }
}
