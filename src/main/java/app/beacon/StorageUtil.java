/*
 * Static helpers for module storage. Paths resolve against the files directory, and the installed
 * module list is kept as one string in the "tfl_sdk" preferences through getString and putString,
 * converted with parseModules and serializeModules. Comp lists are read with readFile and toLines.
 * matchesAll and matchesAny compare a module list with a bad list by all four fields, and copyFile
 * moves module files between directories.
 */
package app.beacon;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Module storage: directories (relative to the app's files directory), the stored module list
 * ("name,id,version,checksum" entries separated by ';') and the comp list of a directory (its
 * "comp_list" file: one "name,version,checksum" line per module file).
 */
public final class StorageUtil {
    public static final String baseDir = "tfl_modules";
    public static final String cpuDir = "tfl_modules_cpu";
    public static final String updateDir = "tfl_modules_update";
    public static final String cpuUpdateDir = "tfl_modules_cpu_update";
    static final String COMP_LIST = "comp_list";
    private static final String PREFS = "tfl_sdk";

    private StorageUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String fallback) {
        return prefs(context).getString(key, fallback);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Absolute path of a path relative to the files directory; absolute paths stay as they are.
     */
    public static String resolvePath(Context context, String path) {
        if (path == null) {
            return null;
        }
        // Only a leading separator counts as absolute: "/data/x" stays as it is, and "tfl_modules"
        // becomes tfl_modules under the files directory.
        if (path.startsWith(File.separator)) {
            return path;
        }
        return new File(context.getFilesDir(), path).getAbsolutePath();
    }

    /**
     * Text of the comp list in dir; null when there is none.
     */
    public static String readFile(Context context, String dir) {
        File file = new File(resolvePath(context, dir), COMP_LIST);
        if (!file.isFile()) {
            return null;
        }
        // Decoded with the platform default charset, which on Android is UTF-8.
        return new String(FileUtil2.readBytes(file));
    }

    /**
     * Non-empty lines of text; null for null text.
     */
    public static List<String> toLines(String text) {
        if (text == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        // Splits on LF or CRLF and trims each line, so "a\r\n\r\n b \n" gives ["a", "b"].
        for (String line : text.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    public static List<ModuleInfo> parseModules(String text) {
        List<ModuleInfo> modules = new ArrayList<>();
        if (text == null) {
            return modules;
        }
        for (String entry : text.split(";")) {
            // Entries without exactly four fields, or with a non-numeric id or version, are
            // dropped silently: "cls,3,7,ab" parses, but "cls,x,7,ab" and "cls,3,7" do not.
            String[] f = entry.split(",");
            if (f.length != 4) {
                continue;
            }
            try {
                modules.add(new ModuleInfo(f[0].trim(), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()), f[3].trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return modules;
    }

    public static String serializeModules(List<ModuleInfo> modules) {
        StringBuilder sb = new StringBuilder();
        // Entries are joined with ';' and no trailing separator, the inverse of the split in
        // parseModules as long as each toString gives four comma-separated fields.
        for (ModuleInfo m : modules) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(m.toString());
        }
        return sb.toString();
    }

    public static ModuleInfo findModule(String name, int moduleId, List<ModuleInfo> modules) {
        if (modules != null) {
            for (ModuleInfo m : modules) {
                // A match needs both id and name; version and checksum are ignored here, unlike in
                // sameModule.
                if (m.moduleId == moduleId && m.name != null && m.name.equals(name)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Ids of 100 and above count as CPU modules: 99 does not, 100 does.
     */
    public static boolean isCpuModule(int moduleId) {
        return moduleId >= 100;
    }

    private static boolean sameModule(ModuleInfo a, ModuleInfo b) {
        // All four fields must be equal, and a null name or checksum never matches, not even
        // another null.
        return a.moduleId == b.moduleId && a.version == b.version && a.name != null && a.name.equals(b.name)
                && a.checksum != null && a.checksum.equals(b.checksum);
    }

    private static boolean contains(List<ModuleInfo> list, ModuleInfo m) {
        for (ModuleInfo x : list) {
            if (sameModule(x, m)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every module of modules is in the bad list.
     */
    public static boolean matchesAll(List<ModuleInfo> modules, List<ModuleInfo> bad) {
        // An empty list returns false rather than the vacuous true, so an empty list never counts
        // as wholly bad.
        if (modules.isEmpty()) {
            return false;
        }
        for (ModuleInfo m : modules) {
            if (!contains(bad, m)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any module of modules is in the bad list.
     */
    public static boolean matchesAny(List<ModuleInfo> modules, List<ModuleInfo> bad) {
        // An empty list gives false.
        for (ModuleInfo m : modules) {
            if (contains(bad, m)) {
                return true;
            }
        }
        return false;
    }

    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(to);
        File parent = dst.getParentFile();
        // Missing parent directories are created first; if that fails, opening dst throws and the
        // method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing target, and try-with-resources closes both
        // streams on every path.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.error("StorageUtil", "copy " + from + " error.", e);
            return false;
        }
    }
}
