/*
 * Holds constant build switches; with vpsEnabled false, branches guarded by it never run.
 */
package app.beacon;

/**
 * Build switches of optional features; VPS track upload has no backend here and is off.
 */
public final class FeatureFlags {
    public static final boolean vpsEnabled = false;

    private FeatureFlags() {
    }
}
