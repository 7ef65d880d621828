/*
 * Carries a request of a CommonInfo, an int state, an int get_pkg_types and an int main_type over
 * JCE streams as tags 0 to 3. writeTo always writes all four, but readFrom takes main_type as
 * optional, so a message lacking tag 3 can still decode. Fields keep the same order in the
 * constructor, writeTo, readFrom, equals and both display methods.
 */
package iShare;

public final class clearExpiredRegionsReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public clearExpiredRegionsReq(){
	}
	/**
	 * Arguments follow tag order, 0 through 3.
	 */
	public clearExpiredRegionsReq(CommonInfo common, int state, int get_pkg_types, int main_type){
		this.common = common;
		this.state = state;
		this.get_pkg_types = get_pkg_types;
		this.main_type = main_type;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		clearExpiredRegionsReq t = (clearExpiredRegionsReq) o;
		return com.qq.taf.jce.JceUtil.equals(common, t.common)
				&& com.qq.taf.jce.JceUtil.equals(state, t.state)
				&& com.qq.taf.jce.JceUtil.equals(get_pkg_types, t.get_pkg_types)
				&& com.qq.taf.jce.JceUtil.equals(main_type, t.main_type);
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(state, 1);
		_os.write(get_pkg_types, 2);
		// main_type is written even at its default of 0, although readFrom treats tag 3 as
		// optional.
		_os.write(main_type, 3);
	}

	/**
	 * Static CommonInfo template that readFrom passes as the type to decode tag 0 into, shared by
	 * all instances.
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

	static int cache_main_type = 0;
	public int main_type = 0;

	public int getMain_type()
	{
		return main_type;
	}

	public void setMain_type(int main_type)
	{
		this.main_type = main_type;
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.state = _is.read(state, 1, true);
		this.get_pkg_types = _is.read(get_pkg_types, 2, true);
		// false makes tag 3 optional; main_type is passed in as the value kept when the tag is
		// absent, so on a fresh object it stays 0.
		this.main_type = _is.read(main_type, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(state, "state");
		_ds.display(get_pkg_types, "get_pkg_types");
		_ds.display(main_type, "main_type");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(state, true);
		_ds.displaySimple(get_pkg_types, true);
		// Only main_type, the last field, passes false.
		_ds.displaySimple(main_type, false);
	}

	public String className()
	{
		return "iShare.clearExpiredRegionsReq";
	}

	public String fullClassName()
	{
		return "iShare.clearExpiredRegionsReq";
	}

}
