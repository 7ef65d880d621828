package app.beacon;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconInfo implements Cloneable {
	/**
	 * Major identifier is a 16-bit unsigned integer value that can be used to
	 * distinguish any number of subsets, between 0 and 65535, within groups of
	 * beacons
	 */
	private int major;
	/**
	 * Minor identifier is a 16-bit unsigned integer value that can be used to
	 * distinguish any number of individual beacons, between 0 and 65535,
	 * within a subset of beacons
	 */
	private int minor;

	/**
	 * Bluetooth address of device.
	 */
	private String bluetoothAddress;
	private String deviceName;

	/**
	 * Received Signal Strength Indication (RSSI, signal strength)
	 */
	private int rssi;

	public long time;

	@Override
	public final String toString() {
		return "Beacon" + " [major=" + major + ", minor=" + minor + ", bluetoothAddress=" + bluetoothAddress +  ", rssi=" + rssi + ", time=" + time + "]";
	}

	public static String toJson(List<BeaconInfo> beacons) {
		if (beacons != null && beacons.size()!=0) {
			JSONArray jsonArray = new JSONArray();
			for (BeaconInfo beacon : beacons) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("mac",beacon.bluetoothAddress);
					jsonObject.put("major",beacon.major);
					jsonObject.put("minor",beacon.minor);
					jsonObject.put("rssi",beacon.rssi);
					// Time is written in whole seconds, truncating the millisecond value.
					jsonObject.put("time",beacon.time/1000);
				} catch (JSONException e) {
					e.printStackTrace();
					// A beacon whose fields fail to serialize is left out, and the rest are still
					// written.
					continue;
				}
				jsonArray.put(jsonObject);
			}
			return jsonArray.toString();
		} else {
			// Null and empty lists both give the same empty JSON array.
			return "[]";
		}
	}

	public static BeaconInfo parse(BluetoothDevice device, int rssi,
								   byte[] scanData) {
		if (device == null) {
			return null;
		}

		// A short or null scanData throws here and is caught below, so the result is null instead
		// of an exception.
		try {
			//解析beacon advertising和ibeacon数据格式一样,提取major和minor的index
			boolean isBeacon = false;
			int index = 2;
			for (; index <= 5; index++) {
				// Searches offsets 2 to 5 for the 0x02 0x15 type and length bytes, so the payload
				// start may shift by up to three bytes before the prefix.
				if ((scanData[index + 2] & 0xff) == 0x02 && (scanData[index + 3] & 0xff) == 0x15) {
					isBeacon = true;
					break;
				}
			}
			if (!isBeacon) {
				return null;
			}

			BeaconInfo iBeacon = new BeaconInfo();
			// Major is big-endian at 20 bytes past the match; for example bytes 0x01 and 0x2C give
			// 1 * 256 + 44 = 300.
			iBeacon.major = (scanData[index + 20] & 0xff) * 0x100 + (scanData[index + 21] & 0xff);
			iBeacon.minor = (scanData[index + 22] & 0xff) * 0x100 + (scanData[index + 23] & 0xff);
			iBeacon.rssi = rssi;
			iBeacon.bluetoothAddress = device.getAddress().toUpperCase();
			iBeacon.deviceName = device.getName();
			iBeacon.time = System.currentTimeMillis();
			return iBeacon;
		} catch (Throwable e) {
			Logger2.log("TxBeaconInfo", "beaconparse", e);
			return null;
		}
	}

	@Override
	public final Object clone() {
		Object obj = null;
		try {
			// Shallow copy; all fields are primitives or strings.
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
		return obj;
	}
}
