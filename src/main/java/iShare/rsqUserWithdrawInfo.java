/*
 * Holds a user's openid, a list of withdrawal records, a count and a result record as a JCE
 * struct. The four fields travel on tags 0 to 3 in declaration order and are all required on read.
 * Both display methods show them in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取用户的提现数据
 */
public final class rsqUserWithdrawInfo extends JceStruct implements Cloneable {

	/**
	 * 用户的id
	 */
	public String openid = "";

	/**
	 * 用户的提现记录列表
	 */
	public ArrayList<userWithdraw> list = null;

	/**
	 * Carried on tag 2 independently of list; no method here derives it from the list size.
	 */
	public int count = 0;

	/**
	 * 返回消息的结果
	 */
	public rspInfo rspMsg = null;

	/**
	 * list and rspMsg start null, openid empty and count zero.
	 */
	public rsqUserWithdrawInfo() {
	}

	public rsqUserWithdrawInfo(String openid, ArrayList<userWithdraw> list,
			int count, rspInfo rspMsg) {
		this.openid = openid;
		this.list = list;
		this.count = count;
		this.rspMsg = rspMsg;
	}


	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		rsqUserWithdrawInfo t = (rsqUserWithdrawInfo) other;		
		// Equality compares all four fields, the withdrawal list and result record included.
		return (JceUtil.equals(this.openid, t.openid))
				&& (JceUtil.equals(this.list, t.list))
				&& (JceUtil.equals(this.count, t.count))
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
			o = (rsqUserWithdrawInfo) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Each tag here must match the one readFrom uses for the same field.
		_os.write(this.openid, 0);
		_os.write(this.list, 1);
		_os.write(this.count, 2);
		_os.write(this.rspMsg, 3);
	}
	
	/**
	 * One-element prototype list that lets the stream see the element type for tag 1; static and
	 * shared by every instance.
	 */
	static ArrayList<userWithdraw> cache_list = new ArrayList<userWithdraw> ();
	static {
		cache_list.add(new userWithdraw());
	}

	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		this.openid = _is.readString(0, true);
		// The unchecked cast depends on the prototype above holding userWithdraw elements.
		this.list = (ArrayList<userWithdraw>) _is.read(cache_list, 1, true);
		this.count = _is.read(this.count, 2, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.list, "list");
		_ds.display(this.count, "count");
		_ds.display(this.rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.list, true);
		_ds.displaySimple(this.count, true);
		// The final false leaves no separator after the result record.
		_ds.displaySimple(this.rspMsg, false);
	}

	
	public String className() {
		return "iShare.rsqUserWithdrawInfo";
	}
	
	public String fullClassName() {
		return "iShare.rsqUserWithdrawInfo";
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * Returns the stored list, so edits through it change what writeTo sends.
	 */
	public ArrayList<userWithdraw> getList() {
		return list;
	}

	public void setList(ArrayList<userWithdraw> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}


}
