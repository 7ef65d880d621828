/*
 * Holds the response to a region-list query: a list of MapRegionInfo entries under tag 0 and a
 * rspInfo status message under tag 1, in Jce tagged binary form. writeTo and readFrom must use the
 * same tag for each field, and readFrom requires both tags. The static prototypes tell readFrom
 * which element and struct types to build.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getRegionList_rsp extends JceStruct implements Cloneable {
	public ArrayList<MapRegionInfo> region_list = null; //所包含的商圈等类型的列表
	public rspInfo rspMsg = null; //返回信息
	public getRegionList_rsp() {
	}
	public getRegionList_rsp(ArrayList<MapRegionInfo> region_list, rspInfo rspMsg) {
		this.region_list = region_list;
		this.rspMsg = rspMsg;
	}
	public ArrayList<MapRegionInfo> getRegion_list() {
		return region_list;
	}
	public void setRegion_list(ArrayList<MapRegionInfo> region_list) {
		this.region_list = region_list;
	}
	public rspInfo getRspMsg() {
		return rspMsg;
	}
	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		iShare.getRegionList_rsp other = (iShare.getRegionList_rsp) o;
		return (JceUtil.equals(this.region_list, other.region_list) 
			&& JceUtil.equals(this.rspMsg, other.rspMsg));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Shallow copy: the copy shares the same region_list and rspMsg objects with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {

		}
		return o;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.region_list, 0);
		_os.write(this.rspMsg, 1);
	}
	static ArrayList<MapRegionInfo> cache_region_list = null;
	static rspInfo cache_rspMsg = null;

	static {
		// The list prototype holds one MapRegionInfo because the reader takes the element type for
		// tag 0 from the prototype's first element.
		cache_region_list = new ArrayList<MapRegionInfo>();
		MapRegionInfo _e0 = new MapRegionInfo();
		cache_region_list.add(_e0);
	}
	
	static {
		cache_rspMsg = new rspInfo();
	}
	
	public void readFrom(JceInputStream _is) {
		this.region_list = (ArrayList<MapRegionInfo>) _is.read(cache_region_list, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.region_list, "region_list");
		_ds.display(this.rspMsg, "rspMsg");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.region_list, true);
		// The final false suppresses the separator after the last field.
		_ds.displaySimple(this.rspMsg, false);
	}
	public String className() {
		return "iShare.getRegionList_rsp";
	}
	public String fullClassName() {
		return "iShare.getRegionList_rsp";
	}
}
