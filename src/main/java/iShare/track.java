/*
 * Holds a list of track_point values at tag 0. writeTo emits the whole list, and readFrom rebuilds
 * it using cache_points as the template that tells the decoder what to create for each entry. The
 * static block fills that template once at class load, before any instance can call readFrom.
 */
package iShare;

import java.util.ArrayList;

public final class track extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public track()
	{
		points = null;
	}

	public track(ArrayList<track_point> points)
	{
		this.points = null;
		this.points = points;
	}

	public ArrayList<track_point> getPoints()
	{
		return points;
	}

	public void setPoints(ArrayList<track_point> points)
	{
		this.points = points;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		track t = (track)o;
		return com.qq.taf.jce.JceUtil.equals(points, t.points);
	}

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
		catch(CloneNotSupportedException cnsex) { }
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		// The list goes out as a single tagged value at tag 0; the tag must match the one readFrom
		// reads.
		_os.write(points, 0);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Tag 0 is required, so a stream without the list fails to decode. Each decoded entry
		// takes the type of the single template element in cache_points.
		points = (ArrayList<track_point>)_is.read(cache_points, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(points, "points");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(points, false);
	}

	public String className()
	{
		return "iShare.track";
	}

	public String fullClassName()
	{
		return "iShare.track";
	}

	/**
	 * The static block below fills this with one track_point, which readFrom hands to the stream
	 * as the list template.
	 */
	static ArrayList<track_point> cache_points;
	public ArrayList<track_point> points;

	static 
	{
		cache_points = new ArrayList<track_point>();
		// sample element that tells the decoder the list's element type
		track_point templatePoint = new track_point();
		cache_points.add(templatePoint);
	}
}
