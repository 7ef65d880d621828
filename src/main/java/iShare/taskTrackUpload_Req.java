/*
 * Holds a request that pairs a reqTaskandOrder with a track, converted as JCE tags 0 and 1. Both
 * tags are required when reading. readFrom builds the two nested structs using the static
 * prototypes cache_info and cache_track. equals and the display methods handle the same two
 * fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskTrackUpload_Req extends JceStruct implements Cloneable {

	public reqTaskandOrder info = null;
	public track track = null;

	public taskTrackUpload_Req() {

	}

	public taskTrackUpload_Req(reqTaskandOrder info, track track) {
		this.info = info;
		this.track = track;
	}

	public reqTaskandOrder getInfo() {
		return info;
	}

	public void setInfo(reqTaskandOrder info) {
		this.info = info;
	}

	public track getTrack() {
		return track;
	}

	public void setTrack(track track) {
		this.track = track;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskTrackUpload_Req t = (taskTrackUpload_Req) o;
		return (JceUtil.equals(this.info, t.info) && JceUtil.equals(
				this.track, t.track));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The clone is shallow, so it shares the same info and track objects with the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// info goes under tag 0 and track under tag 1; readFrom expects the same numbering.
		_os.write(info, 0);
		_os.write(track, 1);
	}

	/**
	 * These prototypes are created once per class and passed to every readFrom call to name the
	 * struct types to decode.
	 */
	static reqTaskandOrder cache_info = new reqTaskandOrder();
	static track cache_track = new track();

	@Override
	public void readFrom(JceInputStream _is) {
		info = (reqTaskandOrder) _is.read(cache_info, 0, true);
		track = (track) _is.read(cache_track, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(info, "info");
		_ds.display(track, "track");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// A separator follows info; track is last and passes false.
		_ds.displaySimple(info, true);
		_ds.displaySimple(track, false);
	}

	public String className() {
		return "iShare.taskTrackUpload_Req";
	}

	public String fullClassName() {
		return "iShare.taskTrackUpload_Req";
	}

}
