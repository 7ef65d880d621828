/*
 * Holds the response to a region-list query in the MapRegionInfoNew form, with the region list
 * under tag 0 and the rspInfo message under tag 1. Both tags are required when read. The tag
 * layout matches getRegionList_rsp; only the element type of region_list differs. readFrom builds
 * the list elements and the message from the static prototypes, so those prototypes must stay of
 * the same types as the fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getRegionList_rsp_new extends JceStruct implements Cloneable {
	public ArrayList<MapRegionInfoNew> region_list = null; //所包含的商圈等类型的列表
	public rspInfo rspMsg = null; //返回信息
	public getRegionList_rsp_new() {
	}
	public getRegionList_rsp_new(ArrayList<MapRegionInfoNew> region_list, rspInfo rspMsg) {
		this.region_list = region_list;
		this.rspMsg = rspMsg;
	}
	public ArrayList<MapRegionInfoNew> getRegion_list() {
		return region_list;
	}
	public void setRegion_list(ArrayList<MapRegionInfoNew> region_list) {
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
		iShare.getRegionList_rsp_new other = (iShare.getRegionList_rsp_new) o;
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
	static ArrayList<MapRegionInfoNew> cache_region_list = null;
	static rspInfo cache_rspMsg = null;

	static {
		// One MapRegionInfoNew in the prototype list tells the reader which element type to build
		// for tag 0.
		cache_region_list = new ArrayList<MapRegionInfoNew>();
		MapRegionInfoNew _e0 = new MapRegionInfoNew();
		cache_region_list.add(_e0);
	}
	
	static {
		cache_rspMsg = new rspInfo();
	}
	
	public void readFrom(JceInputStream _is) {
		this.region_list = (ArrayList<MapRegionInfoNew>) _is.read(cache_region_list, 0, true);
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
		return "iShare.getRegionList_rsp_new";
	}
	public String fullClassName() {
		return "iShare.getRegionList_rsp_new";
	}
}
