/*
 * Carries a request of a CommonInfo, an int state and an int get_pkg_types over JCE streams as
 * tags 0, 1 and 2, each written unconditionally and read as required. readFrom decodes tag 0
 * through the static CommonInfo template, and display and displaySimple print the fields in tag
 * order.
 */
package iShare;

public final class clearExpiredPkgsReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public clearExpiredPkgsReq(){
	}
	public clearExpiredPkgsReq(CommonInfo common, int state, int get_pkg_types){
		this.common = common;
		this.state = state;
		this.get_pkg_types = get_pkg_types;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		clearExpiredPkgsReq t = (clearExpiredPkgsReq) o;
		return com.qq.taf.jce.JceUtil.equals(common, t.common)
				&& com.qq.taf.jce.JceUtil.equals(state, t.state)
				&& com.qq.taf.jce.JceUtil.equals(get_pkg_types, t.get_pkg_types);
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
	 * Tag numbers must stay in step with readFrom and with the peer's schema, or fields swap or
	 * fail to decode.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(state, 1);
		_os.write(get_pkg_types, 2);
	}

	/**
	 * Static CommonInfo template telling the stream which struct type to build for tag 0, shared
	 * by all instances.
	 */
	static CommonInfo cache_common = new CommonInfo();
	public CommonInfo common = null;

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}

	static int cache_state = 0;
	public int state = 0;

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int get_pkg_types = 0;

	public int getGet_pkg_types()
	{
		return get_pkg_types;
	}

	public void setGet_pkg_types(int get_pkg_types)
	{
		this.get_pkg_types = get_pkg_types;
	}

	/**
	 * All three tags are required; state and get_pkg_types pass their current values only to
	 * select the int read.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.state = _is.read(state, 1, true);
		this.get_pkg_types = _is.read(get_pkg_types, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(state, "state");
		_ds.display(get_pkg_types, "get_pkg_types");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(state, true);
		// false goes on the final field only, as in each displaySimple here.
		_ds.displaySimple(get_pkg_types, false);
	}

	public String className()
	{
		return "iShare.clearExpiredPkgsReq";
	}

	public String fullClassName()
	{
		return "iShare.clearExpiredPkgsReq";
	}

}
