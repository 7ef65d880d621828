/*
 * Request message made of a CommonInfo context, an order id, a p_id number, a source_id string and
 * a location Point, serialized as tags 0 to 4 with the JCE stream classes. Its tag layout differs
 * from the other requests: user_location comes last, at tag 4, after the id fields. readFrom
 * treats every tag as required and uses the two static templates to decode the nested structs.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getBusDetail_req extends JceStruct implements Cloneable
{
	/**
	 * Shared template that makes tag 0 decode as a CommonInfo.
	 */
	static CommonInfo cache_common;
	/**
	 * Shared template that makes tag 4 decode as a Point.
	 */
	static Point cache_user_location;

	public CommonInfo common = null;
	public long order_id = 0;
	public long p_id = 0;
	public String source_id = "";
	public Point user_location = null;

	public getBusDetail_req() {
	}

	public getBusDetail_req(CommonInfo common,long order_id,long p_id,String source_id,Point user_location) {
		this.common = common;
		this.order_id = order_id;
		this.p_id = p_id;
		this.source_id = source_id;
		this.user_location = user_location;
	}

	public CommonInfo getCommon() {
		return this.common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public long getOrder_id() {
		return this.order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public long getP_id() {
		return this.p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}

	public String getSource_id() {
		return this.source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public Point getUser_location() {
		return this.user_location;
	}

	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		// The argument must be a getBusDetail_req or null, because any other type makes this cast
		// throw ClassCastException.
		getBusDetail_req other = (getBusDetail_req)o;
		return (
		JceUtil.equals(this.common, other.common)
		&&JceUtil.equals(this.order_id, other.order_id)
		&&JceUtil.equals(this.p_id, other.p_id)
		&&JceUtil.equals(this.source_id, other.source_id)
		&&JceUtil.equals(this.user_location, other.user_location)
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
			// This is a shallow copy, so the clone refers to the same CommonInfo and Point objects
			// as the original.
			o = (getBusDetail_req)super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * user_location is written at tag 4 here, but getBusCheckResultReq puts it at tag 1, so the
	 * two request layouts cannot stand in for each other on the wire.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.common, 0);
		_os.write(this.order_id, 1);
		_os.write(this.p_id, 2);
		_os.write(this.source_id, 3);
		_os.write(this.user_location, 4);
	}

	/**
	 * Each field is required, so input that lacks any of tags 0 to 4 does not decode.
	 */
	public void readFrom(JceInputStream _is) {
		this.common = ((CommonInfo)_is.read(cache_common, 0, true));
		this.order_id = _is.read(this.order_id, 1, true);
		this.p_id = _is.read(this.p_id, 2, true);
		this.source_id = _is.readString(3, true);
		this.user_location = ((Point)_is.read(cache_user_location, 4, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.order_id, "order_id");
		_ds.display(this.p_id, "p_id");
		_ds.display(this.source_id, "source_id");
		_ds.display(this.user_location, "user_location");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every entry except the final user_location passes true.
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.p_id, true);
		_ds.displaySimple(this.source_id, true);
		_ds.displaySimple(this.user_location, false);
	}

	public String className()
	{
		return "iShare.getBusDetail_req";
	}

	public String fullClassName() {
		return "iShare.getBusDetail_req";
	}

	static {
		cache_common = new CommonInfo();
		cache_user_location = new Point();
	}
}
