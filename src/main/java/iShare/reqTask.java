/*
 * Carries a reqUser, a long taskid, a string taskno and a Point at tags 0 to 3. The first three
 * are always written and required on read. point is written only when it is non-null and is read
 * as optional. This pairing lets a message without a point decode without error, while a message
 * missing any other tag fails.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Task request. Tags 0 to 2 are always sent, and point at tag 3 is optional.
 */
public final class reqTask extends JceStruct implements Cloneable
{

	/**
	 * Prototype telling readFrom to decode tag 0 as a reqUser.
	 */
	static reqUser cache_user = new reqUser();
	/**
	 * Tag 0. Null until set or decoded.
	 */
	public reqUser user = null;
	/**
	 * Tag 1, a 64-bit value. 0 until set or decoded.
	 */
	public long taskid = 0L;
	/**
	 * Tag 2. Starts empty rather than null.
	 */
	public String taskno = "";
	/**
	 * Prototype telling readFrom to decode tag 3 as a Point.
	 */
	static Point cache_point = new Point();
	/**
	 * May stay null. It is the only field the encoding can leave out.
	 */
	public Point point = null;

	public reqTask()
	{
	}

	public reqTask(reqUser user, long taskid, String taskno, Point point)
	{
		this.user = user;
		this.taskid = taskid;
		this.taskno = taskno;
		this.point = point;
	}

	public reqUser getUser()
	{
		return this.user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public long getTaskid()
	{
		return this.taskid;
	}

	public void setTaskid(long taskid)
	{
		this.taskid = taskid;
	}

	public String getTaskno()
	{
		return this.taskno;
	}

	public void setTaskno(String taskno)
	{
		this.taskno = taskno;
	}

	public Point getPoint()
	{
		return this.point;
	}

	public void setPoint(Point point)
	{
		this.point = point;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqTask other = (reqTask) o;
		// Every field takes part, point included. && stops at the first field that differs.
		return JceUtil.equals(this.user, other.user)
				&& JceUtil.equals(this.taskid, other.taskid)
				&& JceUtil.equals(this.taskno, other.taskno)
				&& JceUtil.equals(this.point, other.point);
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
		// Unlike point, user is written with no null check.
		_os.write(this.user, 0);
		_os.write(this.taskid, 1);
		_os.write(this.taskno, 2);
		// A null point is left off the wire, which matches the optional read of tag 3.
		if (this.point != null)
		{
			_os.write(this.point, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// user, taskid and taskno are required, and the decode fails if any of them is absent.
		this.user = (reqUser) _is.read(cache_user, 0, true);
		// Passing this.taskid selects the long overload of read.
		this.taskid = _is.read(this.taskid, 1, true);
		this.taskno = _is.readString(2, true);
		// This read is not required, so a stream without tag 3 still decodes.
		this.point = (Point) _is.read(cache_point, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.taskid, "taskid");
		_ds.display(this.taskno, "taskno");
		// point is displayed even when it is null, whereas writeTo leaves a null point out.
		_ds.display(this.point, "point");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except point is followed by a separator.
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.taskid, true);
		_ds.displaySimple(this.taskno, true);
		_ds.displaySimple(this.point, false);
	}

	public String className()
	{
		return "iShare.reqTask";
	}

	public String fullClassName()
	{
		return "iShare.reqTask";
	}
}
