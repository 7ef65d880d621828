package app.beacon;

/**
 * Satellite status source of the GPS evaluator, attached by the SDK side; the evaluator holds
 * the reference only.
 */
public final class GpsStatusCollector {
}
