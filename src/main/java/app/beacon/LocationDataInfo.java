/*
 * Holds one location sample (provider, position, altitude, accuracy, speed, bearing, two sensor
 * deltas, a coordinate type, a time and an extras Bundle) and carries it across Android parcels.
 * The private constructor leaves creation to LocationDataInfoBuilder.build, which the parcel
 * creator also goes through, so a sample read from a parcel is built the same way as one made in
 * code. writeToParcel and createFromParcel must list the fields in the same order, and the getters
 * expose the stored fields through the LocationSample interface.
 */
package app.beacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable location sample, created through {@link LocationDataInfoBuilder}.
 */
public final class LocationDataInfo extends TimedInfo implements Parcelable, LocationSample {
	private double altitude;
	private float sensorDeltaSpeed;
	private float sensorDeltaAngle;
	private int coordinateType;
	/**
	 * Starts as an empty Bundle, so getExtras returns null only if a caller assigns null to this
	 * public field; build fills it with putAll instead of replacing it.
	 */
	public Bundle extras = new Bundle();
	/**
	 * Location provider of this sample.
	 */
	public String provider;
	/**
	 * Latitude of this sample.
	 */
	public double latitude;
	/**
	 * Longitude of this sample.
	 */
	public double longitude;
	/**
	 * the accuracy of this location
	 */
	public float accuracy;
	/**
	 * the speed of this data point
	 */
	public float speed;
	/**
	 * the accuracy of the speed.
	 */
	public float speedAccuracy;
	/**
	 * the bearing of this data point
	 */
	public float bearing;

	// The creator the platform uses to read instances back from a parcel.
	public static final Parcelable.Creator<LocationSample> CREATOR =
		new Parcelable.Creator<LocationSample>() {
			// Typed as LocationSample to match the declared Creator<LocationSample>; every slot of
			// the new array starts null.
			@Override
			public LocationSample[] newArray(int size) {
				return new LocationSample[size];
			}

			/**
			 * Reads the fields in the order writeToParcel writes them.
			 */
			@Override
			public LocationDataInfo createFromParcel(Parcel source) {
				// Going through the builder means a missing Bundle leaves the sample with its own
				// empty extras rather than null.
				LocationDataInfo.LocationDataInfoBuilder builder = new LocationDataInfo.LocationDataInfoBuilder();
				builder.provider = source.readString();
				builder.latitude = source.readDouble();
				builder.longitude = source.readDouble();
				builder.altitude = source.readDouble();
				builder.coordinateType = source.readInt();
				builder.accuracy = source.readFloat();
				builder.speed = source.readFloat();
				builder.speedAccuracy = source.readFloat();
				builder.bearing = source.readFloat();
				builder.sensorDeltaSpeed = source.readFloat();
				builder.sensorDeltaAngle = source.readFloat();
				// The long that writeToParcel wrote from getTimestamp lands in timeMs, which build
				// stores as timestamp.
				builder.timeMs = source.readLong();
				Bundle bundle = source.readBundle();
				// A null Bundle read back is skipped, so build keeps the sample's own empty
				// Bundle.
				if (bundle != null) {
					builder.extras = bundle;
				}
				return builder.build();
			}
		};

	/**
	 * Instances are created through the builder.
	 */
	private LocationDataInfo() {
	}

	/**
	 * Returns 0: no special contents such as file descriptors are flagged for this parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes this sample to a parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: provider, three doubles, coordinateType, six floats,
		// the time, then the extras; createFromParcel reads in exactly this order, so adding or
		// moving a field means changing both.
		dest.writeString(this.provider);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.altitude);
		dest.writeInt(this.coordinateType);
		dest.writeFloat(this.accuracy);
		dest.writeFloat(this.speed);
		dest.writeFloat(this.speedAccuracy);
		dest.writeFloat(this.bearing);
		dest.writeFloat(this.sensorDeltaSpeed);
		dest.writeFloat(this.sensorDeltaAngle);
		dest.writeLong(this.getTimestamp());
		dest.writeBundle(this.extras);
	}

	@Override
	public long getTime() {
		return this.timestamp;
	}

	@Override
	public double getLatitude() {
		return this.latitude;
	}

	@Override
	public double getLongitude() {
		return this.longitude;
	}

	@Override
	public double getAltitude() {
		return this.altitude;
	}

	@Override
	public float getAccuracy() {
		return this.accuracy;
	}

	@Override
	public float getSpeed() {
		return this.speed;
	}

	@Override
	public float getBearing() {
		return this.bearing;
	}

	@Override
	public float getVerticalAccuracy() {
		return this.sensorDeltaSpeed;
	}

	@Override
	public float getSpeedAccuracy() {
		return this.sensorDeltaAngle;
	}

	@Override
	public String getProvider() {
		return this.provider;
	}

	@Override
	public Bundle getExtras() {
		return this.extras;
	}

	@Override
	public int getSatelliteCount() {
		return this.coordinateType;
	}

	@Override
	public String toString() {
		return "LocationDataInfo{" +
				"mTimeMs=" + this.timestamp +
				", mProvider=" + this.provider +
				", mLatitude=" + this.latitude +
				", mLongitude=" + this.longitude +
				", mCoordinateType=" + this.coordinateType +
				", mAccuracy=" + this.accuracy +
				", mSpeed=" + this.speed +
				", mSpeedAccuracy=" + this.speedAccuracy +
				", mBearing=" + this.bearing +
				", mSensorDeltaSpeed=" + this.sensorDeltaSpeed +
				", mSensorDeltaAngle=" + this.sensorDeltaAngle +
				", mExtra=" + this.extras +
				'}';
	}

	/**
	 * Builder for LocationDataInfo.
	 */
	public static final class LocationDataInfoBuilder {
		public String provider;
		public double latitude;
		public double longitude;
		public double altitude;
		public int coordinateType;
		public float accuracy;
		public float speed;
		public float speedAccuracy;
		public float bearing;
		public long timeMs;
		public float sensorDeltaSpeed;
		public float sensorDeltaAngle;
		public Bundle extras;

		/**
		 * Copies each builder field into a new sample, with timeMs becoming timestamp; changing
		 * the builder afterwards does not touch samples already built, apart from objects shared
		 * as extras values.
		 */
		public LocationDataInfo build() {
			LocationDataInfo info = new LocationDataInfo();
			info.provider = this.provider;
			info.latitude = this.latitude;
			info.longitude = this.longitude;
			info.altitude = this.altitude;
			info.accuracy = this.accuracy;
			info.speed = this.speed;
			info.speedAccuracy = this.speedAccuracy;
			info.bearing = this.bearing;
			info.sensorDeltaSpeed = this.sensorDeltaSpeed;
			info.sensorDeltaAngle = this.sensorDeltaAngle;
			info.timestamp = this.timeMs;
			info.coordinateType = this.coordinateType;
			// A null builder Bundle leaves the empty extras; otherwise its mappings are copied
			// into the sample's own Bundle, so later puts or removes on the builder's Bundle do
			// not reach the sample.
			if (this.extras != null) {
				((LocationDataInfo) info).extras.putAll(this.extras);
			}
			return info;
		}
	}
}
