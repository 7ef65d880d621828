/*
 * Request message that carries a CommonInfo context, a location Point, a region string and an
 * integer stop index, encoded as tags 0 to 3 with the JCE stream classes. Its layout resembles
 * getBusCheckResultReq, but it has no order id: region_id sits at tag 2 and stop_idx at tag 3.
 * Every field is required when decoding, and the static templates supply the nested struct types.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getBusStopCheckResultReq extends JceStruct implements Cloneable
{
	/**
	 * Shared template that makes tag 0 decode as a CommonInfo.
	 */
	static CommonInfo cache_common;
	/**
	 * Shared template that makes tag 1 decode as a Point.
	 */
	static Point cache_user_location;

	public CommonInfo common = null;
	public Point user_location = null;
	public String region_id = "";
	/**
	 * No range check is done here, so a negative or out-of-range index is written and read
	 * unchanged.
	 */
	public int stop_idx = 0;

	public getBusStopCheckResultReq() {
	}

	public getBusStopCheckResultReq(CommonInfo common,Point user_location,String region_id,int stop_idx) {
		this.common = common;
		this.user_location = user_location;
		this.region_id = region_id;
		this.stop_idx = stop_idx;
	}

	public CommonInfo getCommon() {
		return this.common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public Point getUser_location() {
		return this.user_location;
	}

	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}

	public String getRegion_id() {
		return this.region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public int getStop_idx() {
		return this.stop_idx;
	}

	public void setStop_idx(int stop_idx) {
		this.stop_idx = stop_idx;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		// The argument must be a getBusStopCheckResultReq or null, because any other type makes
		// this cast throw ClassCastException.
		getBusStopCheckResultReq other = (getBusStopCheckResultReq)o;
		return (
		JceUtil.equals(this.common, other.common)
		&&JceUtil.equals(this.user_location, other.user_location)
		&&JceUtil.equals(this.region_id, other.region_id)
		&&JceUtil.equals(this.stop_idx, other.stop_idx)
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
			// This is a shallow copy, so the clone shares the common and user_location objects
			// with the original.
			o = (getBusStopCheckResultReq)super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * The tag order here (region_id at 2, stop_idx at 3) must match readFrom and the receiving
	 * side.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.common, 0);
		_os.write(this.user_location, 1);
		_os.write(this.region_id, 2);
		_os.write(this.stop_idx, 3);
	}

	public void readFrom(JceInputStream _is) {
		// All four tags are required, so a stream missing any of them does not decode into this
		// request.
		this.common = ((CommonInfo)_is.read(cache_common, 0, true));
		this.user_location = ((Point)_is.read(cache_user_location, 1, true));
		this.region_id = _is.readString(2, true);
		this.stop_idx = _is.read(this.stop_idx, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.user_location, "user_location");
		_ds.display(this.region_id, "region_id");
		_ds.display(this.stop_idx, "stop_idx");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.region_id, true);
		_ds.displaySimple(this.stop_idx, false);
	}

	public String className()
	{
		return "iShare.getBusStopCheckResultReq";
	}

	public String fullClassName() {
		return "iShare.getBusStopCheckResultReq";
	}

	static {
		cache_common = new CommonInfo();
		cache_user_location = new Point();
	}
}
