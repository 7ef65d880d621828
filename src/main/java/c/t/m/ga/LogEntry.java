/*
 * Immutable holder whose text is fixed at construction.
 */
package c.t.m.ga;

/**
 * One line for the DGNSS log file.
 */
public final class LogEntry {
    public final String text;

    public LogEntry(String text) {
        this.text = text;
    }
}
