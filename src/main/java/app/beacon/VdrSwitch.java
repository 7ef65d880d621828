/*
 * Both flags are public, volatile and default to 1, so a write from any thread is seen by readers
 * elsewhere.
 */
package app.beacon;

/**
 * Special-switch gate of VDR output: VDR fixes are used only when the special switch is allowed
 * (1) and on (1).
 */
public final class VdrSwitch {
    public static volatile int allowVdrInSpecSwitch = 1;
    public static volatile int specSwitchState = 1;

    private VdrSwitch() {
    }
}
