/*
 * Finds the aapt tool and runs it twice per apk. "dump badging" supplies the package name and
 * version, and "dump xmltree" of AndroidManifest.xml supplies the minHostVersion and
 * maxHostVersion meta-data values. Output lines are matched against regular expressions, and
 * anything not found leaves ApkInfo's defaults in place. Each run waits for the process to exit
 * and turns a non-zero exit code into an IOException.
 */
package com.tencent.oasis.diff.apk;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用 aapt 读取 apk 的包名、版本，以及清单里插件的宿主版本范围。用于生成差分包的电脑端工具。
 */
public class AaptUtils {

    /**
     * Captures the three quoted values of a line such as package: name='a.b' versionCode='12'
     * versionName='1.2'.
     */
    private static final Pattern PACKAGE_LINE = Pattern.compile(
            "package: name='([^']*)' versionCode='([^']*)' versionName='([^']*)'");
    private static final Pattern META_NAME = Pattern.compile("A: android:name\\([^)]*\\)=\"([^\"]*)\"");
    /**
     * A value is either a typed hex literal, captured without its 0x in group 1, or a quoted
     * string in group 2.
     */
    private static final Pattern META_VALUE = Pattern.compile(
            "A: android:value\\([^)]*\\)=(?:\\(type 0x10\\)0x([0-9a-fA-F]+)|\"([^\"]*)\")");

    private AaptUtils() {
    }

    /**
     * 在 PATH 以及 ANDROID_HOME/build-tools 下找 aapt，找不到返回 null。
     */
    public static File getAaptBinaryFile() {
        // Any os.name containing "win" selects the .exe file name.
        String exe = System.getProperty("os.name", "").toLowerCase().contains("win") ? "aapt.exe" : "aapt";
        String path = System.getenv("PATH");
        if (path != null) {
            // PATH entries are tried in order, and the first executable match wins.
            for (String dir : path.split(File.pathSeparator)) {
                File f = new File(dir, exe);
                if (f.isFile() && f.canExecute()) {
                    return f;
                }
            }
        }
        String sdk = System.getenv("ANDROID_HOME");
        if (sdk != null) {
            File[] versions = new File(sdk, "build-tools").listFiles();
            if (versions != null) {
                // Scanning the sorted folder names from the end prefers the highest name in string
                // order, e.g. 30.0.3 before 29.0.2; the comparison is lexicographic, not numeric.
                java.util.Arrays.sort(versions);
                for (int i = versions.length - 1; i >= 0; i--) {
                    File f = new File(versions[i], exe);
                    if (f.isFile() && f.canExecute()) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 读取 apk 的包名、versionCode、versionName，以及 meta-data minHostVersion / maxHostVersion。
     */
    public static ApkInfo getApkMetaInfo(File aapt, File apk) throws IOException, InterruptedException {
        ApkInfo info = new ApkInfo();
        for (String line : run(aapt.getAbsolutePath(), "dump", "badging", apk.getAbsolutePath())) {
            Matcher m = PACKAGE_LINE.matcher(line);
            // Only the first package line is used.
            if (m.find()) {
                info.packageName = m.group(1);
                info.version = parseInt(m.group(2), -1);
                info.versionName = m.group(3);
                break;
            }
        }
        // Holds the most recent meta-data name until a later value line pairs with it; a value
        // line seen while no name is pending is ignored.
        String pendingName = null;
        for (String line : run(aapt.getAbsolutePath(), "dump", "xmltree", apk.getAbsolutePath(), "AndroidManifest.xml")) {
            Matcher name = META_NAME.matcher(line);
            if (name.find()) {
                pendingName = name.group(1);
                continue;
            }
            Matcher value = META_VALUE.matcher(line);
            if (pendingName != null && value.find()) {
                // Example: hex 7b gives 123, while a quoted value that is not a number gives -1.
                int v = value.group(1) != null ? parseHex(value.group(1)) : parseInt(value.group(2), -1);
                if ("minHostVersion".equals(pendingName)) {
                    info.minHostVersion = v;
                } else if ("maxHostVersion".equals(pendingName)) {
                    info.maxHostVersion = v;
                }
                // Cleared after use, so the next value line needs its own name line.
                pendingName = null;
            }
        }
        return info;
    }

    private static List<String> run(String... cmd) throws IOException, InterruptedException {
        // Merging stderr into stdout lets one reader drain both, so the process can't stall on a
        // full error pipe, and aapt's error text ends up in the returned lines.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        // waitFor comes only after the output is fully read, since the process may block until its
        // output is consumed.
        int code = process.waitFor();
        if (code != 0) {
            throw new IOException("aapt exited with " + code + ": " + String.join(" ", cmd));
        }
        return lines;
    }

    private static int parseInt(String s, int def) {
        try {
            // Null input also lands in the catch, because s.trim() throws; surrounding spaces are
            // tolerated.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int parseHex(String s) {
        try {
            // Parsing as long accepts up to eight hex digits, then the cast keeps the low 32 bits:
            // ffffffff becomes -1.
            return (int) Long.parseLong(s, 16);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
