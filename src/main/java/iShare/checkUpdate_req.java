/*
 * Holds a check-update request of five fields (a reqUser, an int version number, version and
 * channel strings, an int app type) and moves it to and from JCE streams under tags 0 to 4.
 * writeTo and readFrom must give each field the same tag, or a peer decodes the wrong values, and
 * readFrom marks all five tags as required. display and displaySimple render the same fields as
 * text in tag order.
 */
package iShare;

public final class checkUpdate_req extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public checkUpdate_req(){
	}
	/**
	 * Arguments follow tag order, 0 through 4.
	 */
	public checkUpdate_req(reqUser user, int version_no, String version, String channel, int app_type){
		this.user = user;
		this.version_no = version_no;
		this.version = version;
		this.channel = channel;
		this.app_type = app_type;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		checkUpdate_req t = (checkUpdate_req) o;
		return com.qq.taf.jce.JceUtil.equals(user, t.user)
				&& com.qq.taf.jce.JceUtil.equals(version_no, t.version_no)
				&& com.qq.taf.jce.JceUtil.equals(version, t.version)
				&& com.qq.taf.jce.JceUtil.equals(channel, t.channel)
				&& com.qq.taf.jce.JceUtil.equals(app_type, t.app_type);
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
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
		catch(CloneNotSupportedException e) { }
		return o;
	}

	/**
	 * These tags are the wire contract: user is tag 0 and app_type is tag 4, and changing one
	 * breaks decoding by readFrom or by any peer.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(version_no, 1);
		_os.write(version, 2);
		_os.write(channel, 3);
		_os.write(app_type, 4);
	}

	/**
	 * Static template shared by every instance and passed to readFrom so the stream knows which
	 * struct type to decode tag 0 into.
	 */
	static reqUser cache_user = new reqUser();
	public reqUser user = null;

	public reqUser getUser()
	{
		return user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public int version_no = 0;

	public int getVersion_no()
	{
		return version_no;
	}

	public void setVersion_no(int version_no)
	{
		this.version_no = version_no;
	}

	public String version = "";

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String channel = "";

	public String getChannel()
	{
		return channel;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public int app_type = 0;

	public int getApp_type()
	{
		return app_type;
	}

	public void setApp_type(int app_type)
	{
		this.app_type = app_type;
	}

	/**
	 * Every true flag makes its tag required; version_no and app_type pass their current values
	 * only to select the int read.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.version_no = _is.read(version_no, 1, true);
		this.version = _is.readString(2, true);
		this.channel = _is.readString(3, true);
		this.app_type = _is.read(app_type, 4, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(version_no, "version_no");
		_ds.display(version, "version");
		_ds.display(channel, "channel");
		_ds.display(app_type, "app_type");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(version_no, true);
		_ds.displaySimple(version, true);
		_ds.displaySimple(channel, true);
		// Only the last field passes false, so a field added after it must take over false and
		// turn this one to true.
		_ds.displaySimple(app_type, false);
	}

	public String className()
	{
		return "iShare.checkUpdate_req";
	}

	public String fullClassName()
	{
		return "iShare.checkUpdate_req";
	}

}
