/*
 * Wraps the list of track_point entries that make up one track, and encodes the list as a single
 * JCE value at tag 0. readFrom relies on a static sample list with one element to learn the
 * element type. The accessors hand out and store the list reference itself.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 轨迹
 */
public final class track extends JceStruct implements Cloneable {
	/**
	 * 轨迹点
	 */
	public ArrayList<ralsaRix.track_point> points = null;

	public track() {
	}

	public track(ArrayList<ralsaRix.track_point> points) {
		this.points = points;
	}

	public ArrayList<ralsaRix.track_point> getPoints() {
		return points;
	}

	public void setPoints(ArrayList<ralsaRix.track_point> points) {
		this.points = points;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		track t = (track) o;
		// Equality rests only on the point lists, which are compared through JceUtil.
		return (JceUtil.equals(this.points, t.points));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The whole list is written as one value at tag 0, the same tag that readFrom expects.
		_os.write(points, 0);
	}

	static ArrayList<ralsaRix.track_point> cache_points;

	static {
		// The sample list holds exactly one default track_point. Generic types are erased at
		// runtime, so the stream needs this entry to know what to build for each list element.
		cache_points = new ArrayList<ralsaRix.track_point>();
		ralsaRix.track_point samplePoint = new ralsaRix.track_point();
		cache_points.add(samplePoint);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream _is) {
		// Tag 0 is required. The unchecked cast is needed because the stream returns the decoded
		// list as a plain Object.
		this.points = (ArrayList<ralsaRix.track_point>) _is.read(
				cache_points, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(points, "points");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false because points is the only field, and so the last one.
		_ds.displaySimple(points, false);
	}

	public String className() {
		return "ralsaRix.track";
	}

	public String fullClassName() {
		return "ralsaRix.track";
	}
}
