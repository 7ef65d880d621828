/*
 * Contract for filter cores; the output vector layout is left to implementations.
 */
package app.beacon;

/**
 * A filter core with a start/reset/stop lifecycle whose output is read as a state vector.
 */
public interface Lifecycle2 {
    void start();

    void reset();

    void stop();

    double[] getFilterOutput();
}
