/*
 * Carries a link record of twenty-one public fields and serialises it in the JCE format. The
 * fields include a list of Point values and two parallel groups of id, latitude, longitude and
 * id-list fields, prefixed innode and outnode. writeTo emits tags 0 to 20 in ascending order, and
 * readFrom reads them back in that order, treating tags 0 to 5 as required and 6 to 20 as
 * optional. Decoding the Point list relies on the static cache_link_track template, which is built
 * once when the class loads. display and displaySimple turn the same fields into text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LinkInfo extends JceStruct implements Cloneable {
	public String link_id = "";
	public int link_state = 0;
	public int link_type = 0;
	public String link_level = "";
	public String link_attributes = "";
	/**
	 * Starts null, unlike the other fields, and the no-argument constructor leaves it so; readFrom
	 * always replaces it, since tag 5 is required.
	 */
	public ArrayList<Point> link_track = null;
	public String ext_id = "";
	public int link_work = 0;
	public String road_id = "";
	public String road_name = "";
	public double link_len = 0.0D;
	public String innode_id = "";
	public double innode_lat = 0.0D;
	public double innode_lng = 0.0D;
	public String innode_lids = "";
	public String outnode_id = "";
	public double outnode_lat = 0.0D;
	public double outnode_lng = 0.0D;
	public String outnode_lids = "";
	public int lane_num = 0;
	public int uflag = 0;

	public LinkInfo() {
	}

	/**
	 * Stores each argument as given, including the link_track list reference, so later changes the
	 * caller makes to that list show through this object.
	 */
	public LinkInfo(String link_id, int link_state, int link_type,
			String link_level, String link_attributes,
			ArrayList<Point> link_track, String ext_id, int link_work,
			String road_id, String road_name, double link_len,
			String innode_id, double innode_lat, double innode_lng,
			String innode_lids, String outnode_id, double outnode_lat,
			double outnode_lng, String outnode_lids, int lane_num, int uflag) {
		this.link_id = link_id;
		this.link_state = link_state;
		this.link_type = link_type;
		this.link_level = link_level;
		this.link_attributes = link_attributes;
		this.link_track = link_track;
		this.ext_id = ext_id;
		this.link_work = link_work;
		this.road_id = road_id;
		this.road_name = road_name;
		this.link_len = link_len;
		this.innode_id = innode_id;
		this.innode_lat = innode_lat;
		this.innode_lng = innode_lng;
		this.innode_lids = innode_lids;
		this.outnode_id = outnode_id;
		this.outnode_lat = outnode_lat;
		this.outnode_lng = outnode_lng;
		this.outnode_lids = outnode_lids;
		this.lane_num = lane_num;
		this.uflag = uflag;
	}

	public String getLink_id() {
		return this.link_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public int getLink_state() {
		return this.link_state;
	}

	public void setLink_state(int link_state) {
		this.link_state = link_state;
	}

	public int getLink_type() {
		return this.link_type;
	}

	public void setLink_type(int link_type) {
		this.link_type = link_type;
	}

	public String getLink_level() {
		return this.link_level;
	}

	public void setLink_level(String link_level) {
		this.link_level = link_level;
	}

	public String getLink_attributes() {
		return this.link_attributes;
	}

	public void setLink_attributes(String link_attributes) {
		this.link_attributes = link_attributes;
	}

	public ArrayList<Point> getLink_track() {
		return this.link_track;
	}

	public void setLink_track(ArrayList<Point> link_track) {
		this.link_track = link_track;
	}

	public String getExt_id() {
		return this.ext_id;
	}

	public void setExt_id(String ext_id) {
		this.ext_id = ext_id;
	}

	public int getLink_work() {
		return this.link_work;
	}

	public void setLink_work(int link_work) {
		this.link_work = link_work;
	}

	public String getRoad_id() {
		return this.road_id;
	}

	public void setRoad_id(String road_id) {
		this.road_id = road_id;
	}

	public String getRoad_name() {
		return this.road_name;
	}

	public void setRoad_name(String road_name) {
		this.road_name = road_name;
	}

	public double getLink_len() {
		return this.link_len;
	}

	public void setLink_len(double link_len) {
		this.link_len = link_len;
	}

	public String getInnode_id() {
		return this.innode_id;
	}

	public void setInnode_id(String innode_id) {
		this.innode_id = innode_id;
	}

	public double getInnode_lat() {
		return this.innode_lat;
	}

	public void setInnode_lat(double innode_lat) {
		this.innode_lat = innode_lat;
	}

	public double getInnode_lng() {
		return this.innode_lng;
	}

	public void setInnode_lng(double innode_lng) {
		this.innode_lng = innode_lng;
	}

	public String getInnode_lids() {
		return this.innode_lids;
	}

	public void setInnode_lids(String innode_lids) {
		this.innode_lids = innode_lids;
	}

	public String getOutnode_id() {
		return this.outnode_id;
	}

	public void setOutnode_id(String outnode_id) {
		this.outnode_id = outnode_id;
	}

	public double getOutnode_lat() {
		return this.outnode_lat;
	}

	public void setOutnode_lat(double outnode_lat) {
		this.outnode_lat = outnode_lat;
	}

	public double getOutnode_lng() {
		return this.outnode_lng;
	}

	public void setOutnode_lng(double outnode_lng) {
		this.outnode_lng = outnode_lng;
	}

	public String getOutnode_lids() {
		return this.outnode_lids;
	}

	public void setOutnode_lids(String outnode_lids) {
		this.outnode_lids = outnode_lids;
	}

	public int getLane_num() {
		return this.lane_num;
	}

	public void setLane_num(int lane_num) {
		this.lane_num = lane_num;
	}

	public int getUflag() {
		return this.uflag;
	}

	public void setUflag(int uflag) {
		this.uflag = uflag;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		boolean ret = false;
		LinkInfo t = (LinkInfo) o;
		// Compares all twenty-one fields through JceUtil and stops at the first difference;
		// link_track is compared with the list's own equality, so its Point elements must match in
		// count and order.
		ret = (JceUtil.equals(this.link_id, t.link_id))
				&& (JceUtil.equals(this.link_state, t.link_state))
				&& (JceUtil.equals(this.link_type, t.link_type))
				&& (JceUtil.equals(this.link_level, t.link_level))
				&& (JceUtil.equals(this.link_attributes,
						t.link_attributes))
				&& (JceUtil.equals(this.link_track, t.link_track))
				&& (JceUtil.equals(this.ext_id, t.ext_id))
				&& (JceUtil.equals(this.link_work, t.link_work))
				&& (JceUtil.equals(this.road_id, t.road_id))
				&& (JceUtil.equals(this.road_name, t.road_name))
				&& (JceUtil.equals(this.link_len, t.link_len))
				&& (JceUtil.equals(this.innode_id, t.innode_id))
				&& (JceUtil.equals(this.innode_lat, t.innode_lat))
				&& (JceUtil.equals(this.innode_lng, t.innode_lng))
				&& (JceUtil.equals(this.innode_lids, t.innode_lids))
				&& (JceUtil.equals(this.outnode_id, t.outnode_id))
				&& (JceUtil.equals(this.outnode_lat, t.outnode_lat))
				&& (JceUtil.equals(this.outnode_lng, t.outnode_lng))
				&& (JceUtil.equals(this.outnode_lids,
						t.outnode_lids))
				&& (JceUtil.equals(this.lane_num, t.lane_num))
				&& (JceUtil.equals(this.uflag, t.uflag));
		return ret;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 5 and all numeric fields are written without null checks, so link_id,
		// link_level and link_attributes must be non-null; the remaining strings are omitted when
		// null and read back as absent.
		_os.write(this.link_id, 0);
		_os.write(this.link_state, 1);
		_os.write(this.link_type, 2);
		_os.write(this.link_level, 3);
		_os.write(this.link_attributes, 4);
		_os.write(this.link_track, 5);
		if (null != this.ext_id) {
			_os.write(this.ext_id, 6);
		}
		_os.write(this.link_work, 7);
		if (null != this.road_id) {
			_os.write(this.road_id, 8);
		}
		if (null != this.road_name) {
			_os.write(this.road_name, 9);
		}
		_os.write(this.link_len, 10);
		if (null != this.innode_id) {
			_os.write(this.innode_id, 11);
		}
		// Each node's coordinates sit in adjacent tags, latitude before longitude (12 and 13 for
		// innode, 16 and 17 for outnode), and readFrom expects the same pairing.
		_os.write(this.innode_lat, 12);
		_os.write(this.innode_lng, 13);
		if (null != this.innode_lids) {
			_os.write(this.innode_lids, 14);
		}
		if (null != this.outnode_id) {
			_os.write(this.outnode_id, 15);
		}
		_os.write(this.outnode_lat, 16);
		_os.write(this.outnode_lng, 17);
		if (null != this.outnode_lids) {
			_os.write(this.outnode_lids, 18);
		}
		_os.write(this.lane_num, 19);
		_os.write(this.uflag, 20);
	}

	/**
	 * Template list used only by readFrom; its single Point is the example the decoder uses to
	 * build each element found at tag 5.
	 */
	static ArrayList<Point> cache_link_track = new ArrayList();

	static {
		// Runs once at class load, so every LinkInfo shares this one-element template.
		Point point = new Point();
		cache_link_track.add(point);
	}

	/**
	 * Reads tags 0 to 20 in writeTo's order; tags 0 to 5 are required, so a stream without the
	 * Point list at tag 5 throws instead of decoding.
	 */
	public void readFrom(JceInputStream _is) {
		this.link_id = _is.readString(0, true);
		this.link_state = _is
				.read(this.link_state, 1, true);
		this.link_type = _is
				.read(this.link_type, 2, true);
		this.link_level = _is.readString(3, true);
		this.link_attributes = _is
				.readString(4, true);
		// Decodes a new list against the cache_link_track template, and the cast restores its
		// element type for the field.
		this.link_track = ((ArrayList<Point>) _is.read(
				cache_link_track, 5, true));
		// From tag 6 onward tags are optional: a missing string comes back null, and a missing
		// number keeps the value passed in, which is the field's current one, so a reused instance
		// whose link_work is 3 still holds 3 when tag 7 is absent.
		this.ext_id = _is.readString(6, false);
		this.link_work = _is
				.read(this.link_work, 7, false);
		this.road_id = _is.readString(8, false);
		this.road_name = _is.readString(9, false);
		this.link_len = _is
				.read(this.link_len, 10, false);
		this.innode_id = _is.readString(11, false);
		this.innode_lat = _is.read(this.innode_lat,
				12, false);
		this.innode_lng = _is.read(this.innode_lng,
				13, false);
		this.innode_lids = _is.readString(14, false);
		this.outnode_id = _is.readString(15, false);
		this.outnode_lat = _is.read(
				this.outnode_lat, 16, false);
		this.outnode_lng = _is.read(
				this.outnode_lng, 17, false);
		this.outnode_lids = _is.readString(18, false);
		this.lane_num = _is
				.read(this.lane_num, 19, false);
		this.uflag = _is.read(this.uflag, 20, false);
	}

	/**
	 * Writes each field with its name at the given level; link_track is passed as a whole list, so
	 * the displayer renders its Points.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(
				_os, _level);
		_ds.display(this.link_id, "link_id");
		_ds.display(this.link_state, "link_state");
		_ds.display(this.link_type, "link_type");
		_ds.display(this.link_level, "link_level");
		_ds.display(this.link_attributes,
				"link_attributes");
		_ds.display(this.link_track, "link_track");
		_ds.display(this.ext_id, "ext_id");
		_ds.display(this.link_work, "link_work");
		_ds.display(this.road_id, "road_id");
		_ds.display(this.road_name, "road_name");
		_ds.display(this.link_len, "link_len");
		_ds.display(this.innode_id, "innode_id");
		_ds.display(this.innode_lat, "innode_lat");
		_ds.display(this.innode_lng, "innode_lng");
		_ds.display(this.innode_lids, "innode_lids");
		_ds.display(this.outnode_id, "outnode_id");
		_ds.display(this.outnode_lat, "outnode_lat");
		_ds.display(this.outnode_lng, "outnode_lng");
		_ds.display(this.outnode_lids, "outnode_lids");
		_ds.display(this.lane_num, "lane_num");
		_ds.display(this.uflag, "uflag");
	}

	public void displaySimple(StringBuilder _os,
			int _level) {
		JceDisplayer _ds = new JceDisplayer(
				_os, _level);
		// Values only, each followed by a separator except uflag, the last, which passes false.
		_ds.displaySimple(this.link_id, true);
		_ds.displaySimple(this.link_state, true);
		_ds.displaySimple(this.link_type, true);
		_ds.displaySimple(this.link_level, true);
		_ds.displaySimple(this.link_attributes, true);
		_ds.displaySimple(this.link_track, true);
		_ds.displaySimple(this.ext_id, true);
		_ds.displaySimple(this.link_work, true);
		_ds.displaySimple(this.road_id, true);
		_ds.displaySimple(this.road_name, true);
		_ds.displaySimple(this.link_len, true);
		_ds.displaySimple(this.innode_id, true);
		_ds.displaySimple(this.innode_lat, true);
		_ds.displaySimple(this.innode_lng, true);
		_ds.displaySimple(this.innode_lids, true);
		_ds.displaySimple(this.outnode_id, true);
		_ds.displaySimple(this.outnode_lat, true);
		_ds.displaySimple(this.outnode_lng, true);
		_ds.displaySimple(this.outnode_lids, true);
		_ds.displaySimple(this.lane_num, true);
		_ds.displaySimple(this.uflag, false);
	}

	/**
	 * The literal names must be edited by hand if the class moves or is renamed.
	 */
	public String className() {
		return "iShare.LinkInfo";
	}

	public String fullClassName() {
		return "iShare.LinkInfo";
	}
}
