/*
 * Pairs a list of user messages with a result record as a JCE struct. writeTo puts msglist on tag
 * 0 and rspMsg on tag 1, and readFrom reads both back as required fields from the same tags.
 * display and displaySimple follow the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取用户的消息推送
 */
public final class rsqUserMsg extends JceStruct implements Cloneable {

	/**
	 * 消息列表
	 */
	public ArrayList<userMsg> msglist = null;

	/**
	 * 返回结果
	 */
	public rspInfo rspMsg = null;

	/**
	 * Both fields stay null until set or read.
	 */
	public rsqUserMsg() {
	}

	public rsqUserMsg(ArrayList<userMsg> msglist, rspInfo rspMsg) {
		this.msglist = msglist;
		this.rspMsg = rspMsg;
	}


	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		rsqUserMsg t = (rsqUserMsg) other;		
		return (JceUtil.equals(this.msglist, t.msglist))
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
			o = (rsqUserMsg) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.msglist, 0);
		_os.write(this.rspMsg, 1);
	}
	
	/**
	 * Prototype list given one element so the stream can tell the element type when decoding tag
	 * 0, since generic types are erased at runtime.
	 */
	static ArrayList<userMsg> cache_msglist = new ArrayList<userMsg> ();
	static {
		cache_msglist.add(new userMsg());
	}

	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		// The unchecked cast relies on the prototype's element type; both tags are required.
		this.msglist = (ArrayList<userMsg>) _is.read(cache_msglist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.msglist, "msglist");
		_ds.display(this.rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.msglist, true);
		// Only the last value passes false, so no separator trails it.
		_ds.displaySimple(this.rspMsg, false);
	}

	
	public String className() {
		return "iShare.rsqUserMsg";
	}
	
	public String fullClassName() {
		return "iShare.rsqUserMsg";
	}

	/**
	 * Returns the live list; adding to it changes what writeTo sends.
	 */
	public ArrayList<userMsg> getMsglist() {
		return msglist;
	}

	public void setMsglist(ArrayList<userMsg> msglist) {
		this.msglist = msglist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}


}
