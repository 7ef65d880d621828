/*
 * Request struct that carries a reqUser plus a numeric task id and a task-number string,
 * serialized under JCE tags 0, 1 and 2. readFrom reads all three as required and uses the static
 * cache_user, set in the static block, as the type template for the nested user. writeTo emits the
 * same tags, which keeps the two symmetric.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetInfoByTaskNo_Req extends JceStruct implements Cloneable
{

	public taskGetInfoByTaskNo_Req()
	{
		user = null;
		taskid = 0L;
		// taskno starts as an empty string rather than null, unlike user.
		taskno = "";
	}

	public taskGetInfoByTaskNo_Req(reqUser user, long taskid, String taskno)
	{
		this.user = user;
		this.taskid = taskid;
		this.taskno = taskno;
	}

	public reqUser getUser()
	{
		return user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public long getTaskid()
	{
		return taskid;
	}

	public void setTaskid(long taskid)
	{
		this.taskid = taskid;
	}

	public String getTaskno()
	{
		return taskno;
	}

	public void setTaskno(String taskno)
	{
		this.taskno = taskno;
	}

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			taskGetInfoByTaskNo_Req other = (taskGetInfoByTaskNo_Req)o;
			// Compares user, taskid and taskno in turn via JceUtil.equals and stops at the first
			// mismatch. Null returns false, and an argument of another class fails at the cast.
			return JceUtil.equals(user, other.user) && JceUtil.equals(taskid, other.taskid) && JceUtil.equals(taskno, other.taskno);
		}
	}

	/**
	 * Returns the constant 0 for every instance after printing a stack trace of a locally thrown
	 * exception.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException ex) { }
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(taskid, 1);
		_os.write(taskno, 2);
	}

	/**
	 * Shared by all instances and only passed to the reader in readFrom, where it names the struct
	 * type to decode.
	 */
	static reqUser cache_user;

	public void readFrom(JceInputStream _is)
	{
		user = (reqUser)_is.read(cache_user, 0, true);
		taskid = _is.read(taskid, 1, true);
		// Strings use readString rather than read, and the true flag makes tag 2 required like the
		// other two.
		taskno = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(taskid, "taskid");
		_ds.display(taskno, "taskno");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(taskno, false);
	}

	public String className()
	{
		return "ralsaRix.taskGetInfoByTaskNo_Req";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskGetInfoByTaskNo_Req";
	}

	public reqUser user;
	public long taskid;
	public String taskno;

	static 
	{
		cache_user = new reqUser();
	}
}
