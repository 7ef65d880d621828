package app.beacon;

public final class PdrLog {
  private static volatile LogCallback callback;

  /**
   * Sets the global log callback; setting null is reported.
   */
  public static void setCallback(LogCallback callback) {
    // A null callback is still stored, so getCallback may return null afterwards.
    if (callback == null) {
      ConsoleLog.log("Pdr_Log", "set log callback null!");
    }
    PdrLog.callback = callback;
  }

  public static LogCallback getCallback() {
    return callback;
  }
}
