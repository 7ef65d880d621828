/*
 * Carries a response info struct and an optional toast string as a JCE struct. writeTo puts rspMsg
 * under tag 1 and writes the toast under tag 2 only when it is non-null. readFrom requires tag 1,
 * treats tag 2 as optional, and uses the static cache_rspMsg as the type template. display and
 * displaySimple render both fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class packetrspBatchFinish extends JceStruct implements Cloneable{


	/**
	 * Type template handed to the input stream for decoding tag 1.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	public rspInfo rspMsg = null;
	/**
	 * Defaults to an empty string; setting it to null makes writeTo omit tag 2.
	 */
	public String  toast = "";

	public packetrspBatchFinish(){

	}

	public packetrspBatchFinish(rspInfo rspMsg, String toast) {
		this.rspMsg = rspMsg;
		this.toast = toast;
	}

	/**
	 * Getter method for field <code>rspMsg</code>.
	 * 
	 * @return field value for field <code>rspMsg</code>.
	 */
	public rspInfo getRspMsg(){
		return rspMsg;
	}

	/**
	 * Setter method for field <code>rspMsg</code>.
	 * 
	 * @param rspMsg field for field <code>rspMsg</code>.
	 */
	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Getter method for field <code>toast</code>.
	 * 
	 * @return field value for field <code>toast</code>.
	 */
	public String getToast() {
		return toast;
	}

	/**
	 * Setter method for field <code>toast</code>.
	 * 
	 * @param toast field for field <code>toast</code>.
	 */
	public void setToast(String toast) {
		this.toast = toast;
	}	

	public boolean equals(Object o) {
		if (o==null) {
			return false;
		}
		packetrspBatchFinish t = (packetrspBatchFinish) o;
		return (JceUtil.equals(this.rspMsg, t.rspMsg)
				&& JceUtil.equals(this.toast, t.toast));
	}

	/**
	 * Every call prints a stack trace and returns 0.
	 */
	public int hashCode(){
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags here start at 1, not 0, and readFrom must use the same numbers.
		_os.write(rspMsg,1);
		// A null toast leaves tag 2 absent, which readFrom accepts because it reads tag 2 as not
		// required.
		if(toast!=null){
			_os.write(toast, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.rspMsg=(rspInfo)_is.read(cache_rspMsg,1,true);
		this.toast=_is.readString(2,false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(toast,"toast");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, true);
		_ds.displaySimple(this.toast,false);
	}

	public String className() {
		return "ralsaRix.packetrspBatchFinish";
	}

	public String fullClassName() {
		return "ralsaRix.packetrspBatchFinish";
	}
}
