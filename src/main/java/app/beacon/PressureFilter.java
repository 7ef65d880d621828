/*
 * The contract for pressure smoothers: feed samples with add, read the filtered value with
 * getValue, and clear the history with reset.
 */
package app.beacon;

/**
 * Smooths raw pressure samples for the floor algorithms.
 */
public abstract class PressureFilter {
    public abstract void add(float value);

    public abstract double getValue();

    public abstract void reset();
}
