/*
 * Immutable: the payload is set once in the constructor and read straight from the final field.
 */
package c.t.m.ga;

/**
 * A positioning result of the DGNSS engine, as the text line written to the fix file.
 */
public final class FixData {
    public final String payload;

    public FixData(String payload) {
        this.payload = payload;
    }
}
