/*
 * Holds the reply to a streets-by-state query: a rspInfo message under tag 0 and a list of
 * regions_by_state_info under tag 1, both required when read. The order is the reverse of the
 * region-list responses, where the list is tag 0 and the message tag 1, so these layouts cannot be
 * swapped. writeTo and readFrom must keep the same pairing of tag and field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getStreetByStateRsp extends JceStruct implements Cloneable {
	public rspInfo rspMsg = null; //返回消息
	public ArrayList<regions_by_state_info> street_by_state_info = null; //不同的商圈不同状态下的信息
	public getStreetByStateRsp() {
	}
	public getStreetByStateRsp(rspInfo rspMsg, ArrayList<regions_by_state_info> street_by_state_info) {
		this.rspMsg = rspMsg;
		this.street_by_state_info = street_by_state_info;
	}
	public rspInfo getRspMsg() {
		return rspMsg;
	}
	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}
	public ArrayList<regions_by_state_info> getStreet_by_state_info() {
		return street_by_state_info;
	}
	public void setStreet_by_state_info(ArrayList<regions_by_state_info> street_by_state_info) {
		this.street_by_state_info = street_by_state_info;
	}
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		iShare.getStreetByStateRsp other = (iShare.getStreetByStateRsp) o;
		return (JceUtil.equals(this.rspMsg, other.rspMsg) 
			&& JceUtil.equals(this.street_by_state_info, other.street_by_state_info));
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
	 * Shallow copy: the copy shares the same rspMsg and street_by_state_info objects with the
	 * original.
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
		_os.write(this.rspMsg, 0);
		_os.write(this.street_by_state_info, 1);
	}
	static rspInfo cache_rspMsg = new rspInfo();
	static ArrayList<regions_by_state_info> cache_street_by_state_info = null;

	static {
		// The list prototype holds one regions_by_state_info because the reader takes the element
		// type for tag 1 from the prototype's first element.
		cache_street_by_state_info = new ArrayList<regions_by_state_info>();
		regions_by_state_info _e0 = new regions_by_state_info();
		cache_street_by_state_info.add(_e0);
	}
	
	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		this.street_by_state_info = (ArrayList<regions_by_state_info>) _is.read(cache_street_by_state_info, 1, true);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
		_ds.display(this.street_by_state_info, "street_by_state_info");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, true);
		// The final false suppresses the separator after the last field.
		_ds.displaySimple(this.street_by_state_info, false);
	}
	public String className() {
		return "iShare.getStreetByStateRsp";
	}
	public String fullClassName() {
		return "iShare.getStreetByStateRsp";
	}
}
