/*
 * A looper task whose only behaviour of its own is its thread name; everything else comes from
 * BaseLooperTask.
 */
package app.beacon;

/**
 * Offline processing of the core log; it runs only while the core log engine runs it.
 */
public final class MllcOffProcessor extends BaseLooperTask {
    @Override
    public String getName() {
        return "TxMllcOffPro";
    }
}
