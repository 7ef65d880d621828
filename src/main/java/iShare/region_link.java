/*
 * Describes a road link as a string id (tag 0) with its ordered Point list (tag 1), as a JCE
 * struct. Both tags are required on read, and the static cache_points list with one sample Point
 * gives the reader the element type for tag 1. writeTo, readFrom and display all follow tag order.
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
public final class region_link extends JceStruct implements Cloneable {

	/**
	 * 链路号
	 */
	public String link_id = "";
	/**
	 * 轨迹点
	 */
	public ArrayList<Point> points = null;

	public region_link() {
	}

	/**
	 * Stores both references as given; points is shared with the caller, not copied.
	 */
	public region_link(String link_id, ArrayList<Point> points) {
		this.link_id = link_id;
		this.points = points;
	}

	public String getLink_id() {
		return link_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public ArrayList<Point> getPoints() {
		return points;
	}

	public void setPoints(ArrayList<Point> points) {
		this.points = points;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		region_link t = (region_link) o;
		// Equal when the link ids and point lists both match. The lists are compared through
		// JceUtil.equals, not by identity.
		return (JceUtil.equals(this.link_id, t.link_id) && JceUtil.equals(
				this.points, t.points));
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
		_os.write(this.link_id, 0);
		_os.write(this.points, 1);
	}

	static ArrayList<Point> cache_points;

	static {
		// Built once at class load. Its single default Point only names the element type, so
		// streams with any number of points decode through it.
		cache_points = new ArrayList<Point>();
		Point _tmp0 = new Point();
		cache_points.add(_tmp0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream lacking tag 0 fails here before points is read, which leaves points unchanged.
		this.link_id = _is.readString(0, true);
		this.points = (ArrayList<Point>) _is.read(cache_points, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.link_id, "link_id");
		_ds.display(this.points, "points");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true after link_id and false after points, so one separator sits between the two values.
		_ds.displaySimple(this.link_id, true);
		_ds.displaySimple(this.points, false);
	}

	public String className() {
		return "iShare.region_link";
	}

	public String fullClassName() {
		return "iShare.region_link";
	}
}
