/*
 * Groups a list of Gps samples and a list of MatchLocation entries into one Jce struct, under tags
 * 0 and 1. Both lists start null, and writeTo skips a null list, so an empty struct encodes with
 * neither tag. To decode, readFrom gives the stream a static one-element prototype list for each
 * field, from which it learns what element type to build. The constructor and setters store the
 * caller's lists by reference.
 */
package com.tencent.map.fusionlocation.model.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LocationInfo extends JceStruct implements Cloneable {

	public LocationInfo() {
		gps = null;
		matchLocation = null;
	}

	public LocationInfo(ArrayList<Gps> gps, ArrayList<MatchLocation> matchLocation) {
		super();
		this.gps = gps;
		this.matchLocation = matchLocation;
	}

	public ArrayList<Gps> getGps() {
		return gps;
	}

	public void setGps(ArrayList<Gps> gps) {
		this.gps = gps;
	}

	public ArrayList<MatchLocation> getMatchLocation() {
		return matchLocation;
	}

	public void setMatchLocation(ArrayList<MatchLocation> matchLocation) {
		this.matchLocation = matchLocation;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// Compares the two lists through JceUtil.equals; two null lists count as equal only if
		// that utility treats them so.
		LocationInfo tmp = (LocationInfo) o;
		return (JceUtil.equals(this.gps, tmp.gps)) && (JceUtil.equals(this.matchLocation, tmp.matchLocation));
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
	 * Shallow copy: the clone shares the same two list objects with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != gps) {
			_os.write(gps, 0);
		}
		if (null != matchLocation) {
			_os.write(matchLocation, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Both tags are read as optional, and each result is cast back to its typed list.
		gps = (ArrayList<Gps>) _is.read(cache_gps, 0, false);
		matchLocation = (ArrayList<MatchLocation>) _is.read(cache_matchLocation, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.gps, "gps");
		_ds.display(this.matchLocation, "matchLocation");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.gps, true);
		_ds.displaySimple(this.matchLocation, false);
	}

	public ArrayList<Gps> gps;

	public ArrayList<MatchLocation> matchLocation;

	/**
	 * One-element prototype list, filled in the static block below, used only as the element-type
	 * template when reading tag 0.
	 */
	static ArrayList<Gps> cache_gps;

	/**
	 * Same role as cache_gps, for the MatchLocation list under tag 1.
	 */
	static ArrayList<MatchLocation> cache_matchLocation;

	static {
		cache_gps = new ArrayList<Gps>();
		{
			Gps tmp_tmp = new Gps();
			cache_gps.add(tmp_tmp);
		}
	}

	public String className() {
		return "AdsorbGps.LocationInfo";
	}

	public String fullClassName() {
		return "com.tencent.fusiondemo.AdsorbGps.LocationInfo";
	}

	static {
		cache_matchLocation = new ArrayList<MatchLocation>();
		{
			MatchLocation tmp_tmp = new MatchLocation();
			cache_matchLocation.add(tmp_tmp);
		}
	}
}
