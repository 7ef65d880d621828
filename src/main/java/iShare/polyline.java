/*
 * Carries a road's track points, an image URL prefix and a list of reported corrections as a JCE
 * struct under tags 0, 1 and 2. writeTo and readFrom must give each field the same tag, and
 * readFrom treats all three as required. The two static single-element lists serve as type
 * templates for the reader. display and displaySimple render the same three fields as text, in tag
 * order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 道路信息
 */
public final class polyline extends JceStruct implements Cloneable {

	/**
	 * 轨迹
	 */
	public ArrayList<track_point_info> track = null;
	/**
	 * images file url prefix
	 */
	public String image_url_prefix = "";
	/**
	 * 上报的纠错
	 */
	public ArrayList<report_error> report_errors = null;

	public polyline() {
	}

	/**
	 * Stores the given references as they are; the lists are not copied, so later edits by the
	 * caller show up in this struct.
	 */
	public polyline(ArrayList<track_point_info> track,
			String image_url_prefix, ArrayList<report_error> report_errors) {
		this.track = track;
		this.image_url_prefix = image_url_prefix;
		this.report_errors = report_errors;
	}

	public ArrayList<track_point_info> getTrack() {
		return track;
	}

	public void setTrack(ArrayList<track_point_info> track) {
		this.track = track;
	}

	public String getImage_url_prefix() {
		return image_url_prefix;
	}

	public void setImage_url_prefix(String image_url_prefix) {
		this.image_url_prefix = image_url_prefix;
	}

	public ArrayList<report_error> getReport_errors() {
		return report_errors;
	}

	public void setReport_errors(ArrayList<report_error> report_errors) {
		this.report_errors = report_errors;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		polyline t = (polyline) o;
		// All three fields are compared with JceUtil.equals, checked in tag order. The first
		// mismatch ends the comparison.
		return (JceUtil.equals(this.track, t.track)
				&& JceUtil.equals(this.image_url_prefix, t.image_url_prefix) && JceUtil
				.equals(this.report_errors, t.report_errors));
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
		// The tag number is what readFrom matches on, so changing a tag here without changing it
		// in readFrom, and on the peer, breaks decoding.
		_os.write(this.track, 0);
		_os.write(this.image_url_prefix, 1);
		_os.write(this.report_errors, 2);
	}

	static ArrayList<track_point_info> cache_track;

	static {
		// Built once at class load and shared by every readFrom call. Its one default
		// track_point_info tells the reader which struct type to decode each list entry as,
		// whatever the entry count in the stream.
		cache_track = new ArrayList<track_point_info>();
		track_point_info _tmp0 = new track_point_info();
		cache_track.add(_tmp0);
	}
	static ArrayList<report_error> cache_report_errors;

	static {
		cache_report_errors = new ArrayList<report_error>();
		report_error _tmp0 = new report_error();
		cache_report_errors.add(_tmp0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each field is read as required, so a stream lacking tag 0, 1 or 2 is an error rather
		// than a fallback to defaults. The casts hold because the template lists' entries have
		// these element types.
		this.track = (ArrayList<track_point_info>) _is.read(cache_track, 0,
				true);
		this.image_url_prefix = _is.readString(1, true);
		this.report_errors = (ArrayList<report_error>) _is.read(
				cache_report_errors, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.track, "track");
		_ds.display(this.image_url_prefix, "image_url_prefix");
		_ds.display(this.report_errors, "report_errors");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true after each field except the last, so separators go only between values.
		_ds.displaySimple(this.track, true);
		_ds.displaySimple(this.image_url_prefix, true);
		_ds.displaySimple(this.report_errors, false);
	}

	/**
	 * className and fullClassName both return the same package-qualified name.
	 */
	public String className() {
		return "iShare.polyline";
	}

	public String fullClassName() {
		return "iShare.polyline";
	}
}
