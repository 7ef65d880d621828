/*
 * Only holds the service's run-state codes as constants; neither class can be instantiated.
 */
package app.beacon;

/**
 * Run states of the location service.
 */
public final class LocationManagerImpl {

    public static final class RunState {
        public static final int STATE_ACTIVE = 0;
        public static final int STATE_DAEMON = 1;

        private RunState() {
        }
    }

    private LocationManagerImpl() {
    }
}
