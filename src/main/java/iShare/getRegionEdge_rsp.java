/*
 * Carries a list of Point values, an rspInfo, an optional list of region_edge records, and the
 * lock, accept, len and poi_num values. It converts them to and from JCE tags 0 to 6. The static
 * caches hold template instances, including one-element lists, which readFrom hands to the decoder
 * so it knows what type to build. Tag numbers in writeTo and readFrom must stay identical.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getRegionEdge_rsp extends JceStruct implements Cloneable {

	/**
	 * Each list template holds exactly one element, because the JCE decoder takes the list's
	 * element type from that sample entry.
	 */
	static ArrayList<Point> cache_edge;
	static rspInfo cache_rspMsg;
	static ArrayList<region_edge> cache_multi_edge;
	public ArrayList<Point> edge = null;
	public rspInfo rspMsg = null;
	public ArrayList<region_edge> multi_edge = null;
	/**
	 * These scalars start at zero. readFrom passes the current value as the default for their
	 * optional tags, so a fresh object keeps zero when a tag is missing.
	 */
	public int lock = 0;
	public int accept = 0;
	public double len = 0.0;
	public int poi_num = 0;

	public getRegionEdge_rsp() {

	}

	/**
	 * Stores every argument by reference; the lists are not copied, so later changes by the caller
	 * show through.
	 */
	public getRegionEdge_rsp(ArrayList<Point> edge, rspInfo rspMsg,
			ArrayList<region_edge> multi_edge, int lock, int accept,
			double len, int poi_num) {
		this.edge = edge;
		this.rspMsg = rspMsg;
		this.multi_edge = multi_edge;
		this.lock = lock;
		this.accept = accept;
		this.len = len;
		this.poi_num = poi_num;
	}

	public ArrayList<Point> getEdge() {
		return edge;
	}

	public void setEdge(ArrayList<Point> edge) {
		this.edge = edge;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public ArrayList<region_edge> getMulti_edge() {
		return multi_edge;
	}

	public void setMulti_edge(ArrayList<region_edge> multi_edge) {
		this.multi_edge = multi_edge;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

	public double getLen() {
		return len;
	}

	public void setLen(double len) {
		this.len = len;
	}

	public int getPoi_num() {
		return poi_num;
	}

	public void setPoi_num(int poi_num) {
		this.poi_num = poi_num;
	}

	/**
	 * Compares all seven fields with JceUtil.equals, including the double len, and stops at the
	 * first mismatch.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		iShare.getRegionEdge_rsp t = (iShare.getRegionEdge_rsp) o;
		return (JceUtil.equals(this.edge, t.edge)
				&& JceUtil.equals(this.rspMsg, t.rspMsg)
				&& JceUtil.equals(this.multi_edge, t.multi_edge)
				&& JceUtil.equals(this.lock, t.lock)
				&& JceUtil.equals(this.accept, t.accept)
				&& JceUtil.equals(this.len, t.len) && JceUtil.equals(
					this.poi_num, t.poi_num));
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
	 * Object.clone is shallow, so the clone shares the edge and multi_edge lists; adding a Point
	 * through one object changes the other.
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
	 * multi_edge is written only when non-null, which matches readFrom's optional read of tag 2.
	 * edge and rspMsg are written unconditionally, and readFrom reads them as required.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(edge, 0);
		_os.write(rspMsg, 1);
		if (null != multi_edge) {
			_os.write(multi_edge, 2);
		}
		_os.write(lock, 3);
		_os.write(accept, 4);
		_os.write(len, 5);
		_os.write(poi_num, 6);
	}

	static {
		// A single blank Point is added so the decoder has an element template. The list is shared
		// by all instances, so adding to or clearing it would change how every readFrom decodes
		// tag 0.
		cache_edge = new ArrayList<Point>();
		Point point = new Point();
		cache_edge.add(point);
	}

	static {
		cache_rspMsg = new iShare.rspInfo();
	}

	static {
		// Same one-element pattern as cache_edge, giving the decoder a region_edge sample for tag
		// 2.
		cache_multi_edge = new ArrayList<region_edge>();
		region_edge edgeItem = new region_edge();
		cache_multi_edge.add(edgeItem);
	}

	/**
	 * The casts are unchecked; the list the decoder returns gets its element type from the single
	 * template entry. Tags 3 to 6 pass their current values as defaults, so an absent tag leaves
	 * that field unchanged.
	 */
	public void readFrom(JceInputStream _is) {
		this.edge = (ArrayList<Point>) _is.read(cache_edge, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
		this.multi_edge = (ArrayList<region_edge>) _is.read(cache_multi_edge,
				2, false);
		this.lock = _is.read(this.lock, 3, false);
		this.accept = _is.read(this.accept, 4, false);
		this.len = _is.read(this.len, 5, false);
		this.poi_num = _is.read(this.poi_num, 6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(edge, "edge");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(multi_edge, "multi_edge");
		_ds.display(lock, "lock");
		_ds.display(accept, "accept");
		_ds.display(len, "len");
		_ds.display(poi_num, "poi_num");
	}

	/**
	 * Lists the values in field order without names. The flag is false only for poi_num, the last
	 * field, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(edge, true);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(multi_edge, true);
		_ds.displaySimple(lock, true);
		_ds.displaySimple(accept, true);
		_ds.displaySimple(len, true);
		_ds.displaySimple(poi_num, false);
	}

	/**
	 * The literal must be edited by hand if the class or package is renamed.
	 */
	public String className() {
		return "iShare.getRegionEdge_rsp";
	}

	public String fullClassName() {
		return "iShare.getRegionEdge_rsp";
	}
}
