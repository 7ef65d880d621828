/*
 * Holds one position sample as a Jce struct of fourteen public numeric fields, with getters,
 * setters and display helpers. writeTo and readFrom serialize the fields under fixed tags 0
 * through 13, in declaration order. The tag is each field's identity on the wire, so renaming a
 * field leaves encoded data intact, but changing a tag number breaks data written with the old
 * number. Every field is optional on read, so a missing tag leaves that field at its current
 * value, which for a new instance is its initializer. LocationInfo carries lists of these structs.
 */
package com.tencent.map.fusionlocation.model.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Gps extends JceStruct implements Cloneable {

	public int lon = 0;

	public int lat = 0;

	/**
	 * The two direction fields default to -1, unlike every other field, which defaults to 0. The
	 * -1 is what gets written when no direction is set, and what stays in place when a message
	 * lacks the tag.
	 */
	public int phone_dir = -1;

	public int gps_dir = -1;

	public int gps_acc = 0;

	public int gps_speed = 0;

	/**
	 * The only long field; it goes to tag 6 through the long overloads of write and read.
	 */
	public long gps_timestamp = 0;

	public int motion = 0;

	public int gps_quality = 0;

	public int delta_angle = 0;

	public int delta_speed = 0;

	public int main_confidence = 0;

	public int src_type = 0;

	public int indoor = 0;

	public Gps() {
	}

	/**
	 * Assigns every field; the parameters follow the same order as the tags in writeTo.
	 */
	public Gps(int lon, int lat, int phone_dir, int gps_dir, int gps_acc, int gps_speed, long gps_timestamp, int motion, int gps_quality, int delta_angle,
			int delta_speed, int main_confidence, int src_type, int indoor) {
		super();
		this.lon = lon;
		this.lat = lat;
		this.phone_dir = phone_dir;
		this.gps_dir = gps_dir;
		this.gps_acc = gps_acc;
		this.gps_speed = gps_speed;
		this.gps_timestamp = gps_timestamp;
		this.motion = motion;
		this.gps_quality = gps_quality;
		this.delta_angle = delta_angle;
		this.delta_speed = delta_speed;
		this.main_confidence = main_confidence;
		this.src_type = src_type;
		this.indoor = indoor;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getPhone_dir() {
		return phone_dir;
	}

	public void setPhone_dir(int phone_dir) {
		this.phone_dir = phone_dir;
	}

	public int getGps_dir() {
		return gps_dir;
	}

	public void setGps_dir(int gps_dir) {
		this.gps_dir = gps_dir;
	}

	public int getGps_acc() {
		return gps_acc;
	}

	public void setGps_acc(int gps_acc) {
		this.gps_acc = gps_acc;
	}

	public int getGps_speed() {
		return gps_speed;
	}

	public void setGps_speed(int gps_speed) {
		this.gps_speed = gps_speed;
	}

	public long getGps_timestamp() {
		return gps_timestamp;
	}

	public void setGps_timestamp(long gps_timestamp) {
		this.gps_timestamp = gps_timestamp;
	}

	public int getMotion() {
		return motion;
	}

	public void setMotion(int motion) {
		this.motion = motion;
	}

	public int getGps_quality() {
		return gps_quality;
	}

	public void setGps_quality(int gps_quality) {
		this.gps_quality = gps_quality;
	}

	public int getDelta_angle() {
		return delta_angle;
	}

	public void setDelta_angle(int delta_angle) {
		this.delta_angle = delta_angle;
	}

	public int getDelta_speed() {
		return delta_speed;
	}

	public void setDelta_speed(int delta_speed) {
		this.delta_speed = delta_speed;
	}

	public int getMain_confidence() {
		return main_confidence;
	}

	public void setMain_confidence(int main_confidence) {
		this.main_confidence = main_confidence;
	}

	public int getSrc_type() {
		return src_type;
	}

	public void setSrc_type(int src_type) {
		this.src_type = src_type;
	}

	public int getIndoor() {
		return indoor;
	}

	public void setIndoor(int indoor) {
		this.indoor = indoor;
	}

	/**
	 * Compares all fourteen fields through JceUtil.equals and stops at the first one that differs.
	 */
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Gps tmp = (Gps) o;
		return (JceUtil.equals(this.lon, tmp.lon)) && (JceUtil.equals(this.lat, tmp.lat)) && (JceUtil.equals(this.phone_dir, tmp.phone_dir))
				&& (JceUtil.equals(this.gps_dir, tmp.gps_dir)) && (JceUtil.equals(this.gps_acc, tmp.gps_acc))
				&& (JceUtil.equals(this.gps_speed, tmp.gps_speed)) && (JceUtil.equals(this.gps_timestamp, tmp.gps_timestamp))
				&& (JceUtil.equals(this.motion, tmp.motion)) && (JceUtil.equals(this.gps_quality, tmp.gps_quality))
				&& (JceUtil.equals(this.delta_angle, tmp.delta_angle)) && (JceUtil.equals(this.delta_speed, tmp.delta_speed))
				&& (JceUtil.equals(this.main_confidence, tmp.main_confidence)) && (JceUtil.equals(this.src_type, tmp.src_type))
				&& (JceUtil.equals(this.indoor, tmp.indoor));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy through Object.clone; because every field is primitive, the copy shares no
	 * state with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Each field is written under its tag number, and readFrom must use the same number for each
	 * field to get the value back.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lon, 0);
		_os.write(this.lat, 1);
		_os.write(this.phone_dir, 2);
		_os.write(this.gps_dir, 3);
		_os.write(this.gps_acc, 4);
		_os.write(this.gps_speed, 5);
		_os.write(this.gps_timestamp, 6);
		_os.write(this.motion, 7);
		_os.write(this.gps_quality, 8);
		_os.write(this.delta_angle, 9);
		_os.write(this.delta_speed, 10);
		_os.write(this.main_confidence, 11);
		_os.write(this.src_type, 12);
		_os.write(this.indoor, 13);
	}

	public void readFrom(JceInputStream _is) {
		// Each read passes the field's current value with required set to false, so an absent tag
		// keeps that value instead of failing.
		this.lon = _is.read(this.lon, 0, false);
		this.lat = _is.read(this.lat, 1, false);
		this.phone_dir = _is.read(this.phone_dir, 2, false);
		this.gps_dir = _is.read(this.gps_dir, 3, false);
		this.gps_acc = _is.read(this.gps_acc, 4, false);
		this.gps_speed = _is.read(this.gps_speed, 5, false);
		this.gps_timestamp = _is.read(this.gps_timestamp, 6, false);
		this.motion = _is.read(this.motion, 7, false);
		this.gps_quality = _is.read(this.gps_quality, 8, false);
		this.delta_angle = _is.read(this.delta_angle, 9, false);
		this.delta_speed = _is.read(this.delta_speed, 10, false);
		this.main_confidence = _is.read(this.main_confidence, 11, false);
		this.src_type = _is.read(this.src_type, 12, false);
		this.indoor = _is.read(this.indoor, 13, false);
	}

	/**
	 * Writes every field as a labelled entry at the given indent level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lon, "lon");
		_ds.display(this.lat, "lat");
		_ds.display(this.phone_dir, "phone_dir");
		_ds.display(this.gps_dir, "gps_dir");
		_ds.display(this.gps_acc, "gps_acc");
		_ds.display(this.gps_speed, "gps_speed");
		_ds.display(this.gps_timestamp, "gps_timestamp");
		_ds.display(this.motion, "motion");
		_ds.display(this.gps_quality, "gps_quality");
		_ds.display(this.delta_angle, "delta_angle");
		_ds.display(this.delta_speed, "delta_speed");
		_ds.display(this.main_confidence, "main_confidence");
		_ds.display(this.src_type, "src_type");
		_ds.display(this.indoor, "indoor");
	}

	/**
	 * Writes the values only; every entry but the last passes true to add a separator, and the
	 * last passes false so no separator trails.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.lon, true);
		_ds.displaySimple(this.lat, true);
		_ds.displaySimple(this.phone_dir, true);
		_ds.displaySimple(this.gps_dir, true);
		_ds.displaySimple(this.gps_acc, true);
		_ds.displaySimple(this.gps_speed, true);
		_ds.displaySimple(this.gps_timestamp, true);
		_ds.displaySimple(this.motion, true);
		_ds.displaySimple(this.gps_quality, true);
		_ds.displaySimple(this.delta_angle, true);
		_ds.displaySimple(this.delta_speed, true);
		_ds.displaySimple(this.main_confidence, true);
		_ds.displaySimple(this.src_type, true);
		_ds.displaySimple(this.indoor, false);
	}

	/**
	 * Both names are fixed strings that differ from this class's Java package, so moving or
	 * renaming the class leaves them unchanged.
	 */
	public String className() {
		return "AdsorbGps.Gps";
	}

	public String fullClassName() {
		return "com.tencent.fusiondemo.AdsorbGps.Gps";
	}

}
