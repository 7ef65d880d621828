/*
 * Carries a request of a reqUser, an int state and an int get_task_types over JCE streams as tags
 * 0 to 2, each written unconditionally and read as required. readFrom decodes tag 0 through the
 * static reqUser template, and display and displaySimple print the fields in the same tag order.
 */
package iShare;

public final class clearExpiredTasksReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public clearExpiredTasksReq(){
	}
	/**
	 * Arguments follow tag order, 0 through 2.
	 */
	public clearExpiredTasksReq(reqUser user, int state, int get_task_types){
		this.user = user;
		this.state = state;
		this.get_task_types = get_task_types;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		clearExpiredTasksReq t = (clearExpiredTasksReq) o;
		return com.qq.taf.jce.JceUtil.equals(user, t.user)
				&& com.qq.taf.jce.JceUtil.equals(state, t.state)
				&& com.qq.taf.jce.JceUtil.equals(get_task_types, t.get_task_types);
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
	 * Tag numbers here must match those in readFrom and the peer's schema, or fields swap or fail
	 * to decode.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(state, 1);
		_os.write(get_task_types, 2);
	}

	/**
	 * Static reqUser template telling the stream which struct to build for tag 0, shared by all
	 * instances.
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

	public int get_task_types = 0;

	public int getGet_task_types()
	{
		return get_task_types;
	}

	public void setGet_task_types(int get_task_types)
	{
		this.get_task_types = get_task_types;
	}

	/**
	 * Every tag is required; state and get_task_types pass their current values only to select the
	 * int read.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.state = _is.read(state, 1, true);
		this.get_task_types = _is.read(get_task_types, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(state, "state");
		_ds.display(get_task_types, "get_task_types");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(state, true);
		// Only the last field passes false.
		_ds.displaySimple(get_task_types, false);
	}

	public String className()
	{
		return "iShare.clearExpiredTasksReq";
	}

	public String fullClassName()
	{
		return "iShare.clearExpiredTasksReq";
	}

}
