/*
 * Holds an indoor detail response with six fields: a rspInfo, a MapRegionInfo, an IndoorInfoExt, a
 * string skey and two type codes. It converts this response to and from JCE form. writeTo emits
 * the fields in order under tags 0 to 5. readFrom reads the three nested structs as required and
 * the string and two ints as optional, handing the reader static cache_ instances as templates for
 * the struct tags. display and displaySimple render the same fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getIndoorDetailRsp extends JceStruct implements
		Cloneable {

	public rspInfo rspMsg = null;
	public MapRegionInfo indoor_info = null;
	public IndoorInfoExt ext_info = null;
	/**
	 * skey starts as an empty string rather than null, so a freshly built object does write tag 3.
	 */
	public String skey = "";
	public int main_type = 0;
	public int sub_type = 0;

	public getIndoorDetailRsp() {
	}

	public getIndoorDetailRsp(rspInfo rspMsg, MapRegionInfo indoor_info,
			IndoorInfoExt ext_info, String skey, int main_type, int sub_type) {
		this.rspMsg = rspMsg;
		this.indoor_info = indoor_info;
		this.ext_info = ext_info;
		this.skey = skey;
		this.main_type = main_type;
		this.sub_type = sub_type;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public MapRegionInfo getIndoor_info() {
		return indoor_info;
	}

	public void setIndoor_info(MapRegionInfo indoor_info) {
		this.indoor_info = indoor_info;
	}

	public IndoorInfoExt getExt_info() {
		return ext_info;
	}

	public void setExt_info(IndoorInfoExt ext_info) {
		this.ext_info = ext_info;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getSub_type() {
		return sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		// Compares all six fields through JceUtil.equals, skey included, so two objects match only
		// if every field matches.
		getIndoorDetailRsp jce = (getIndoorDetailRsp)obj;
		return 
				JceUtil.equals(this.rspMsg, jce.rspMsg)
				&& JceUtil.equals(this.indoor_info, jce.indoor_info)
				&& JceUtil.equals(this.ext_info, jce.ext_info)
				&& JceUtil.equals(this.skey, jce.skey)
				&& JceUtil.equals(this.main_type, jce.main_type)
				&& JceUtil.equals(this.sub_type, jce.sub_type);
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
		_os.write((JceStruct)this.indoor_info, 1);
		_os.write((JceStruct)this.ext_info, 2);
		// When skey is null, tag 3 is left out of the stream entirely. readFrom reads tag 3 as
		// optional, so such a stream still decodes.
		if (null != this.skey) {
			_os.write(this.skey, 3);
		}
		_os.write(this.main_type, 4);
		_os.write(this.sub_type, 5);
	}

	/**
	 * Static templates shared by all instances. Each one tells the reader the struct type expected
	 * at tags 0, 1 and 2.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	
	static MapRegionInfo cache_indoor_info = new MapRegionInfo();
	
	static IndoorInfoExt cache_ext_info = new IndoorInfoExt();
	
	static int cache_main_type = 0;
	
	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
		this.indoor_info = (MapRegionInfo)_is.read(cache_indoor_info, 1, true);
		// Tags 0 to 2 are required on read, so writeTo must always emit all three structs for a
		// round trip to succeed.
		this.ext_info = (IndoorInfoExt)_is.read(cache_ext_info, 2, true);
		this.skey = _is.readString(3, false);
		// The current values serve as defaults for the optional tags 4 and 5. On a new object, a
		// missing tag leaves main_type or sub_type at 0.
		this.main_type = _is.read(this.main_type, 4, false);
		this.sub_type = _is.read(this.sub_type, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display((JceStruct)this.rspMsg, "rspMsg");
		_ds.display((JceStruct)this.indoor_info, "indoor_info");
		_ds.display((JceStruct)this.ext_info, "ext_info");
		_ds.display(this.skey, "skey");
		_ds.display(this.main_type, "main_type");
		_ds.display(this.sub_type, "sub_type");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple((JceStruct)this.rspMsg, true);
		_ds.displaySimple((JceStruct)this.indoor_info, true);
		_ds.displaySimple((JceStruct)this.ext_info, true);
		_ds.displaySimple(this.skey, true);
		_ds.displaySimple(this.main_type, true);
		// Only this last call passes false, so appending a field means changing this flag to true
		// and giving false to the new call.
		_ds.displaySimple(this.sub_type, false);
	}

	public String className() {
		return "iShare.getIndoorDetailRsp";
	}

	public String fullClassName() {
		return "iShare.getIndoorDetailRsp";
	}

}
