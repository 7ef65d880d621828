/*
 * Base type for named checkers with a start/stop lifecycle whose state is guarded by lock.
 */
package app.beacon;

/**
 * A stateful checker with a start/stop lifecycle; its state is guarded by lock.
 */
public abstract class BaseChecker {
    protected final Object lock = new Object();

    public abstract String getName();

    public abstract int start();

    public abstract void stop();
}
