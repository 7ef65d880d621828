/*
 * Implementations receive samples one event at a time and expose their filter state as a double
 * array.
 */
package app.beacon;

/**
 * The VDR front that sensor samples are fed to and the filter state is read from.
 */
public interface VdrComponent {
    void setSensorInfo(SensorEvent2 event);

    double[] getFilterState();

    void startUp2();

    void reset7();

    void shutdown2();
}
