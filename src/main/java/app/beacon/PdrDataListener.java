/*
 * Callback for timestamped data pushed by a provider or the manager.
 */
package app.beacon;

public interface PdrDataListener {

    void onDataChanged(TimedInfo timedInfo);
}
