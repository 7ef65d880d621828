/*
 * Keeps one process-wide mode code in a volatile field, FOREGROUND by default. setState stores any
 * int without checking it against Codes.
 */
package app.beacon;

/**
 * Whether the app runs in the foreground; VDR runs only there.
 */
public final class VdrModeHelper {

    public static final class Codes {
        public static final int FOREGROUND = 1;
        public static final int BACKGROUND = 2;

        private Codes() {
        }
    }

    private static volatile int state = Codes.FOREGROUND;

    private VdrModeHelper() {
    }

    public static int getState() {
        return state;
    }

    public static void setState(int newState) {
        state = newState;
    }
}
