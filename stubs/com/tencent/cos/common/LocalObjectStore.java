// Part of the stand-in for the Tencent cloud object storage SDKs (com.tencent.cos, com.tencent.cos.xml,
// com.tencent.upload): the store they all write to. Objects live as plain files on this machine under
// <root>/<bucket>/<key>, where <root> is the Java system property "easyearn.storage.dir" (default:
// <java.io.tmpdir>/easyearn-storage). Access URLs are "<base>/<bucket>/<key>", <base> being the system
// property "easyearn.storage.url" when set (e.g. a local server that serves the root), else the root's
// file: URI. Written for the stand-ins; no caller in the app uses it directly.
package com.tencent.cos.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalObjectStore {

    public static final String DIR_PROPERTY = "easyearn.storage.dir";
    public static final String URL_PROPERTY = "easyearn.storage.url";
    /** File name of a folder's own object (a key ending in "/"), which COS keeps beside the objects under it. */
    private static final String FOLDER_OBJECT = ".folder-object";

    /** Told how many bytes of an object have been written so far. */
    public interface Progress {
        void onProgress(long done, long total);
    }

    /** What is known about one stored object. */
    public static final class ObjectInfo {
        public final String bucket;
        public final String key;
        public final long size;
        public final long lastModified;
        public final String md5;
        public final String sha1;

        ObjectInfo(String bucket, String key, long size, long lastModified, String md5, String sha1) {
            this.bucket = bucket;
            this.key = key;
            this.size = size;
            this.lastModified = lastModified;
            this.md5 = md5;
            this.sha1 = sha1;
        }
    }

    /** One page of a listing. */
    public static final class Listing {
        public final List<ObjectInfo> objects = new ArrayList<ObjectInfo>();
        public boolean truncated;
        public String nextMarker = "";
    }

    private LocalObjectStore() {
    }

    public static File root() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.trim().isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "easyearn-storage").getPath();
        }
        File f = new File(dir);
        f.mkdirs();
        return f;
    }

    /** The key without leading slashes and with "." / ".." segments resolved inside the bucket. */
    public static String normalizeKey(String key) {
        if (key == null) {
            return "";
        }
        String k = key.replace('\\', '/');
        List<String> parts = new ArrayList<String>();
        for (String p : k.split("/")) {
            if (p.isEmpty() || p.equals(".")) {
                continue;
            }
            if (p.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
                continue;
            }
            parts.add(p);
        }
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(p);
        }
        if (k.endsWith("/") && sb.length() > 0) {
            sb.append('/');
        }
        return sb.toString();
    }

    private static String bucketDirName(String bucket) {
        String b = bucket == null || bucket.trim().isEmpty() ? "_default" : bucket.trim();
        return b.replace('/', '_').replace('\\', '_').replace("..", "_");
    }

    public static File bucketDir(String bucket) {
        return new File(root(), bucketDirName(bucket));
    }

    public static File file(String bucket, String key) {
        String[] own = ownUrl(key);
        if (own != null) {
            bucket = own[0];
            key = own[1];
        }
        String k = normalizeKey(keyFromUrl(bucket, key));
        if (k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        return k.isEmpty() ? bucketDir(bucket) : new File(bucketDir(bucket), k);
    }

    /** For an access URL of this store: {bucket, key}; else null. */
    private static String[] ownUrl(String s) {
        if (s == null) {
            return null;
        }
        String base = urlBase() + "/";
        if (!s.startsWith(base)) {
            return null;
        }
        String rest = s.substring(base.length());
        int q = rest.indexOf('?');
        if (q >= 0) {
            rest = rest.substring(0, q);
        }
        int slash = rest.indexOf('/');
        if (slash <= 0) {
            return null;
        }
        return new String[] {rest.substring(0, slash), rest.substring(slash + 1)};
    }

    private static boolean isUrl(String s) {
        return s.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") && !s.startsWith("/");
    }

    /** Base of access URLs, ending without a slash. */
    public static String urlBase() {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            base = root().toURI().toString();
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    public static String accessUrl(String bucket, String key) {
        return urlBase() + "/" + bucketDirName(bucket) + "/" + normalizeKey(key);
    }

    /** A key given as a full access URL (or with anything before "/<bucket>/") becomes the plain key. */
    public static String keyFromUrl(String bucket, String keyOrUrl) {
        if (keyOrUrl == null) {
            return "";
        }
        String s = keyOrUrl;
        int q = s.indexOf('?');
        if (q >= 0 && isUrl(s)) {
            s = s.substring(0, q);
        }
        String prefix = urlBase() + "/" + bucketDirName(bucket) + "/";
        if (s.startsWith(prefix)) {
            return s.substring(prefix.length());
        }
        if (isUrl(s)) {
            String marker = "/" + bucketDirName(bucket) + "/";
            int i = s.indexOf(marker);
            if (i >= 0) {
                return s.substring(i + marker.length());
            }
            int start = s.indexOf("://") >= 0 ? s.indexOf("://") + 3 : s.indexOf(':') + 1;
            int slash = s.indexOf('/', start);
            return slash >= 0 ? s.substring(slash) : "";
        }
        return s;
    }

    /** The file holding an object: a key ending in "/" lives inside its folder, as FOLDER_OBJECT. */
    private static File objectFile(String bucket, String key) {
        File f = file(bucket, key);
        return key != null && key.endsWith("/") ? new File(f, FOLDER_OBJECT) : f;
    }

    public static boolean exists(String bucket, String key) {
        return file(bucket, key).isFile();
    }

    /** Creates the folder; false when it already existed. */
    public static boolean mkdir(String bucket, String key) {
        File d = file(bucket, key);
        if (d.isDirectory()) {
            return false;
        }
        if (!d.mkdirs() && !d.isDirectory()) {
            throw new IllegalStateException("cannot create " + d);
        }
        return true;
    }

    public static ObjectInfo put(String bucket, String key, File src, Progress progress) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            return put(bucket, key, in, src.length(), progress);
        } finally {
            in.close();
        }
    }

    public static ObjectInfo put(String bucket, String key, byte[] data, Progress progress) throws IOException {
        return put(bucket, key, new java.io.ByteArrayInputStream(data), data.length, progress);
    }

    /** Writes the object (to a temp file first, then moved in place) and reports progress per chunk. */
    public static synchronized ObjectInfo put(String bucket, String key, InputStream in, long total, Progress progress)
            throws IOException {
        File target = objectFile(bucket, key);
        if (target.isDirectory()) {
            throw new IOException("a folder has that name: " + key);
        }
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File tmp = new File(parent, "." + target.getName() + ".part");
        byte[] buf = new byte[64 * 1024];
        long done = 0;
        OutputStream out = new FileOutputStream(tmp);
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, Math.max(total, done));
                }
            }
        } finally {
            out.close();
        }
        if (progress != null && done == 0) {
            progress.onProgress(0, 0);
        }
        if (target.exists() && !target.delete()) {
            tmp.delete();
            throw new IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot move into " + target);
        }
        return info(bucket, key);
    }

    public static ObjectInfo info(String bucket, String key) throws IOException {
        File f = objectFile(bucket, key);
        if (!f.isFile()) {
            return null;
        }
        String[] sums = digests(f);
        return new ObjectInfo(bucket, normalizeKey(keyFromUrl(bucket, key)), f.length(), f.lastModified(), sums[0], sums[1]);
    }

    public static byte[] read(String bucket, String key) throws IOException {
        File f = objectFile(bucket, key);
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) Math.max(16, f.length()));
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Copies the object to dest, reporting progress. */
    public static long copyTo(String bucket, String key, File dest, Progress progress) throws IOException {
        File f = file(bucket, key);
        long total = f.length();
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(f);
        OutputStream out = new FileOutputStream(dest);
        long done = 0;
        try {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        } finally {
            in.close();
            out.close();
        }
        return done;
    }

    /**
     * Objects whose key starts with prefix, in key order, after marker (exclusive), at most maxKeys of
     * them (all when maxKeys <= 0). Folders themselves are not listed; digests are left null.
     */
    public static Listing list(String bucket, String prefix, String marker, long maxKeys) throws IOException {
        String p = prefix == null ? "" : prefix.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        List<String> keys = new ArrayList<String>();
        collect(bucketDir(bucket), "", keys);
        Collections.sort(keys);
        Listing listing = new Listing();
        String m = marker == null ? "" : marker;
        while (m.startsWith("/")) {
            m = m.substring(1);
        }
        for (String k : keys) {
            if (!k.startsWith(p)) {
                continue;
            }
            if (!m.isEmpty() && k.compareTo(m) <= 0) {
                continue;
            }
            if (maxKeys > 0 && listing.objects.size() >= maxKeys) {
                listing.truncated = true;
                listing.nextMarker = listing.objects.get(listing.objects.size() - 1).key;
                break;
            }
            File f = objectFile(bucket, k);
            listing.objects.add(new ObjectInfo(bucket, k, f.length(), f.lastModified(), null, null));
        }
        return listing;
    }

    private static void collect(File dir, String rel, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.getName().startsWith(".") && c.getName().endsWith(".part")) {
                continue;
            }
            String k = c.getName().equals(FOLDER_OBJECT) ? rel + "/" : rel.isEmpty() ? c.getName() : rel + "/" + c.getName();
            if (c.isDirectory()) {
                collect(c, k, out);
            } else {
                out.add(k);
            }
        }
    }

    private static String[] digests(File f) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(f);
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md5.update(buf, 0, n);
                    sha1.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return new String[] {hex(md5.digest()), hex(sha1.digest())};
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
