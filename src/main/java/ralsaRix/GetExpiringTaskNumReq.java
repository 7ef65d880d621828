/*
 * Represents a JCE request that pairs a reqUser with an integer task_state. writeTo emits them
 * under tags 0 and 1, and readFrom reads both back as required fields at those tags. When it
 * decodes the user, readFrom passes the static cache_user instance to the stream as a type
 * prototype and casts the result back to reqUser. equals compares both fields through JceUtil.
 */
package ralsaRix;

public final class GetExpiringTaskNumReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public GetExpiringTaskNumReq()
	{
		user = null;
		task_state = 0;
	}

	/**
	 * Both fields are first reset to defaults and then overwritten, so the object ends up holding
	 * exactly the arguments.
	 */
	public GetExpiringTaskNumReq(reqUser user, int task_state)
	{
		this.user = null;
		this.task_state = 0;
		this.user = user;
		this.task_state = task_state;
	}

	public reqUser getUser()
	{
		return user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public int getTask_state()
	{
		return task_state;
	}

	public void setTask_state(int task_state)
	{
		this.task_state = task_state;
	}

	public boolean equals(Object o)
	{
		GetExpiringTaskNumReq other = null;
		if(o == null)
		{
			return false;
		} else
		{
			other = (GetExpiringTaskNumReq)o;
		}
		return com.qq.taf.jce.JceUtil.equals(user, other.user) && com.qq.taf.jce.JceUtil.equals(task_state, other.task_state);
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
		catch(CloneNotSupportedException cloneNotSupportedException) { }
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(task_state, 1);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// cache_user tells the stream which struct type to decode at tag 0; the decoded object is
		// then assigned to user.
		user = (reqUser)_is.read(cache_user, 0, true);
		task_state = _is.read(task_state, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(task_state, "task_state");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(task_state, false);
	}

	public String className()
	{
		return "ralsaRix.GetExpiringTaskNumReq";
	}

	public String fullClassName()
	{
		return "ralsaRix.GetExpiringTaskNumReq";
	}

	public reqUser user;
	public int task_state;
	/**
	 * A single shared prototype, created when the class loads and used only by readFrom.
	 */
	static reqUser cache_user = new reqUser();
}
