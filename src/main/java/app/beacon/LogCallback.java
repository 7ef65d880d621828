/*
 * Receives log messages with a priority and tag, optionally with a throwable.
 */
package app.beacon;

public interface LogCallback {
	void log(int priority, String tag, String message);

	void log(int priority, String tag, String message, Throwable throwable);
}
