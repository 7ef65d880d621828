/*
 * Stores recorded new links as text files under the app's external files directory in a newlinks
 * folder, with one subfolder per package id. The same subfolder holds packageInfo.txt, a JSON file
 * with the package's total length. saveLink writes a "length: <value>" header and then one "x,y"
 * line per track point. loadLink parses that format back into a LinkInfo, and loadLinks does this
 * for every file in a package folder except packageInfo.txt. deletePackage removes the whole
 * folder.
 */
package com.tencent.easyearn.confirm.match.processors.impl.newlink;

import android.content.Context;

import com.tencent.easyearn.confirm.match.MatchModule;
import com.tencent.jasmine.utils.file.EFile;

import iShare.LinkInfo;
import iShare.Point;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewLinkGroupDao {
    private static final Logger logger = LoggerFactory.getLogger(MatchModule.class);
    public final String dir;

    public NewLinkGroupDao(Context context) {
        dir = context.getExternalFilesDir(null).getAbsolutePath() + "/newlinks";
        ensureDir();
    }

    /**
     * Turns meters into kilometers with one decimal under the default locale; for example, 2345
     * gives "2.3 公里".
     */
    public static String formatDistance(double distance) {
        return String.format("%.1f 公里", distance / 1000);
    }

    private void ensureDir() {
        boolean result = new EFile(dir).ensureDir();
        if (!result) {
            logger.warn("Failed to ensure dir: " + dir);
        }
    }

    /**
     * Returns the trimmed text after the colon only when the line starts with prefix and splits
     * into exactly two parts; for example, "length: 1200.5" gives "1200.5". A null line, another
     * prefix, or more colons give null.
     */
    private String parseValue(String prefix, String line) {
        if (line != null && line.startsWith(prefix)) {
            String[] split = line.split(":");
            if (split.length == 2)
                return split[1].trim();
        }
        return null;
    }

    /**
     * Always returns a LinkInfo with the id and state 2 set, and its track stays empty when the
     * file is missing or unreadable. The stored length header is divided by 1000.
     */
    public LinkInfo loadLink(String packageId, String eid) {
        File file = new File(dir + "/" + packageId, eid);
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.setLink_id(eid);
        linkInfo.setLink_state(2);
        ArrayList<Point> points = new ArrayList<>();
        linkInfo.setLink_track(points);
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // The first line counts as the header only if parseValue accepts it; otherwise it
                // falls through to the point loop.
                String s = reader.readLine();
                String lengthS = parseValue("length", s);
                if (lengthS != null) {
                    try {
                        linkInfo.setLink_len(Double.parseDouble(lengthS) / 1000);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    s = reader.readLine();
                }
                while (s != null) {
                    try {
                        // Reads x then y, the same order saveLink writes. A line without exactly
                        // two parts is skipped, and a bad number is caught per line so the later
                        // points still load.
                        String[] s2 = s.trim().split(",");
                        if (s2.length == 2) {
                            points.add(new Point(Double.parseDouble(s2[0]), Double.parseDouble(s2[1])));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    s = reader.readLine();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return linkInfo;
    }

    /**
     * Returns an empty list when list() yields null for the package folder.
     */
    public List<LinkInfo> loadLinks(String packageId) {
        EFile file = new EFile(dir, packageId);
        ArrayList<LinkInfo> links = new ArrayList<>();
        String[] list = file.list();
        if (list != null) {
            for (String name : list) {
                if (!name.equals("packageInfo.txt"))
                    links.add(loadLink(packageId, name));
            }
        }
        return links;
    }

    /**
     * Writes the file at the link's getFilePath, resolved under dir, after deleting any old copy
     * and creating the parent folders.
     */
    public void saveLink(NewLinkImpl newLink) {
        ensureDir();
        logger.debug("Save new link: " + newLink.getFilePath());
        File file = new File(dir, newLink.getFilePath());
        if (file.exists())
            file.delete();
        if (!file.getParentFile().isDirectory()) {
            //noinspection all
            file.getParentFile().mkdirs();
        }
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // This header is what loadLink reads back through parseValue("length", ...).
            writer.write("length: " + newLink.length() + "\n");
            for (Point point : newLink.getInfo().getLink_track()) {
                writer.write(point.x + "," + point.y + "\n");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets package_length on the JSON object read from packageInfo.txt and writes that object
     * back. A JSONException is only logged.
     */
    public void saveLength(String packageId, double length) {
        ensureDir();
        logger.debug("Save length: " + dir + "; length=" + length);
        EFile file = new EFile(dir, packageId + File.separator + "packageInfo.txt");
        JSONObject jsonObject = file.jsonObject();

        try {
            jsonObject.put("package_length", length);
            file.write(jsonObject);
        } catch (JSONException e) {
            logger.warn("Failed to save Length. ");
        }
    }

    /**
     * A failed delete is only logged, so callers get no signal.
     */
    public void deletePackage(String packageId) {
        EFile file = new EFile(dir, packageId);
        boolean x = file.deleteDir();
        if (!x) {
            logger.warn("Failed to delete dir: " + file.getAbsolutePath());
        }
    }

    /**
     * Returns 0 when package_length is absent or cannot be read as a double.
     */
    public double getLength(String packageId) {
        EFile file = new EFile(dir, packageId + File.separator + "packageInfo.txt");
        JSONObject jsonObject = file.jsonObject();

        try {
            return jsonObject.getDouble("package_length");
        } catch (JSONException e) {
            logger.warn("Failed to read Length. ");
        }
        return 0;
    }
}
