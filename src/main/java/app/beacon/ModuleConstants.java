/*
 * Static layout constants. cpuTypeCount follows the length of cpuDirs, so adding a directory
 * widens the range of CPU indices.
 */
package app.beacon;

/**
 * Module layout constants: CPU directories by CPU index and the SDK version modules are built
 * for.
 */
public final class ModuleConstants {
    public static final String[] cpuDirs = {"armeabi-v7a", "arm64-v8a", "x86", "x86_64"};
    public static final int cpuTypeCount = cpuDirs.length;
    public static final String sdkVersion = PdrConfig.getVersion();

    private ModuleConstants() {
    }
}
