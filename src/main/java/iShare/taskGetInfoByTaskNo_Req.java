/*
 * Request for a task's details, carrying the calling reqUser, a numeric task id and a task number
 * string as JCE tags 0, 1 and 2. writeTo and readFrom walk the fields in the same tag order. Every
 * tag is read as required, so readFrom rejects an encoded message that lacks any of the three.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetInfoByTaskNo_Req extends JceStruct implements Cloneable
{
	public reqUser user = null;
	public long taskid = 0;
	// Starts as the empty string rather than null, so a fresh instance already has a non-null
	// value to encode at tag 2.
	public String taskno = "";

	public taskGetInfoByTaskNo_Req()
	{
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

	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		taskGetInfoByTaskNo_Req t = (taskGetInfoByTaskNo_Req) o;
		return (JceUtil.equals(user, t.user) && JceUtil.equals(taskid, t.taskid) && JceUtil.equals(taskno, t.taskno));
	}

	@Override
	public int hashCode()
	{
		try
		{ 
			throw new Exception("Need define key first!"); 
		}
		catch (Exception e)
		{ 
			e.printStackTrace(); 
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
		}
		catch(CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(user, 0);
		_os.write(taskid, 1);
		_os.write(taskno, 2);
	}

	// Static type template telling the input stream to decode tag 0 as a reqUser. All instances
	// share this one object.
	static reqUser cache_user = new reqUser();
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.taskid = _is.read(taskid, 1, true);
		// The string tag goes through readString, while the numeric and struct tags use the
		// templated read calls above.
		this.taskno = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(taskid, "taskid");
		_ds.display(taskno, "taskno");
	} 

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last is passed true, which tells the displayer to put a separator
		// after that value.
		_ds.displaySimple(user, true);
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(taskno, false);
	}

	public String className()
	{
		return "iShare.taskGetInfoByTaskNo_Req";
	}

	public String fullClassName()
	{
		return "iShare.taskGetInfoByTaskNo_Req";
	}
}
