/*
 * Holds two Integer lists, attr_list and size_list, serialized as required tags 0 and 1. Static
 * cache lists, each seeded with one Integer, act as element templates in readFrom, so decoding
 * does not rely on the fields being non-null. equals and both display methods cover the two lists
 * in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegionTypeParam extends JceStruct implements Cloneable {

	public ArrayList<Integer> attr_list = null;

	public ArrayList<Integer> size_list = null;

	public RegionTypeParam() {
	}

	/**
	 * Keeps the caller's list references; no copy is made.
	 */
	public RegionTypeParam(ArrayList<Integer> attr_list, ArrayList<Integer> size_list) {
		this.attr_list = attr_list;
		this.size_list = size_list;
	}

	public ArrayList<Integer> getAttr_list() {
		return this.attr_list;
	}

	public void setAttr_list(ArrayList<Integer> attr_list) {
		this.attr_list = attr_list;
	}

	public ArrayList<Integer> getSize_list() {
		return this.size_list;
	}

	public void setSize_list(ArrayList<Integer> size_list) {
		this.size_list = size_list;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RegionTypeParam t = (RegionTypeParam) o;

		// Equal only when both lists match under JceUtil.equals; a null argument gives false.
		return (JceUtil.equals(this.attr_list, t.attr_list)) && (JceUtil.equals(this.size_list, t.size_list));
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
	 * attr_list is tag 0 and size_list tag 1; readFrom must read them under the same numbers.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.attr_list, 0);
		_os.write(this.size_list, 1);
	}

	/**
	 * Both tags are required; each decoded list is cast to ArrayList and replaces the field.
	 */
	public void readFrom(JceInputStream _is) {
		this.attr_list = ((ArrayList) _is.read(cache_attr_list, 0, true));
		this.size_list = ((ArrayList) _is.read(cache_size_list, 1, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.attr_list, "attr_list");
		_ds.display(this.size_list, "size_list");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// attr_list passes true and size_list, the last field, passes false as the tail flag.
		_ds.displaySimple(this.attr_list, true);
		_ds.displaySimple(this.size_list, false);
	}

	public String className() {
		return "iShare.RegionTypeParam";
	}

	public String fullClassName() {
		return "iShare.RegionTypeParam";
	}

	/**
	 * Both templates are created at declaration, before the static block below adds the Integer 0
	 * to each.
	 */
	static ArrayList<Integer> cache_attr_list = new ArrayList();

	static ArrayList<Integer> cache_size_list = new ArrayList();

	static {
		int attr = 0;
		cache_attr_list.add(Integer.valueOf(attr));

		int size = 0;
		cache_size_list.add(Integer.valueOf(size));
	}
}
