package app.beacon;

/**
 * An entry of the GPS evaluator's recent-data queue. The evaluator only keeps the queue; no
 * entry is read yet.
 */
public final class GpsDataItem {
}
