/*
 * Carries a user's openid, three mileage amounts and a result record as a JCE struct that is
 * exchanged in serialized form. writeTo and readFrom pair each field with a tag, 0 to 4 in
 * declaration order, and readFrom treats every tag as required. display prints each field with its
 * name, and displaySimple prints values only, in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取用户的里程值
 */
public final class rsqUserMile extends JceStruct implements Cloneable {

	/**
	 * 用户的id
	 */
	public String openid = "";

	/**
	 * 用户的可用里程
	 */
	public double milevalid = 0.0;

	/**
	 * 用户的不可用里程
	 */
	public double mileinvalid = 0.0;

	/**
	 * 用户审核中的里程
	 */
	public double milecheck = 0.0;

	/**
	 * 返回消息的结果
	 */
	public rspInfo rspMsg = null;

	/**
	 * Leaves openid empty, the three amounts at 0.0 and rspMsg null.
	 */
	public rsqUserMile() {
	}

	/**
	 * Stores each argument as given; rspMsg keeps the caller's reference, so later changes to that
	 * object show here.
	 */
	public rsqUserMile(String openid, double milevalid, double mileinvalid,
			double milecheck, rspInfo rspMsg) {
		this.openid = openid;
		this.milevalid = milevalid;
		this.mileinvalid = mileinvalid;
		this.milecheck = milecheck;
		this.rspMsg = rspMsg;
	}


	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		rsqUserMile t = (rsqUserMile) other;		
		// Two instances are equal when all five fields match under JceUtil.equals, the nested
		// result record included.
		return (JceUtil.equals(this.openid, t.openid))
				&& (JceUtil.equals(this.milevalid, t.milevalid))
				&& (JceUtil.equals(this.mileinvalid, t.mileinvalid))
				&& (JceUtil.equals(this.milecheck, t.milecheck))
				&& (JceUtil.equals(this.rspMsg, t.rspMsg));
	}
	
	@Override
	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex){
			ex.printStackTrace();	
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (rsqUserMile) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers identify each field in the encoded form and must stay in step with readFrom
		// and with whatever decodes this struct on the other side.
		_os.write(this.openid, 0);
		_os.write(this.milevalid, 1);
		_os.write(this.mileinvalid, 2);
		_os.write(this.milecheck, 3);
		_os.write(this.rspMsg, 4);
	}
	
	/**
	 * Shared prototype that tells the stream which struct type to decode for tag 4; one instance
	 * serves every rsqUserMile.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes required as true, so input lacking any of tags 0 to 4 is treated as an
		// error by the stream.
		this.openid = _is.readString(0, true);
		this.milevalid = _is.read(this.milevalid, 1, true);
		this.mileinvalid = _is.read(this.mileinvalid, 2, true);
		this.milecheck = _is.read(this.milecheck, 3, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 4, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.milevalid, "milevalid");
		_ds.display(this.mileinvalid, "mileinvalid");
		_ds.display(this.milecheck, "milecheck");
		_ds.display(this.rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.milevalid, true);
		_ds.displaySimple(this.mileinvalid, true);
		_ds.displaySimple(this.milecheck, true);
		// The last value passes false so no separator follows it; every earlier one passes true.
		_ds.displaySimple(this.rspMsg, false);
	}

	
	/**
	 * Both className and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "iShare.rsqUserMile";
	}
	
	public String fullClassName() {
		return "iShare.rsqUserMile";
	}


	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public double getMilevalid() {
		return milevalid;
	}

	public void setMilevalid(double milevalid) {
		this.milevalid = milevalid;
	}

	public double getMileinvalid() {
		return mileinvalid;
	}

	public void setMileinvalid(double mileinvalid) {
		this.mileinvalid = mileinvalid;
	}

	public double getMilecheck() {
		return milecheck;
	}

	public void setMilecheck(double milecheck) {
		this.milecheck = milecheck;
	}

	/**
	 * Returns the stored reference, not a copy.
	 */
	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}


}
