/*
 * Holds a stop index and a check state as two ints at tags 0 and 1, both required when read back.
 * writeTo, readFrom, display and displaySimple all visit the fields in that same order, and equals
 * compares them one by one.
 */
package iShare;

/**
* 停留检测
*/
public final class stopCheckInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{
	/**
	 * No range is enforced; any int is written and read as given.
	 */
	public int stop_idx = 0;
	public int check_state = 0;

	public stopCheckInfo()
	{
	}
	public stopCheckInfo(int stop_idx, int check_state)
	{
		this.stop_idx = stop_idx;
		this.check_state = check_state;
	}
	public int getStop_idx()
	{
		return stop_idx;
	}
	public void setStop_idx(int stop_idx)
	{
		this.stop_idx = stop_idx;
	}
	public int getCheck_state()
	{
		return check_state;
	}
	public void setCheck_state(int check_state)
	{
		this.check_state = check_state;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		stopCheckInfo t = (stopCheckInfo) o;
		return (com.qq.taf.jce.JceUtil.equals(stop_idx, t.stop_idx)) && (com.qq.taf.jce.JceUtil.equals(check_state, t.check_state));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * Tags 0 and 1 must stay in step with readFrom, which fails on a stream missing either.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(stop_idx, 0);
		_os.write(check_state, 1);
	}
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		stop_idx = _is.read(stop_idx, 0, true);
		check_state = _is.read(check_state, 1, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(stop_idx, "stop_idx");
		_ds.display(check_state, "check_state");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// true requests a separator after stop_idx; check_state is last and gets none.
		_ds.displaySimple(stop_idx, true);
		_ds.displaySimple(check_state, false);
	}
	public String className() 
	{
		return "iShare.stopCheckInfo";
	}
	public String fullClassName() 
	{
		return "iShare.stopCheckInfo";
	}
}
