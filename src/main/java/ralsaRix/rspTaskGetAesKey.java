/*
 * Carries a key string at JCE tag 0 and the status rspInfo at tag 1 for the reply to a key
 * request. writeTo writes both fields. readFrom requires both and decodes tag 1 through the shared
 * cache_rspMsg sample.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取AESKey返回结果
 */
public final class rspTaskGetAesKey extends JceStruct implements Cloneable {

	/**
	 * 返回的AESKey
	 */
	public String aes_key = "";

	/**
	 * 返回错误信息
	 */
	public rspInfo rspMsg = null;

	public rspTaskGetAesKey() {
	}

	/**
	 * Stores the key and the status as given; neither is checked.
	 */
	public rspTaskGetAesKey(String aes_key, rspInfo rspMsg) {
		this.aes_key = aes_key;
		this.rspMsg = rspMsg;
	}

	public String getAes_key() {
		return aes_key;
	}

	public void setAes_key(String aes_key) {
		this.aes_key = aes_key;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Equal when aes_key and rspMsg both match through JceUtil.equals; a null argument gives
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspTaskGetAesKey other = (rspTaskGetAesKey) o;
		return (JceUtil.equals(this.aes_key, other.aes_key))
				&& (JceUtil.equals(this.rspMsg, other.rspMsg));
	}

	/**
	 * Returns 0 for all instances; its self-thrown exception is caught and only printed.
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
	 * Returns super.clone, or null when CloneNotSupportedException is swallowed.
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
		_os.write(aes_key, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Shared static sample passed to read so that tag 1 decodes as an rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		this.aes_key = _is.readString(0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(aes_key, "aes_key");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// aes_key passes true and the last field, rspMsg, passes false.
		_ds.displaySimple(aes_key, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspTaskGetAesKey";
	}

	public String fullClassName() {
		return "ralsaRix.rspTaskGetAesKey";
	}

}
