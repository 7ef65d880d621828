/*
 * Packs a nested reqTask with an int state and a time string for the TAF JCE tagged encoding.
 * writeTo emits task, state and time under tags 0, 1 and 2, and readFrom reads the same tags back,
 * all required. The nested reqTask is decoded through the shared static cache_task template.
 * Inside it, tag 3 point remains optional, so a modify message may carry a task with no point.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqTaskModify extends JceStruct implements Cloneable
{

	static reqTask cache_task = new reqTask();
	public reqTask task = null;
	static int cache_state = 0;
	public int state = 0;
	public String time = "";

	public reqTaskModify()
	{
	}

	/**
	 * Stores references as given. task is not copied, so later edits to it are visible through
	 * this object.
	 */
	public reqTaskModify(reqTask task, int state, String time)
	{
		this.task = task;
		this.state = state;
		this.time = time;
	}

	public reqTask getTask()
	{
		return this.task;
	}

	public void setTask(reqTask task)
	{
		this.task = task;
	}

	public int getState()
	{
		return this.state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public String getTime()
	{
		return this.time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqTaskModify other = (reqTaskModify) o;
		return JceUtil.equals(this.task, other.task)
				&& JceUtil.equals(this.state, other.state)
				&& JceUtil.equals(this.time, other.time);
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
		_os.write(this.task, 0);
		_os.write(this.state, 1);
		_os.write(this.time, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.task = (reqTask) _is.read(cache_task, 0, true);
		// Tag 1 is required, so this.state only chooses the int overload and is not used as a
		// default.
		this.state = _is.read(this.state, 1, true);
		this.time = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.task, "task");
		_ds.display(this.state, "state");
		_ds.display(this.time, "time");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.task, true);
		// Only time, the last field, gets false, so no separator trails the simple output.
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.time, false);
	}

	public String className()
	{
		return "ralsaRix.reqTaskModify";
	}

	public String fullClassName()
	{
		return "ralsaRix.reqTaskModify";
	}
}
