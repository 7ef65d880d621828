/*
 * Wraps one map from Integer keys to poiTaskOpt values as a JCE struct, so the map can be encoded
 * to and decoded from the JCE wire format under tag 0. writeTo and readFrom must keep using the
 * same tag. readFrom relies on the static prototype map to learn the key and value types it
 * decodes.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class poiOrderOpt extends JceStruct implements Cloneable
{
	/**
	 * Type prototype passed to readFrom: its one sample entry, key 0 with an empty poiTaskOpt,
	 * lets the JCE reader infer the map's key and value types.
	 */
	static Map<Integer, poiTaskOpt> cache_mpoptlist = new HashMap<Integer, poiTaskOpt>();
	static {
		Integer __value = 0;
		poiTaskOpt __v0 = new poiTaskOpt();
		cache_mpoptlist.put(__value,__v0);
	}

	public Map<Integer, poiTaskOpt> mpoptlist = null;

	public poiOrderOpt()
	{
	}

	public poiOrderOpt(Map<Integer, poiTaskOpt> mpoptlist)
	{
		this.mpoptlist = mpoptlist;
	}

	public Map<Integer, poiTaskOpt> getMpoptlist()
	{
		return mpoptlist;
	}

	public void setMpoptlist(Map<Integer, poiTaskOpt> mpoptlist)
	{
		this.mpoptlist = mpoptlist;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		// The cast is unchecked, so o must be a poiOrderOpt; the two maps are compared through
		// JceUtil.equals.
		poiOrderOpt t = (poiOrderOpt) o;
		return (
			JceUtil.equals(this.mpoptlist, t.mpoptlist)
		);
	}

	public int hashCode()
	{
		// Prints a stack trace on each call and returns 0 for every instance, whatever the map
		// holds.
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

	public void writeTo(JceOutputStream _os)
	{
		// Tag 0 here must match the required read of tag 0 in readFrom.
		_os.write(mpoptlist, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.mpoptlist = (Map<Integer, poiTaskOpt>) _is.read(cache_mpoptlist, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mpoptlist, "mpoptlist");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(mpoptlist, false);
	}

	public String className()
	{
		return "ralsaRix.poiOrderOpt";
	}

	public String fullClassName()
	{
		return "ralsaRix.poiOrderOpt";
	}
}
