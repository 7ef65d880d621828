/*
 * Response message made of an rspInfo status, a MapRegionInfo, a busInfoExt, a key string, two
 * integer type codes and a busInfoReal, under tags 0 to 6. Tags 0 to 2 are required, while
 * readFrom treats tags 3 to 6 as optional. writeTo leaves out skey and bus_real when they are
 * null. Static templates tell the input stream which struct types to build for the nested objects.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getBusDetail_rsp extends JceStruct implements Cloneable
{
	/**
	 * Shared template that makes tag 0 decode as an rspInfo.
	 */
	static rspInfo cache_rspMsg;
	/**
	 * Shared template that makes tag 1 decode as a MapRegionInfo.
	 */
	static MapRegionInfo cache_bus_info;
	/**
	 * Shared template that makes tag 2 decode as a busInfoExt.
	 */
	static busInfoExt cache_ext_info;
	static int cache_main_type;
	/**
	 * Shared template that makes the optional tag 6 decode as a busInfoReal.
	 */
	static busInfoReal cache_bus_real;

	public rspInfo rspMsg = null;
	public MapRegionInfo bus_info = null;
	public busInfoExt ext_info = null;
	/**
	 * Starts as an empty string, and setting it to null keeps tag 3 out of the written message.
	 */
	public String skey = "";
	public int main_type = 0;
	public int sub_type = 0;
	/**
	 * Null by default, and in that case writeTo writes nothing for tag 6.
	 */
	public busInfoReal bus_real = null;

	public getBusDetail_rsp() {
	}

	public getBusDetail_rsp(rspInfo rspMsg,MapRegionInfo bus_info,busInfoExt ext_info,String skey,int main_type,int sub_type,busInfoReal bus_real) {
		this.rspMsg = rspMsg;
		this.bus_info = bus_info;
		this.ext_info = ext_info;
		this.skey = skey;
		this.main_type = main_type;
		this.sub_type = sub_type;
		this.bus_real = bus_real;
	}

	public rspInfo getRspMsg() {
		return this.rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public MapRegionInfo getBus_info() {
		return this.bus_info;
	}

	public void setBus_info(MapRegionInfo bus_info) {
		this.bus_info = bus_info;
	}

	public busInfoExt getExt_info() {
		return this.ext_info;
	}

	public void setExt_info(busInfoExt ext_info) {
		this.ext_info = ext_info;
	}

	public String getSkey() {
		return this.skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public int getMain_type() {
		return this.main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getSub_type() {
		return this.sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public busInfoReal getBus_real() {
		return this.bus_real;
	}

	public void setBus_real(busInfoReal bus_real) {
		this.bus_real = bus_real;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		// The argument must be a getBusDetail_rsp or null, because any other type makes this cast
		// throw ClassCastException.
		getBusDetail_rsp other = (getBusDetail_rsp)o;
		return (
		JceUtil.equals(this.rspMsg, other.rspMsg)
		&&JceUtil.equals(this.bus_info, other.bus_info)
		&&JceUtil.equals(this.ext_info, other.ext_info)
		&&JceUtil.equals(this.skey, other.skey)
		&&JceUtil.equals(this.main_type, other.main_type)
		&&JceUtil.equals(this.sub_type, other.sub_type)
		&&JceUtil.equals(this.bus_real, other.bus_real)
		);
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
			// The copy is shallow, so bus_info, ext_info and bus_real are shared with the original
			// rather than duplicated.
			o = (getBusDetail_rsp)super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.rspMsg, 0);
		_os.write(this.bus_info, 1);
		_os.write(this.ext_info, 2);
		// The null check means tag 3 is simply absent from the output, which readers accept
		// because readFrom marks tag 3 as optional.
		if(null != this.skey)
		{
			_os.write(this.skey, 3);
		}
		// main_type and sub_type have no null state, so they are always written, even when they
		// are zero.
		_os.write(this.main_type, 4);
		_os.write(this.sub_type, 5);
		if(null != this.bus_real)
		{
			_os.write(this.bus_real, 6);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.rspMsg = ((rspInfo)_is.read(cache_rspMsg, 0, true));
		this.bus_info = ((MapRegionInfo)_is.read(cache_bus_info, 1, true));
		this.ext_info = ((busInfoExt)_is.read(cache_ext_info, 2, true));
		// Reads from tag 3 onward pass false for optional, so a message that ends after tag 2
		// still decodes.
		this.skey = _is.readString(3, false);
		// The current field value is passed as the fallback when tag 4 is absent, so on a fresh
		// object main_type stays 0.
		this.main_type = _is.read(this.main_type, 4, false);
		this.sub_type = _is.read(this.sub_type, 5, false);
		// bus_real is optional, matching writeTo, which omits it when it is null.
		this.bus_real = ((busInfoReal)_is.read(cache_bus_real, 6, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
		_ds.display(this.bus_info, "bus_info");
		_ds.display(this.ext_info, "ext_info");
		_ds.display(this.skey, "skey");
		_ds.display(this.main_type, "main_type");
		_ds.display(this.sub_type, "sub_type");
		_ds.display(this.bus_real, "bus_real");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, true);
		_ds.displaySimple(this.bus_info, true);
		_ds.displaySimple(this.ext_info, true);
		_ds.displaySimple(this.skey, true);
		_ds.displaySimple(this.main_type, true);
		_ds.displaySimple(this.sub_type, true);
		_ds.displaySimple(this.bus_real, false);
	}

	public String className()
	{
		return "iShare.getBusDetail_rsp";
	}

	public String fullClassName() {
		return "iShare.getBusDetail_rsp";
	}

	static {
		cache_rspMsg = new rspInfo();
		cache_bus_info = new MapRegionInfo();
		cache_ext_info = new busInfoExt();
		cache_main_type = 0;
		cache_bus_real = new busInfoReal();
	}
}
