/*
 * Holds a token response made of four strings and a nested rspInfo, and converts it to and from
 * the JCE tagged binary form. writeTo puts each field under a fixed tag from 0 to 4, and readFrom
 * reads the same tags back in the same order, so the two methods must change together. Only tag 3
 * is optional in both directions. The static cache_rspMsg instance is shared by every readFrom
 * call as the type template for the nested struct. display and displaySimple render the same five
 * fields as text, either named or compact.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class resToken extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and set once in the static block below. readFrom hands it to the
	 * stream so it can decode tag 4 as an rspInfo, and never assigns to it.
	 */
	static rspInfo cache_rspMsg;

	/**
	 * The string fields default to empty strings, not null; rspMsg is the only field that starts
	 * null.
	 */
	public String access_token = "";
	public String openid = "";
	public String refresh_token = "";
	public String unionid = "";
	public rspInfo rspMsg = null;

	public resToken() {
	}

	/**
	 * Stores each argument as given, nulls included, and keeps the caller's rspMsg reference
	 * instead of copying it.
	 */
	public resToken(String access_token, String openid, String refresh_token, String unionid, rspInfo rspMsg) {
		this.access_token = access_token;
		this.openid = openid;
		this.refresh_token = refresh_token;
		this.unionid = unionid;
		this.rspMsg = rspMsg;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * True only when all five fields match pairwise through JceUtil.equals, checked in tag order,
	 * so the first mismatch ends the comparison.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		resToken o = (resToken) other;
		return (JceUtil.equals(access_token, o.access_token))
				&& (JceUtil.equals(openid, o.openid))
				&& (JceUtil.equals(refresh_token, o.refresh_token))
				&& (JceUtil.equals(unionid, o.unionid))
				&& (JceUtil.equals(rspMsg, o.rspMsg));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * super.clone gives a shallow copy, so the clone and the original share the same rspMsg
	 * object.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * The tags here must stay identical to those in readFrom; renumbering one breaks exchange with
	 * any peer that uses the old layout.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(access_token, 0);
		_os.write(openid, 1);
		_os.write(refresh_token, 2);
		// unionid is the only field skipped when null, which leaves tag 3 out of the output;
		// readFrom treats tag 3 as optional to match.
		if (unionid != null) {
			_os.write(unionid, 3);
		}
		_os.write(rspMsg, 4);
	}

	static {
		// Runs at class initialization, so cache_rspMsg is ready before any readFrom call.
		cache_rspMsg = new rspInfo();
	}

	/**
	 * Reads the tags in the ascending order that writeTo emits them, with the required flag true
	 * for tags 0, 1, 2 and 4 and false for tag 3.
	 */
	public void readFrom(JceInputStream _is) {
		access_token = _is.readString(0, true);
		openid = _is.readString(1, true);
		refresh_token = _is.readString(2, true);
		unionid = _is.readString(3, false);
		// The shared cache_rspMsg serves as the type template, and the cast expects the stream to
		// return an rspInfo.
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 4, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(access_token, "access_token");
		_ds.display(openid, "openid");
		_ds.display(refresh_token, "refresh_token");
		_ds.display(unionid, "unionid");
		_ds.display(rspMsg, "rspMsg");
	}

	/**
	 * Every value gets flag true except rspMsg, the last one, which gets false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(access_token, true);
		_ds.displaySimple(openid, true);
		_ds.displaySimple(refresh_token, true);
		_ds.displaySimple(unionid, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.resToken";
	}

	public String fullClassName() {
		return "ralsaRix.resToken";
	}
}
