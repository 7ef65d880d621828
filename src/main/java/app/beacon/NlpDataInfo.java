package app.beacon;

import android.location.Location;

/**
 * Data info holding a location from the network location provider (NLP)
 * together with its coordinate type.
 */
public final class NlpDataInfo extends TimedInfo {
	public final Location location;
	public final int coordinateType;

	/**
	 * Constructor method for NLPDataInfo.
	 *
	 * @param location       the network location
	 * @param coordinateType which coordinate this location used
	 */
	public NlpDataInfo(Location location, int coordinateType) {
		// The timestamp is taken at construction time, not from the location's own time.
		this.timestamp = System.currentTimeMillis();
		this.location = location;
		this.coordinateType = coordinateType;
	}

	/**
	 * Formatting a NLP data point.
	 */
	public String toFormattedString(String type, String scenario) {
		// The 1.0 is a fixed field in the output; positions matter for anything that parses this
		// string.
		return "FormatedNlpDataInfo:[" + this.timestamp + ","
				+ this.location.getLatitude() + "," + this.location.getLongitude() + "," + this.location.getAccuracy() + ","
				+ type + "," + scenario + "," + 1.0 + "," + this.coordinateType + "]";
	}

	@Override
	public String toString() {
		return "NlpDataInfo{" +
				"mTimeMs=" + this.timestamp +
				",mLatitude=" + this.location.getLatitude() +
				",mLongitude=" + this.location.getLongitude() +
				",mLocation=" + this.location +
				",coordinateType=" + this.coordinateType +
				'}';
	}
}
