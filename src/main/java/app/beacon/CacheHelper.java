/*
 * Stores location fixes in a local SQLite-style table keyed by the serving cell, and later answers
 * a cell and Wi-Fi query from those rows. insertCache writes one row per fix, with the cell id, a
 * key built from the cell fields, the Wi-Fi list as JSON, "lat,lon" text and accuracy.
 * getCacheLocation reads back the rows that match both cell id and key. If several rows match,
 * pickBestCache ranks them by shared Wi-Fi, then by accuracy, with the newest row winning ties.
 * The static methods are synchronized on the class, so database calls from different threads run
 * one at a time.
 */
package app.beacon;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.tencent.map.geolocation.info.TxCacheData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CacheHelper {

	private static final String TAG = "CacheHelper";

	/**
	 * Size of the accuracy ring. The constructor sets it before allocating accuracyWindow, so the
	 * array always has windowSize slots.
	 */
	public int windowSize;
	public float[] accuracyWindow;
	public float averageAccuracy;
	public int cursor;
	public int filled;

	public CacheHelper() {
		this.windowSize = 5;
		this.accuracyWindow = new float[this.windowSize];
		// reset fills accuracyWindow, so the array has to be allocated first.
		this.reset();
	}

	/**
	 * Returns the ring to empty: cursor and fill count go to zero, the average is cleared and
	 * every slot is zeroed.
	 */
	public final void reset() {
		this.cursor = 0;
		this.filled = 0;
		this.averageAccuracy = 0.0f;
		Arrays.fill(this.accuracyWindow, 0.0f);
	}


	/**
	 * Asks for only the _id column, ordered with the oldest freshTime first.
	 */
	public static synchronized <T> List<T> loadAllCaches(Class<T> clz) {
		return CacheDatabase.query("tencent_location_cache", new String[]{"_id"},
				clz, null, null, "freshTime ASC");
	}

	/**
	 * Returns the database insert result, or -1 when either argument is null or any exception is
	 * thrown along the way.
	 */
	public static synchronized int insertCache(CacheQuery query, LocationFix fix) {
		Logger2.log(4, TAG, "insertCacheData", null);
		int insertResult = -1;
		try {
			if (query == null || fix == null) {
				return insertResult;
			}
			TxCacheData data;
			boolean f = ConfigManager.getInstance().getBoolean("enable_wifi_native_sort");
			CellInfo cellInfo = query.cellInfo;
			// Stored as "lat,lon" text; toLocation splits on the comma, so this format and that
			// parser must change together.
			String b = fix.getLatitude() + "," + fix.getLongitude();
			data = new TxCacheData(
					buildCellKey(cellInfo),
					cellInfo == null ? 0L : cellInfo.cellId,
					query.toWifiListJson(f), b, fix.getAccuracy(),
					System.currentTimeMillis());
			insertResult = CacheDatabase.insert("tencent_location_cache", TxCacheData.class, data);
		} catch (Exception e) {
			Logger2.logError(TAG, "", e);
		}
		return insertResult;
	}

	private static void logWifiList(CacheQuery query) {
		if (query != null) {
			WifiInfo2 wifiInfo = query.wifiInfo;
			if (wifiInfo != null) {
				if (Logger2.isEnabled()) {
					StringBuilder sb = new StringBuilder();
					List<ScanResult> scanResultList = Collections.unmodifiableList(wifiInfo.scanResults);
					sb.append("[");
					for (ScanResult scanResult : scanResultList) {
						sb.append("{");
						sb.append("mac:");
						sb.append(scanResult.BSSID);
						sb.append(",");
						sb.append("level:");
						sb.append(scanResult.level);
						sb.append("},");
					}
					sb.append("]");
					Logger2.log(4, TAG, sb.toString(), null);
				}
			}
		}
	}

	/**
	 * Returns null for a null query or null cell info, when nothing matches, or on any exception,
	 * since the catch leaves fix null.
	 */
	public static synchronized LocationFix getCacheLocation(CacheQuery query) {
		LocationFix fix = null;
		try {
			CellInfo cellInfo = query.cellInfo;
			if (cellInfo == null) {
				Logger2.trace("OFL", "getCacheLocation -> cellInfo is null -> fail");
				return null;
			}
			long cellId = cellInfo.cellId;
			String key = buildCellKey(cellInfo);
			// The key is empty only when the cell fields add no text, so a lookup needs at least a
			// key or a positive id.
			if (TextUtils.isEmpty(key) && cellId <= 0) {
				Logger2.trace("OFL", "getCacheLocation -> key is empty & id <= 0 -> fail");
				return null;
			}
			if (Logger2.isEnabled()) {
				Logger2.log(4, TAG, "getCacheLocation: cellid = " + cellId + "; cellKey = " + key, null);
			}
			logWifiList(query);
			// Both cell id and key must match. A row saved with the same id under another
			// mcc/mnc/lac is never returned.
			List<TxCacheData> caches = CacheDatabase.query("tencent_location_cache", null, TxCacheData.class, "cellid = ? and cellkey = ?", new String[]{String.valueOf(cellId), key}, null);
			if (caches.size() > 0) {
				if (caches.size() == 1) {
					fix = toLocation(caches.get(0));
					Logger2.trace("OFL", "getCacheLocation -> key&id single -> success");
				} else {
					fix = pickBestCache(query, caches);
					Logger2.trace("OFL", "getCacheLocation -> key&id multi -> success");
				}
			}
		} catch (Exception e) {
			Logger2.logError(TAG, "", e);
		}
		if (Logger2.isEnabled()) {
			if (fix != null) {
				Logger2.log(4, TAG, "getCacheLocation: res -> lat: " + fix.getLatitude() + "; lon: " + fix.getLongitude() + "; acc: " + fix.getAccuracy(), null);
			} else {
				Logger2.log(4, TAG, "getCacheLocation: res -> null", null);
			}
		}
		if (fix == null) {
			Logger2.trace("OFL", "getCacheLocation -> no data -> fail");
		}
		return fix;
	}

	public static synchronized boolean deleteCache(int id) {
		return CacheDatabase.delete("tencent_location_cache", "_id=?", new String[]{String.valueOf(id)});
	}

	private static LocationFix toLocation(TxCacheData cacheData) {
		LocationFix.Builder2 builder = new LocationFix.Builder2();
		builder.rawData = null;
		builder.status = 0;
		LocationFix fix = builder.build();
		Location location = new Location("network");
		// Index 0 is latitude and 1 is longitude, following the order insertCache writes them.
		String[] loc = cacheData.getLocation().split(",");
		location.setLatitude(Double.valueOf(loc[0]));
		location.setLongitude(Double.valueOf(loc[1]));
		location.setAccuracy(cacheData.getAccuracy());
		fix.setLocation(location);
		return fix;
	}

	private static String buildCellKey(CellInfo cellInfo) {
		String key = "";
		if (cellInfo != null) {
			// Concatenates the fields with no separator, so mcc 460, mnc 0 and lac 1234 give
			// "46001234".
			return key + cellInfo.mcc + cellInfo.mnc + cellInfo.lac;
		}
		return key;
	}

	/**
	 * With Wi-Fi data, each row is scored by how many of its access points are also in the current
	 * scan. A score of 3 or more picks the highest-scoring row. Below that, or with no Wi-Fi data,
	 * the row with the smallest accuracy value is used. Example: scores [3,5,5] take index 1 or 2,
	 * whichever is newer; scores [1,2,0] fall back to accuracy.
	 */
	private static LocationFix pickBestCache(CacheQuery query, List<TxCacheData> caches) {
		LocationFix fix;
		WifiInfo2 wifi = query.wifiInfo;
		if (wifi != null) {
			List<ScanResult> r = Collections.unmodifiableList(wifi.scanResults);
			List<String> bssids = new ArrayList<>();
			List<Integer> cacheWifis = new ArrayList<>();
			List<Float> accs = new ArrayList<>();
			for (ScanResult result : r) {
				// Colons are removed so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", matching the
				// entries compared in countCommonWifi.
				bssids.add(result.BSSID.replace(":", ""));
			}
			for (TxCacheData iter : caches) {
				List<String> cWifis = iter.transWifiList(iter.getWifiListJson());
				float acc = iter.getAccuracy();
				accs.add(acc);
				cacheWifis.add(countCommonWifi(bssids, cWifis));
			}
			Integer maxSimilarity = Collections.max(cacheWifis);
			if (maxSimilarity >= 3)
				fix = toLocation(caches.get(indexBySimilarity(cacheWifis, maxSimilarity, caches)));
			else fix = toLocation(caches.get(indexByAccuracy(accs, Collections.min(accs), caches)));
		} else {
			List<Float> accs = new ArrayList<>();
			for (TxCacheData iter : caches) {
				accs.add(iter.getAccuracy());
			}
			fix = toLocation(caches.get(indexByAccuracy(accs, Collections.min(accs), caches)));
		}
		return fix;
	}

	/**
	 * Among the rows whose accuracy equals the minimum, returns the index of the one with the
	 * largest freshTime. If those times are equal, indexOf picks the earliest such row.
	 */
	private static int indexByAccuracy(List<Float> accs, float minimumAccuracy, List<TxCacheData> caches) {
		List<Long> freshTimeList = new ArrayList<>();
		List<Integer> indexList = new ArrayList<>();
		for (int i = 0; i < accs.size(); i++) {
			if (accs.get(i) == minimumAccuracy) {
				freshTimeList.add(caches.get(i).getFreshTime());
				indexList.add(i);
			}
		}
		return indexList.get(freshTimeList.indexOf(Collections.max(freshTimeList)));
	}

	/**
	 * Same tie-break as indexByAccuracy, but it filters on the shared Wi-Fi count instead of
	 * accuracy.
	 */
	private static int indexBySimilarity(List<Integer> cacheWifis, int cWifiSimilarity, List<TxCacheData> caches) {
		List<Long> freshTimeList = new ArrayList<>();
		List<Integer> indexList = new ArrayList<>();
		for (int i = 0; i < cacheWifis.size(); i++) {
			if (cacheWifis.get(i) == cWifiSimilarity) {
				freshTimeList.add(caches.get(i).getFreshTime());
				indexList.add(i);
			}
		}
		return indexList.get(freshTimeList.indexOf(Collections.max(freshTimeList)));
	}

	/**
	 * Counts the cached entries found in the current scan. A BSSID that appears twice in the
	 * cached list is counted twice.
	 */
	private static int countCommonWifi(List<String> myWifis, List<String> cacheWifis) {
		int i = 0;
		for (String cWifi : cacheWifis) {
			if (myWifis.contains(cWifi)) {
				i++;
			}
		}
		return i;
	}

}
