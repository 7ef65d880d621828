/*
 * Bundles secret, appid and refreshToken as three strings at tags 0, 1 and 2. writeTo and readFrom
 * move them in that tag order, and the display methods print them in the same order. Every field
 * starts as an empty string, so a new instance has no null field until the constructor or a setter
 * assigns one.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Three string fields at tags 0 to 2, all required on read.
 */
public final class reqRefreshToken extends JceStruct implements Cloneable
{

	public String secret = "";
	public String appid = "";
	public String refreshToken = "";

	public reqRefreshToken()
	{
	}

	/**
	 * Takes the arguments in tag order: secret for tag 0, appid for tag 1, refreshToken for tag 2.
	 */
	public reqRefreshToken(String secret, String appid, String refreshToken)
	{
		this.secret = secret;
		this.appid = appid;
		this.refreshToken = refreshToken;
	}

	public String getSecret()
	{
		return this.secret;
	}

	public void setSecret(String secret)
	{
		this.secret = secret;
	}

	public String getAppid()
	{
		return this.appid;
	}

	public void setAppid(String appid)
	{
		this.appid = appid;
	}

	public String getRefreshToken()
	{
		return this.refreshToken;
	}

	public void setRefreshToken(String refreshToken)
	{
		this.refreshToken = refreshToken;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqRefreshToken other = (reqRefreshToken) o;
		// All three strings must match. && stops at the first one that differs.
		return JceUtil.equals(this.secret, other.secret)
				&& JceUtil.equals(this.appid, other.appid)
				&& JceUtil.equals(this.refreshToken, other.refreshToken);
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Writes go in tag order, and each tag must match its counterpart in readFrom.
		_os.write(this.secret, 0);
		_os.write(this.appid, 1);
		_os.write(this.refreshToken, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// A missing tag makes the whole decode fail rather than falling back to the empty
		// defaults.
		this.secret = _is.readString(0, true);
		this.appid = _is.readString(1, true);
		this.refreshToken = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field is printed as it stands, secret included.
		_ds.display(this.secret, "secret");
		_ds.display(this.appid, "appid");
		_ds.display(this.refreshToken, "refreshToken");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.secret, true);
		// The separator flag is true for every field except refreshToken, the last one.
		_ds.displaySimple(this.appid, true);
		_ds.displaySimple(this.refreshToken, false);
	}

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className()
	{
		return "iShare.reqRefreshToken";
	}

	public String fullClassName()
	{
		return "iShare.reqRefreshToken";
	}
}
