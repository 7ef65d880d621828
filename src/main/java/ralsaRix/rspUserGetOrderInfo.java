/*
 * Carries the reply to an order-info request: a list of userGetOrderInfo_OrderBriefInfo entries at
 * JCE tag 0 and the status rspInfo at tag 1. writeTo writes both fields. readFrom requires both,
 * decodes them through the static cache_tasklist and cache_rspMsg samples and casts the results
 * back. The constructor and setTasklist store the caller's list reference itself, so later changes
 * to that list show through this object.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 接单信息返回
 */
public final class rspUserGetOrderInfo extends JceStruct implements Cloneable {

	/**
	 * 任务列表
	 */
	public ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist = null;

	/**
	 * 错误信息
	 */
	public rspInfo rspMsg = null;

	public rspUserGetOrderInfo() {
	}

	/**
	 * Stores both references as given; either may be null.
	 */
	public rspUserGetOrderInfo(
			ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist, rspInfo rspMsg) {
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<userGetOrderInfo_OrderBriefInfo> getTasklist() {
		return tasklist;
	}

	public void setTasklist(
			ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist) {
		this.tasklist = tasklist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Compares tasklist and rspMsg through JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspUserGetOrderInfo other = (rspUserGetOrderInfo) o;
		return (JceUtil.equals(this.tasklist, other.tasklist))
				&& (JceUtil.equals(this.rspMsg, other.rspMsg));
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of an exception it throws and
	 * catches.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns super.clone, or null if CloneNotSupportedException is caught.
	 */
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
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Generic element types are erased at run time, so the one entry added below is the only
	 * sample of the element type that read can find in this list.
	 */
	static ArrayList<userGetOrderInfo_OrderBriefInfo> cache_tasklist = new ArrayList<userGetOrderInfo_OrderBriefInfo>();
	static {
		userGetOrderInfo_OrderBriefInfo info = new userGetOrderInfo_OrderBriefInfo();
		cache_tasklist.add(info);
	}

	/**
	 * Static sample passed to read so that tag 1 decodes as an rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * Both tags are required; read returns Object, so each result is cast to its field type.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.tasklist = (ArrayList<userGetOrderInfo_OrderBriefInfo>) _is.read(
				cache_tasklist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tasklist, "tasklist");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// tasklist passes true and the last field, rspMsg, passes false.
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspUserGetOrderInfo";
	}

	public String fullClassName() {
		return "ralsaRix.rspUserGetOrderInfo";
	}

}
