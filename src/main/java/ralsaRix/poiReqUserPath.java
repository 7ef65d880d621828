/*
 * Bundles a reqUser, a url string and an imei string into one JCE struct at tags 0, 1 and 2.
 * readFrom requires the user struct and url but treats imei as optional. writeTo mirrors this by
 * writing imei only when it is non-null.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiReqUserPath extends JceStruct implements Cloneable
{
	/**
	 * Prototype that tells readFrom to decode tag 0 as a reqUser struct.
	 */
	static reqUser cache_user = new reqUser();

	public reqUser user = null;
	public String url = "";
	public String imei = "";

	public poiReqUserPath()
	{
	}

	public poiReqUserPath(reqUser user, String url, String imei)
	{
		this.user = user;
		this.url = url;
		this.imei = imei;
	}

	public reqUser getUser()
	{
		return user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		// The cast is unchecked, so o must be a poiReqUserPath; user is compared through
		// JceUtil.equals along with both strings.
		poiReqUserPath t = (poiReqUserPath) o;
		return (
			JceUtil.equals(this.user, t.user)
		&&	JceUtil.equals(this.url, t.url)
		&&	JceUtil.equals(this.imei, t.imei)
		);
	}

	public int hashCode()
	{
		// Prints a stack trace on each call and returns 0 for every instance.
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

	public Object clone()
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(url, 1);
		if (null != this.imei) {
			_os.write(imei, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// user and url are required, so decoding fails if either tag is missing, while imei may be
		// absent.
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.url = _is.readString(1, true);
		this.imei = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(url, "url");
		_ds.display(imei, "imei");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(url, true);
		// The false on imei leaves no separator after the last value.
		_ds.displaySimple(imei, false);
	}

	public String className()
	{
		return "ralsaRix.poiReqUserPath";
	}

	public String fullClassName()
	{
		return "ralsaRix.poiReqUserPath";
	}
}
