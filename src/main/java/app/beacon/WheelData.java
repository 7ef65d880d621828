/*
 * Mutable holder of one sample, a time and a speed, both zero until assigned.
 */
package app.beacon;

/**
 * Wheel-speed input of the vehicle DR core; phones deliver none, so it stays empty.
 */
public final class WheelData {
    public long time;
    public double speed;
}
