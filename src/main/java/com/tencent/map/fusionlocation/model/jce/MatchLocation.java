/*
 * Holds one matched location record as five numeric fields and converts it to and from the Jce
 * binary format, where writeTo and readFrom pair each field with the same tag, 0 through 4. It
 * also renders the fields as labelled or compact text through JceDisplayer, and supports copying
 * through clone.
 */
package com.tencent.map.fusionlocation.model.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchLocation extends JceStruct implements Cloneable {

	public int match_lon = 0;
	public int match_lat = 0;
	public int match_dir = 0;
	public int match_conf = 0;
	public long match_timestamp = 0;

	public MatchLocation() {
	}

	public MatchLocation(int match_lon, int match_lat, int match_dir,
			int match_conf, long match_timestamp) {
		this.match_lon = match_lon;
		this.match_lat = match_lat;
		this.match_dir = match_dir;
		this.match_conf = match_conf;
		this.match_timestamp = match_timestamp;
	}

	public int getMatch_lon(){
		return this.match_lon;
	}
	public void setMatch_lon(int match_lon){
		this.match_lon = match_lon;
	}
	public int getMatch_lat(){
		return this.match_lat;
	}
	public void setMatch_lat(int match_lat){
		this.match_lat = match_lat;
	}
	public int getMatch_dir(){
		return this.match_dir;
	}
	public void setMatch_dir(int match_dir){
		this.match_dir = match_dir;
	}
	public int getMatch_conf(){
		return this.match_conf;
	}
	public void setMatch_conf(int match_conf){
		this.match_conf = match_conf;
	}
	public long getMatch_timestamp(){
		return this.match_timestamp;
	}
	public void setMatch_timestamp(long match_timestamp){
		this.match_timestamp = match_timestamp;
	}
	public boolean equals(Object o) {
		if (o == null)
			return false;

		MatchLocation t = (MatchLocation) o;
		return (JceUtil.equals(this.match_lon, t.match_lon)
				&& JceUtil.equals(this.match_lat, t.match_lat)
				&& JceUtil.equals(this.match_dir, t.match_dir)
				&& JceUtil.equals(this.match_conf, t.match_conf) && JceUtil
				.equals(this.match_timestamp, t.match_timestamp));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Makes a field-by-field copy via Object.clone; since every field is primitive, the copy
	 * shares no state with the original. Returns null if super.clone throws.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Tags follow declaration order (lon 0, lat 1, dir 2, conf 3, timestamp 4); readFrom must use
	 * the same tags, or values land in the wrong fields.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.match_lon, 0);
		_os.write(this.match_lat, 1);
		_os.write(this.match_dir, 2);
		_os.write(this.match_conf, 3);
		_os.write(this.match_timestamp, 4);
	}

	public void readFrom(JceInputStream _is) {
		// Each read passes the current value as default with required set to false, so an absent
		// tag leaves that field unchanged, which is zero on a new instance.
		this.match_lon = _is.read(this.match_lon, 0, false);
		this.match_lat = _is.read(this.match_lat, 1, false);
		this.match_dir = _is.read(this.match_dir, 2, false);
		this.match_conf = _is.read(this.match_conf, 3, false);
		this.match_timestamp = _is.read(this.match_timestamp, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.match_lon, "match_lon");
		_ds.display(this.match_lat, "match_lat");
		_ds.display(this.match_dir, "match_dir");
		_ds.display(this.match_conf, "match_conf");
		_ds.display(this.match_timestamp, "match_timestamp");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is true for every value but the timestamp, so no separator trails the
		// last value.
		_ds.displaySimple(this.match_lon, true);
		_ds.displaySimple(this.match_lat, true);
		_ds.displaySimple(this.match_dir, true);
		_ds.displaySimple(this.match_conf, true);
		_ds.displaySimple(this.match_timestamp, false);
	}

	/**
	 * Both names are fixed strings rather than derived from this class's own package.
	 */
	public String className() {
		return "AdsorbGps.MatchLocation";
	}

	public String fullClassName() {
		return "com.tencent.fusiondemo.AdsorbGps.MatchLocation";
	}

}
