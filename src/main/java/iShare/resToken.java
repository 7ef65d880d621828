/*
 * A token response of access_token, openid, refresh_token, unionid and an rspInfo message, encoded
 * as tagged JCE fields 0 to 4. Only unionid is optional on both sides: writeTo skips tag 3 when it
 * is null, and readFrom reads tag 3 as not required. Every other tag is always written and
 * required on read. The static cache_rspMsg object is the decode template for the nested message.
 */
package iShare;

public final class resToken extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String access_token;

	public String openid;

	public String refresh_token;

	//可选字段，为null时不写出
	public String unionid;

	//返回消息
	public rspInfo rspMsg = null;

	public resToken()
	{
		this.access_token = "";
		this.openid = "";
		this.refresh_token = "";
		this.unionid = "";
		this.rspMsg = null;
	}

	public resToken(String access_token, String openid, String refresh_token, String unionid, rspInfo rspMsg)
	{
		this.access_token = access_token;
		this.openid = openid;
		this.refresh_token = refresh_token;
		this.unionid = unionid;
		this.rspMsg = rspMsg;
	}

	public String getAccess_token()
	{
		return this.access_token;
	}

	public void setAccess_token(String access_token)
	{
		this.access_token = access_token;
	}

	public String getOpenid()
	{
		return this.openid;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	public String getRefresh_token()
	{
		return this.refresh_token;
	}

	public void setRefresh_token(String refresh_token)
	{
		this.refresh_token = refresh_token;
	}

	public String getUnionid()
	{
		return this.unionid;
	}

	public void setUnionid(String unionid)
	{
		this.unionid = unionid;
	}

	public rspInfo getRspMsg()
	{
		return this.rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	/**
	 * Returns false for null; otherwise casts the argument and compares all five fields through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		resToken t = (resToken) o;
		return (com.qq.taf.jce.JceUtil.equals(this.access_token, t.access_token)) && (com.qq.taf.jce.JceUtil.equals(this.openid, t.openid)) && (com.qq.taf.jce.JceUtil.equals(this.refresh_token, t.refresh_token)) && (com.qq.taf.jce.JceUtil.equals(this.unionid, t.unionid)) && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg)) ;
	}

	public  Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}


	/**
	 * Prints a stack trace on every call and returns 0 for every instance.
	 */
	public  int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Tags 0 to 4 here pair one-to-one with the reads in readFrom.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.access_token, 0);
		_os.write(this.openid, 1);
		_os.write(this.refresh_token, 2);
		// If unionid is null, the output carries tags 0, 1, 2 and 4 only. Note that the
		// no-argument constructor sets unionid to an empty string, which is non-null and is still
		// written.
		if (this.unionid != null) {
			_os.write(this.unionid, 3);
		}
		_os.write(this.rspMsg, 4);
	}

	/**
	 * Built once when the class loads and passed to the stream in readFrom as the template for
	 * decoding tag 4.
	 */
	static rspInfo cache_rspMsg;
	static {
		cache_rspMsg = new rspInfo();
	}


	public  void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.access_token, "access_token");
		_ds.display(this.openid, "openid");
		_ds.display(this.refresh_token, "refresh_token");
		_ds.display(this.unionid, "unionid");
		_ds.display(this.rspMsg, "rspMsg");
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.access_token, true);
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.refresh_token, true);
		_ds.displaySimple(this.unionid, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.resToken";
	}
	
	@Override
	public String className() {
		return "iShare.resToken";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.access_token = _is.readString(0, true);
		this.openid = _is.readString(1, true);
		this.refresh_token = _is.readString(2, true);
		// The flag is false here, so input from a writer that skipped tag 3 still decodes, and the
		// remaining required reads continue with tag 4.
		this.unionid = _is.readString(3, false);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 4, true);
	}

}
