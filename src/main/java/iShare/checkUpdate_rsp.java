/*
 * Holds a check-update reply of a rspInfo status, an int update value, the new version number and
 * name, a url and a description, carried over JCE streams under tags 0 to 5. Tags 0 to 4 are
 * always written and are read as required, while description at tag 5 is optional on both sides.
 * readFrom decodes tag 0 through the shared static rspInfo template, and display and displaySimple
 * print the same fields in the same order.
 */
package iShare;

public final class checkUpdate_rsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public checkUpdate_rsp(){
	}
	/**
	 * Arguments follow tag order, 0 through 5.
	 */
	public checkUpdate_rsp(rspInfo rspMsg, int update, int new_version_no, String new_version, String url, String description){
		this.rspMsg = rspMsg;
		this.update = update;
		this.new_version_no = new_version_no;
		this.new_version = new_version;
		this.url = url;
		this.description = description;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		checkUpdate_rsp t = (checkUpdate_rsp) o;
		return com.qq.taf.jce.JceUtil.equals(rspMsg, t.rspMsg)
				&& com.qq.taf.jce.JceUtil.equals(update, t.update)
				&& com.qq.taf.jce.JceUtil.equals(new_version_no, t.new_version_no)
				&& com.qq.taf.jce.JceUtil.equals(new_version, t.new_version)
				&& com.qq.taf.jce.JceUtil.equals(url, t.url)
				&& com.qq.taf.jce.JceUtil.equals(description, t.description);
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
	 * Each write pairs a field with the tag that readFrom expects for it.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
		_os.write(update, 1);
		_os.write(new_version_no, 2);
		_os.write(new_version, 3);
		_os.write(url, 4);
		// description is skipped when null, so a reply built with setDescription(null) carries
		// only tags 0 to 4; readFrom reads tag 5 as optional, which lets it decode such a message.
		if (null != description) {
			_os.write(description, 5);
		}
	}

	/**
	 * Static rspInfo template handed to the stream as the type to decode tag 0 into, shared by
	 * every instance.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	public rspInfo rspMsg = null;

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public int update = 0;

	public int getUpdate()
	{
		return update;
	}

	public void setUpdate(int update)
	{
		this.update = update;
	}

	public int new_version_no = 0;

	public int getNew_version_no()
	{
		return new_version_no;
	}

	public void setNew_version_no(int new_version_no)
	{
		this.new_version_no = new_version_no;
	}

	public String new_version = "";

	public String getNew_version()
	{
		return new_version;
	}

	public void setNew_version(String new_version)
	{
		this.new_version = new_version;
	}

	public String url = "";

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Defaults to empty rather than null, so writeTo emits tag 5 unless a caller sets null.
	 */
	public String description = "";

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		this.update = _is.read(update, 1, true);
		this.new_version_no = _is.read(new_version_no, 2, true);
		this.new_version = _is.readString(3, true);
		this.url = _is.readString(4, true);
		// false makes tag 5 optional, unlike the five required tags above it.
		this.description = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(update, "update");
		_ds.display(new_version_no, "new_version_no");
		_ds.display(new_version, "new_version");
		_ds.display(url, "url");
		_ds.display(description, "description");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(update, true);
		_ds.displaySimple(new_version_no, true);
		_ds.displaySimple(new_version, true);
		_ds.displaySimple(url, true);
		_ds.displaySimple(description, false);
	}

	public String className()
	{
		return "iShare.checkUpdate_rsp";
	}

	public String fullClassName()
	{
		return "iShare.checkUpdate_rsp";
	}

}
