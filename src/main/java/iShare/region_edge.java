/*
 * Describes a region's boundary as a list of Point values under JCE tag 0. readFrom requires the
 * tag and decodes it through the static single-element cache_edge list, whose sample Point gives
 * each entry's type. writeTo and display handle the same single field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 区域边界
 */
public final class region_edge extends JceStruct implements Cloneable {

	/**
	 * 边界点
	 */
	public ArrayList<Point> edge = null;

	public region_edge() {
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list also change this struct's
	 * boundary.
	 */
	public region_edge(ArrayList<Point> edge) {
		this.edge = edge;
	}

	public ArrayList<Point> getEdge() {
		return edge;
	}

	public void setEdge(ArrayList<Point> edge) {
		this.edge = edge;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		region_edge t = (region_edge) o;
		return (JceUtil.equals(this.edge, t.edge));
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
		_os.write(this.edge, 0);
	}

	static ArrayList<Point> cache_edge;

	static {
		// One default Point is enough, because the reader uses it only for the element type,
		// whatever the number of points in the stream.
		cache_edge = new ArrayList<Point>();
		Point _tmp0 = new Point();
		cache_edge.add(_tmp0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream without tag 0 is an error because the field is required. The unchecked cast
		// holds because the template's entries are Point.
		this.edge = (ArrayList<Point>) _is.read(cache_edge, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.edge, "edge");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.edge, false);
	}

	public String className() {
		return "iShare.region_edge";
	}

	public String fullClassName() {
		return "iShare.region_edge";
	}
}
