/*
 * Holds a response made of a rspInfo and a list of regions_by_state_info entries, and moves it
 * through JCE encoding. writeTo puts the struct under tag 0 and the list under tag 1. readFrom
 * reads both back by those tags as required fields, handing the reader static template objects
 * that give the types to build. display and displaySimple print the two fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getIndoorByStateRsp extends JceStruct implements
		Cloneable {

	public rspInfo rspMsg = null;
	public ArrayList<regions_by_state_info> indoor_by_state_info = null;

	public getIndoorByStateRsp() {
	}

	public getIndoorByStateRsp(rspInfo rspMsg,
			ArrayList<regions_by_state_info> indoor_by_state_info) {
		this.rspMsg = rspMsg;
		this.indoor_by_state_info = indoor_by_state_info;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public ArrayList<regions_by_state_info> getIndoor_by_state_info() {
		return indoor_by_state_info;
	}

	public void setIndoor_by_state_info(
			ArrayList<regions_by_state_info> indoor_by_state_info) {
		this.indoor_by_state_info = indoor_by_state_info;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		getIndoorByStateRsp jce = (getIndoorByStateRsp)obj;
		return 
				JceUtil.equals(this.rspMsg, jce.rspMsg)
				&& JceUtil.equals(this.indoor_by_state_info, jce.indoor_by_state_info);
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
		_os.write((JceStruct)this.rspMsg, 0);
		// The whole list is written as one tagged field, which readFrom expects under the same tag
		// 1.
		_os.write(this.indoor_by_state_info, 1);
	}

	static rspInfo cache_rspMsg = new rspInfo();
	
	/**
	 * Template list for tag 1. The static block fills it with a single default element, because
	 * the list's generic element type is erased at run time and the reader needs an element
	 * instance to go by.
	 */
	static ArrayList<regions_by_state_info> cache_indoor_by_state_info = null;
	static {
		cache_indoor_by_state_info = new ArrayList<regions_by_state_info>();
		regions_by_state_info item = new regions_by_state_info();
		cache_indoor_by_state_info.add(item);
	}

	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
		// Both fields are read with the required flag set, unlike the optional trailing ints of
		// getIndoorBriefRsp.
		this.indoor_by_state_info = (ArrayList<regions_by_state_info>)_is.read(cache_indoor_by_state_info, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display((JceStruct)this.rspMsg, "rspMsg");
		_ds.display(this.indoor_by_state_info, "indoor_by_state_info");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple((JceStruct)this.rspMsg, true);
		// The final field passes false while the earlier one passes true, so adding a field means
		// moving that false to the new last call.
		_ds.displaySimple(this.indoor_by_state_info, false);
	}

	public String className() {
		return "iShare.getIndoorByStateRsp";
	}

	public String fullClassName() {
		return "iShare.getIndoorByStateRsp";
	}

}
