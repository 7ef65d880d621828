/*
 * Carries an order id, a result block and a toast string, and encodes them to and decodes them
 * from the JCE tagged format under tags 0, 1 and 2. The order id and result block are required
 * when reading, while the toast is optional and is left out of the output when null. The static
 * cache_rspMsg is only a sample that tells the stream which struct type to build for tag 1.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadrsqTaskLock extends JceStruct implements Cloneable {

	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * 订单id
	 * 
	 */
	public String orderid = "";

	/**
	 * 返回信息
	 * 
	 */
	public rspInfo rspMsg = null;

	/**
	 * 提示
	 * 
	 */
	public String toast = "";

	public roadrsqTaskLock() {
	}

	public roadrsqTaskLock(String orderid, rspInfo rspMsg, String toast) {
		this.orderid = orderid;
		this.rspMsg = rspMsg;
		this.toast = toast;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		roadrsqTaskLock t = (roadrsqTaskLock) o;
		return (JceUtil.equals(this.orderid, t.orderid) && JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.toast,
				t.toast));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(orderid, 0);
		_os.write(rspMsg, 1);
		// With toast null only tags 0 and 1 are written; readFrom still decodes such a stream
		// because it reads tag 2 as optional.
		if (null != toast) {
			_os.write(toast, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream lacking tag 0 or tag 1 makes decoding fail here.
		this.orderid = _is.readString(0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
		this.toast = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(toast, "toast");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(rspMsg, true);
		// Only the last value passes false, so no separator trails the toast.
		_ds.displaySimple(toast, false);
	}

	public String className() {
		return "ralsaRix.roadrsqTaskLock";
	}

	public String fullClassName() {
		return "ralsaRix.roadrsqTaskLock";
	}
}
