/*
 * Stores recorded new links as text files under a newlinks folder in the app's external files
 * directory, one subfolder per package. saveLink writes a length header followed by one
 * longitude,latitude line per track point. loadLink reads that format back into a LinkInfo, and
 * loadLinks does so for each file in a subfolder except packageInfo.txt. That file holds a JSON
 * object whose package_length is written by saveLength and read by readLength, and deleteGroup
 * removes a whole subfolder.
 */
package com.tencent.easyearn.confirm.match.newlink;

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

	public final String		baseDir;

	/**
	 * baseDir is resolved once here; saveLink and saveLength run ensureDir again before each
	 * write.
	 */
	public NewLinkGroupDao(Context appContext) {
		final File dir = appContext.getExternalFilesDir(null);
		baseDir = dir.getAbsolutePath() +"/newlinks";
		ensureDir();
	}

	/**
	 * Divides by 1000 and keeps one decimal, so 2500 becomes "2.5 公里".
	 */
	public static String formatDistance(double value) {
		return String.format("%.1f 公里", value/1000);
	}

	private void ensureDir() {
		EFile dir = new EFile(baseDir);
		if (!dir.ensureDir()) {
			logger.warn("Failed to ensure dir: "+ baseDir);
		}
	}

	/**
	 * Returns the trimmed text after the colon only when the header starts with prefix and has
	 * exactly one colon: "length: 1500.0" gives "1500.0", while null, another prefix or a second
	 * colon give null.
	 */
	private String parseHeaderValue(String prefix, String header) {
		if (header != null && header.startsWith(prefix)) {
			String[] parts = header.split(":");
			if (parts.length == 2) {
				return parts[1].trim();
			}
		}
		return null;
	}

	/**
	 * Always returns a LinkInfo with the file name as id and state 2; if the file is missing or
	 * unreadable, the track stays empty and no length is set here.
	 */
	public LinkInfo loadLink(String subDir, String filePath) {
		File f = new File(baseDir + "/" + subDir, filePath);
		LinkInfo info = new LinkInfo();
		info.setLink_id(filePath);
		info.setLink_state(2);
		// The list is attached before reading, so points parsed below stay in the returned info
		// even if reading stops partway on an error.
		final ArrayList<iShare.Point> track = new ArrayList<>();
		info.setLink_track(track);
		if (f.exists()) {
			try (BufferedReader r = new BufferedReader(new FileReader(f))) {
				String line = r.readLine();
				// A first line that is not a length header is kept and parsed as a point line
				// below; after a header, the next line is read even if its number failed to parse.
				String distance = parseHeaderValue("length", line);
				if (distance != null) {
					try {
						double m = Double.parseDouble(distance);
						// "length: 1500.0" stores 1.5 here.
						info.setLink_len(m / 1000d);
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					line = r.readLine();
				}
				// Each remaining line must be exactly two comma-separated numbers, longitude then
				// latitude as saveLink writes them; a malformed line is skipped without stopping
				// the loop.
				while (line != null) {
					try {
						String[] parts = line.trim().split(",");
						if (parts.length == 2) {
							double lng = Double.parseDouble(parts[0]);
							double lat = Double.parseDouble(parts[1]);
							track.add(new Point(lng, lat));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					line = r.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * A missing or unlistable folder gives an empty list.
	 */
	public List<LinkInfo> loadLinks(String subDir) {
		EFile dir = new EFile(baseDir, subDir);
		List<LinkInfo> linkInfos = new ArrayList<LinkInfo>();
		if (dir.list() != null) {
			for (String fileName : dir.list()) {
				if (!fileName.equals("packageInfo.txt")) {
					linkInfos.add(loadLink(subDir, fileName));
				}
			}
		}
		return linkInfos;
	}

	/**
	 * The target is baseDir plus the link's parentDir/linkId path, so loadLinks(parentDir) later
	 * returns it with the same id. Any old file is deleted and missing parents are created before
	 * the header and the live track points are written.
	 */
	public void saveLink(NewLinkImpl link) {
		ensureDir();
		logger.debug("Save new link: "+ link.getFilePath());
		File file = new File(baseDir, link.getFilePath());
		if (file.exists()) {
			file.delete();
		}
		if (!file.getParentFile().isDirectory()) {
			file.getParentFile().mkdirs();
		}
		try {
			BufferedWriter w = new BufferedWriter(new FileWriter(file));
			w.write("length: " + link.length() + "\n");
			for (iShare.Point p : link.getLinkInfo().getLink_track()) {
				w.write(p.x + "," + p.y + "\n");
			}
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts package_length into whatever object jsonObject returns and writes that object back, so
	 * other keys it holds are written too.
	 */
	void saveLength(String packageName, double length) {
		ensureDir();
		logger.debug("Save length: "+ baseDir +"; length="+ length);
		EFile file = new EFile(baseDir, packageName +File.separator+"packageInfo.txt");
		JSONObject obj = file.jsonObject();
		try {
			obj.put("package_length", length);
			file.write(obj);
		} catch (JSONException ex) {
			logger.warn("Failed to save Length. ");
		}
	}

	public void deleteGroup(String subDir) {
		EFile dir = new EFile(baseDir, subDir);
		if (!dir.deleteDir()) {
			logger.warn("Failed to delete dir: "+ dir.getAbsolutePath());
		}
	}

	/**
	 * Returns 0 after a warning when package_length can't be read as a double.
	 */
	public double readLength(String packageName) {
		EFile file = new EFile(baseDir, packageName +File.separator+"packageInfo.txt");
		JSONObject obj = file.jsonObject();
		double length = 0;
		try {
			length = obj.getDouble("package_length");
		} catch (JSONException ex) {
			logger.warn("Failed to read Length. ");
		}
		return length;
	}

}
