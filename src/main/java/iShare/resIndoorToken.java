/*
 * A response that carries an openid string, a token string and an rspInfo message as tagged JCE
 * fields. writeTo emits them under tags 0, 1 and 2, and readFrom reads all three back as required.
 * It uses the static cache_rspMsg object as the template for the nested message. The no-argument
 * constructor starts both strings empty and rspMsg null.
 */
package iShare;

public final class resIndoorToken extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String openid;

	public String token;

	//返回消息
	public rspInfo rspMsg = null;

	public resIndoorToken()
	{
		this.openid = "";
		this.token = "";
		this.rspMsg = null;
	}

	public resIndoorToken(String openid, String token, rspInfo rspMsg)
	{
		this.openid = openid;
		this.token = token;
		this.rspMsg = rspMsg;
	}

	public String getOpenid()
	{
		return this.openid;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	public String getToken()
	{
		return this.token;
	}

	public void setToken(String token)
	{
		this.token = token;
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
	 * Returns false for null; otherwise casts the argument and compares openid, token and rspMsg
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		resIndoorToken t = (resIndoorToken) o;
		return (com.qq.taf.jce.JceUtil.equals(this.openid, t.openid)) && (com.qq.taf.jce.JceUtil.equals(this.token, t.token)) && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg)) ;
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
	 * Prints a stack trace on every call and returns 0, giving all instances the same hash.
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
	 * Tags 0, 1 and 2 here must stay aligned with the reads in readFrom.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.openid, 0);
		_os.write(this.token, 1);
		_os.write(this.rspMsg, 2);
	}

	/**
	 * Created once at class load and handed to the stream in readFrom as the template for decoding
	 * tag 2.
	 */
	static rspInfo cache_rspMsg;
	static {
		cache_rspMsg = new rspInfo();
	}


	public  void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.token, "token");
		_ds.display(this.rspMsg, "rspMsg");
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.token, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.resIndoorToken";
	}
	
	@Override
	public String className() {
		return "iShare.resIndoorToken";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// Both strings are read with the required flag set, so input must carry tags 0 and 1.
		this.openid = _is.readString(0, true);
		this.token = _is.readString(1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
	}

}
