/*
 * Carries twelve fields (numbers, two strings, and lists of Point, region_link and region_edge)
 * and serializes them under JCE tags 0 to 11. Tags 0 to 6 are read as required and tags 7 to 11 as
 * optional; of the optional ones, poi, multi_edge and doors are written only when non-null. Static
 * cache lists, each holding one default element, are handed to readFrom as templates for decoding
 * list elements. display, displaySimple and equals walk the same twelve fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegionInfoExt extends JceStruct implements Cloneable {

	public long order_id = 0L;

	public double region_area = 0.0D;

	public double len = 0.0D;

	public String suggestion = "";

	public String deadtime = "";

	/**
	 * Tag 5; written without a null check and read as required, unlike the later list fields.
	 */
	public ArrayList<Point> edge = null;

	public ArrayList<region_link> links = null;

	public double get_price = 0.0D;

	/**
	 * Tag 8; omitted from the stream while null, and read as optional.
	 */
	public ArrayList<Point> poi = null;

	/**
	 * Tag 9; always written but read as optional, with its current value passed as the read's
	 * default.
	 */
	public int poi_num = 0;

	public ArrayList<region_edge> multi_edge = null;

	public ArrayList<Point> doors = null;

	public RegionInfoExt() {
	}

	/**
	 * Stores each reference as passed; the lists are not copied, so later changes through the
	 * caller's lists are seen here.
	 */
	public RegionInfoExt(long order_id, double region_area, double len, String suggestion, String deadtime, ArrayList<Point> edge,
			ArrayList<region_link> links, double get_price, ArrayList<Point> poi, int poi_num, ArrayList<region_edge> multi_edge,
			ArrayList<Point> doors) {
		this.order_id = order_id;
		this.region_area = region_area;
		this.len = len;
		this.suggestion = suggestion;
		this.deadtime = deadtime;
		this.edge = edge;
		this.links = links;
		this.get_price = get_price;
		this.poi = poi;
		this.poi_num = poi_num;
		this.multi_edge = multi_edge;
		this.doors = doors;
	}

	public long getOrder_id() {
		return this.order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public double getRegion_area() {
		return this.region_area;
	}

	public void setRegion_area(double region_area) {
		this.region_area = region_area;
	}

	public double getLen() {
		return this.len;
	}

	public void setLen(double len) {
		this.len = len;
	}

	public String getSuggestion() {
		return this.suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getDeadtime() {
		return this.deadtime;
	}

	public void setDeadtime(String deadtime) {
		this.deadtime = deadtime;
	}

	public ArrayList<Point> getEdge() {
		return this.edge;
	}

	public void setEdge(ArrayList<Point> edge) {
		this.edge = edge;
	}

	public ArrayList<region_link> getLinks() {
		return this.links;
	}

	public void setLinks(ArrayList<region_link> links) {
		this.links = links;
	}

	public double getGet_price() {
		return this.get_price;
	}

	public void setGet_price(double get_price) {
		this.get_price = get_price;
	}

	public ArrayList<Point> getPoi() {
		return this.poi;
	}

	public void setPoi(ArrayList<Point> poi) {
		this.poi = poi;
	}

	public int getPoi_num() {
		return this.poi_num;
	}

	public void setPoi_num(int poi_num) {
		this.poi_num = poi_num;
	}

	public ArrayList<region_edge> getMulti_edge() {
		return this.multi_edge;
	}

	public void setMulti_edge(ArrayList<region_edge> multi_edge) {
		this.multi_edge = multi_edge;
	}

	public ArrayList<Point> getDoors() {
		return this.doors;
	}

	public void setDoors(ArrayList<Point> doors) {
		this.doors = doors;
	}

	/**
	 * Equal only when all twelve fields match under JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RegionInfoExt t = (RegionInfoExt) o;

		return (JceUtil.equals(this.order_id, t.order_id)) && (JceUtil.equals(this.region_area, t.region_area))
				&& (JceUtil.equals(this.len, t.len)) && (JceUtil.equals(this.suggestion, t.suggestion))
				&& (JceUtil.equals(this.deadtime, t.deadtime)) && (JceUtil.equals(this.edge, t.edge))
				&& (JceUtil.equals(this.links, t.links)) && (JceUtil.equals(this.get_price, t.get_price))
				&& (JceUtil.equals(this.poi, t.poi)) && (JceUtil.equals(this.poi_num, t.poi_num))
				&& (JceUtil.equals(this.multi_edge, t.multi_edge)) && (JceUtil.equals(this.doors, t.doors));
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

	/**
	 * Writes tags 0 to 11 in ascending order. The null checks on poi, multi_edge and doors leave
	 * those tags out entirely, which readFrom accepts because it reads tags 8, 10 and 11 as
	 * optional; edge and links get no such check.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.order_id, 0);
		_os.write(this.region_area, 1);
		_os.write(this.len, 2);
		_os.write(this.suggestion, 3);
		_os.write(this.deadtime, 4);
		_os.write(this.edge, 5);
		_os.write(this.links, 6);
		_os.write(this.get_price, 7);
		if (this.poi != null) {
			_os.write(this.poi, 8);
		}
		_os.write(this.poi_num, 9);
		if (this.multi_edge != null) {
			_os.write(this.multi_edge, 10);
		}
		if (this.doors != null) {
			_os.write(this.doors, 11);
		}
	}

	/**
	 * For list tags the static cache list is passed instead of the field, so decoding does not
	 * depend on what the field held before, and the result is cast to ArrayList.
	 */
	public void readFrom(JceInputStream _is) {
		this.order_id = _is.read(this.order_id, 0, true);
		this.region_area = _is.read(this.region_area, 1, true);
		this.len = _is.read(this.len, 2, true);
		this.suggestion = _is.readString(3, true);
		this.deadtime = _is.readString(4, true);
		this.edge = ((ArrayList) _is.read(cache_edge, 5, true));
		this.links = ((ArrayList) _is.read(cache_links, 6, true));
		// From here on every tag is optional; the primitive fields pass their current value as the
		// read's default.
		this.get_price = _is.read(this.get_price, 7, false);
		this.poi = ((ArrayList) _is.read(cache_poi, 8, false));
		this.poi_num = _is.read(this.poi_num, 9, false);
		this.multi_edge = ((ArrayList) _is.read(cache_multi_edge, 10, false));
		this.doors = ((ArrayList) _is.read(cache_doors, 11, false));
	}

	/**
	 * Labelled dump of all twelve fields at the given indent level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.order_id, "order_id");
		_ds.display(this.region_area, "region_area");
		_ds.display(this.len, "len");
		_ds.display(this.suggestion, "suggestion");
		_ds.display(this.deadtime, "deadtime");
		_ds.display(this.edge, "edge");
		_ds.display(this.links, "links");
		_ds.display(this.get_price, "get_price");
		_ds.display(this.poi, "poi");
		_ds.display(this.poi_num, "poi_num");
		_ds.display(this.multi_edge, "multi_edge");
		_ds.display(this.doors, "doors");
	}

	/**
	 * Unlabelled values in field order; only doors, the last field, passes false as the tail flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.region_area, true);
		_ds.displaySimple(this.len, true);
		_ds.displaySimple(this.suggestion, true);
		_ds.displaySimple(this.deadtime, true);
		_ds.displaySimple(this.edge, true);
		_ds.displaySimple(this.links, true);
		_ds.displaySimple(this.get_price, true);
		_ds.displaySimple(this.poi, true);
		_ds.displaySimple(this.poi_num, true);
		_ds.displaySimple(this.multi_edge, true);
		_ds.displaySimple(this.doors, false);
	}

	public String className() {
		return "iShare.RegionInfoExt";
	}

	public String fullClassName() {
		return "iShare.RegionInfoExt";
	}

	/**
	 * Template for edge. It is created at its declaration, and static initializers run in textual
	 * order, so it exists before the static block below adds its element.
	 */
	static ArrayList<Point> cache_edge = new ArrayList();

	/**
	 * Unlike cache_edge, this and the next three templates stay null until the static block
	 * creates them.
	 */
	static ArrayList<region_link> cache_links;

	static ArrayList<Point> cache_poi;

	static ArrayList<region_edge> cache_multi_edge;

	static ArrayList<Point> cache_doors;

	static {
		// Each template gets exactly one default element, which gives read the element type to
		// decode.
		Point edgePoint = new Point();
		cache_edge.add(edgePoint);

		cache_links = new ArrayList();

		region_link link = new region_link();
		cache_links.add(link);

		cache_poi = new ArrayList();

		Point poiPoint = new Point();
		cache_poi.add(poiPoint);

		cache_multi_edge = new ArrayList();

		// This local named edge is a region_edge for cache_multi_edge and has no link to the edge
		// field or cache_edge.
		region_edge edge = new region_edge();
		cache_multi_edge.add(edge);

		cache_doors = new ArrayList();

		Point doorPoint = new Point();
		cache_doors.add(doorPoint);
	}
}
