/*
 * Persists new links as plain text files under a "newlinks" directory in the app's external files
 * area and reads them back as Pkg.LinkInfo messages. Each link file holds an optional "length:
 * <value>" first line followed by one "x,y" point per line; saveLinkToFile writes this format and
 * getLinkInfoFromFile parses it. Each package directory also has a packageInfo.txt JSON object
 * holding the total package length plus one length per upload group, read and updated through
 * EFile.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.newlink;

import android.content.Context;
import android.util.Log;

import com.tencent.easyearn.newlyroute.match.MatchApiKt;
import com.tencent.jasmine.utils.file.EFile;

import telbelio.Pkg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLinkGroupDao {

    /**
     * Reserved name of the per-package JSON file; it lives beside the link files and is skipped
     * when listing links.
     */
    private final static String PACKAGE_INFO = "packageInfo.txt";
    final public String linkPath;


    public NewLinkGroupDao(Context context) {
        linkPath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + "newlinks";
        // Creates the base directory; a failure is only logged, and the save methods call
        // ensureDir again.
        ensureDir();
    }

    public Pkg.LinkInfo getLinkInfoFromFile(String packageId, String linkId) {
        File file = new File(linkPath + "/" + packageId, linkId);
        List<Pkg.Point> points = new ArrayList<>();
        // 均为默认值
        Pkg.LinkInfo.Builder builder = Pkg.LinkInfo.newBuilder()
                .setLinkId(linkId).setLinkState(2).setLinkType(-1).setLinkLevel("default").setLinkAttributes("default").setExtId("")
                .setLinkWork(-1).setRoadId("default").setRoadName("").setInnodeId("").setInnodeLat((double) 0).setInnodeLng((double) 0).setInnodeLids("")
                .setOutnodeId("").setOutnodeLat((double) 0).setOutnodeLng((double) 0).setOutnodeLids("").setLaneNum(-1).setUflag(-1);
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String secLine = reader.readLine();
                // If the first line is not a length line, val is null and the line is left to be
                // parsed as a point below.
                String val = tryReadKey("length", secLine);
                if (val != null) {
                    try {
                        double len = Double.parseDouble(val);
                        // The stored value is divided by 1000, so "length: 2500" gives a link
                        // length of 2.5.
                        builder.setLinkLen(len / 1000.0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The length line is consumed even when its number fails to parse.
                    secLine = reader.readLine();
                }
                while (secLine != null) {
                    try {
                        secLine = secLine.trim();
                        String[] xyPair = secLine.split(",");
                        // Lines without exactly one comma are skipped silently, and a bad number
                        // only drops its own line.
                        if (xyPair.length == 2) {
                            points.add(Pkg.Point.newBuilder().setX(Double.parseDouble(xyPair[0])).setY(Double.parseDouble(xyPair[1])).build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    secLine = reader.readLine();
                }
                builder.addAllLinkTrack(points);
                // The reader is closed when the try block exits.
                return builder.build();
            } catch (Exception e) {
                e.printStackTrace();
                // A read error returns null, as does a missing file below, so callers treat null
                // as no link.
                return null;
            }
        }
        return null;
    }

    private String tryReadKey(String key, String line) {
        if (line != null && line.startsWith(key)) {
            // The line must split into exactly two parts: "length: 12.5" yields "12.5", while a
            // value containing another colon yields null.
            String[] arr = line.split(":");
            if (arr.length == 2) {
                return arr[1].trim();
            }
        }
        return null;
    }

    public List<Pkg.LinkInfo> getPackageLinkInfosFromFile(String packageId) {
        EFile dir = new EFile(linkPath, packageId);
        List<Pkg.LinkInfo> groupInfos = new ArrayList<>();
        String[] links = dir.list();
        if (links != null) {
            for (String link : links) {
                // Every other entry in the package directory is read as a link file; entries that
                // yield null are dropped.
                if (link.equals(PACKAGE_INFO)) continue;
                Pkg.LinkInfo linkInfo = getLinkInfoFromFile(packageId, link);
                if (linkInfo != null) {
                    groupInfos.add(linkInfo);
                }
            }
        }
        return groupInfos;
    }

    public void saveLinkToFile(NewLinkImpl link) {
        ensureDir();
        MatchApiKt.getLogger().debug("Save new link: " + link.getFileName());
        File file = new File(linkPath, link.getFileName());
        // Any previous file is removed so the link is rewritten from scratch.
        if (file.exists()) file.delete();
        // The file name may include a subdirectory, so the parent is created if needed.
        if (!file.getParentFile().isDirectory()) {
            file.getParentFile().mkdirs();
        }
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // Writes the format getLinkInfoFromFile parses: the length line first, then one x,y
            // line per track point in track order.
            writer.write("length: " + link.length() + "\n");
            Iterator<Pkg.Point> it = link.getTrack().iterator();
            while (it.hasNext()) {
                Pkg.Point p = it.next();
                writer.write(p.getX() + "," + p.getY() + "\n");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteLink(String fileName) {
        File file = new File(linkPath, fileName);
        if (file.delete()) {
            MatchApiKt.getLogger().debug("Delete new link file: " + fileName);
        } else {
            MatchApiKt.getLogger().debug("Failed to delete new link file: " + fileName);
        }
    }

    public void deletePackageLinks(String packageId) {
        EFile file = new EFile(linkPath, packageId);
        if (!file.deleteDir()) {
            MatchApiKt.getLogger().warn("Failed to delete dir: " + file.getAbsolutePath());
        }
    }

    private void ensureDir() {
        EFile file = new EFile(linkPath);
        if (!file.ensureDir()) {
            MatchApiKt.getLogger().warn("Failed to ensure dir: " + linkPath);
        }
    }

    public void saveLength(String packageId, double meters) {
        ensureDir();
        MatchApiKt.getLogger().debug("Save length: " + linkPath + "; length=" + meters);
        EFile file = new EFile(linkPath, packageId + File.separator + PACKAGE_INFO);
        // The object from jsonObject is updated and written back whole, so its other keys, such as
        // group lengths, are written back too.
        JSONObject json = file.jsonObject();
        try {
            json.put("package_length", meters);
            file.write(json);
        } catch (JSONException e) {
            MatchApiKt.getLogger().warn("Failed to save Length. ");
        }
    }

    public void saveLength(String packageId,String uploadGroup, double meters,double addMeters ) {
        ensureDir();
        MatchApiKt.getLogger().debug("Save length: " + linkPath + "; length=" + meters);
        Log.d("lengthlog","Save length: " + linkPath + "; length=" + meters);
        EFile file = new EFile(linkPath, packageId + File.separator + PACKAGE_INFO);
        JSONObject json = file.jsonObject();
        try {

            json.put("package_length", meters);
            // Group lengths share the object with package_length, keyed directly by the upload
            // group name.
            json.put(uploadGroup,addMeters);
            file.write(json);
        } catch (JSONException e) {
            e.printStackTrace();
            MatchApiKt.getLogger().warn("Failed to save Length. ");
            Log.d("lengthlog","Save length fail ");
        }
    }


    public double getLength(String packageId) {
        EFile file = new EFile(linkPath, packageId + File.separator + PACKAGE_INFO);
        JSONObject json = file.jsonObject();
        try {
            // A missing key throws JSONException, so the method returns 0 instead.
            return json.getDouble("package_length");
        } catch (JSONException e) {
            MatchApiKt.getLogger().warn("Failed to read Length. ");
        }
        return 0;
    }

    public double getLengthByGroup(String packageId,String uploadGroup) {
        EFile file = new EFile(linkPath, packageId + File.separator + PACKAGE_INFO);
        JSONObject json = file.jsonObject();
        try {
            // Returns 0 when this group has no stored length.
            return json.getDouble(uploadGroup);
        } catch (JSONException e) {
            MatchApiKt.getLogger().warn("Failed to read Length. ");
        }
        return 0;
    }


    public static String formatLength(double meters) {
        double km = meters / 1000.0;
        // Meters to kilometers with one decimal in the default locale, e.g. 1234 becomes "1.2 公里".
        return String.format("%.1f 公里", km);
    }
}
