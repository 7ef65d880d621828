/*
 * Immutable holder for the package name, QIMEI and channel of the app a collector uploads for.
 */
package app.beacon;

/**
 * The app a collector uploads for: package, QIMEI and channel.
 */
public final class AppInfo {
    public final String packageName;
    public final String qimei;
    public final String channel;

    public AppInfo(String packageName, String qimei, String channel) {
        this.packageName = packageName;
        this.qimei = qimei;
        this.channel = channel;
    }
}
