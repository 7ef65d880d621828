/*
 * Holds a name, an image flag and an optional Point, encoded at tags 0, 1 and 2. name and need_img
 * are required on read, while point is optional: writeTo skips tag 2 when point is null, and
 * readFrom accepts a stream without it. The static cache_point is the template the reader uses to
 * decode the nested Point.
 */
package iShare;

public final class stateInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{
	static Point cache_point;
	public String name = "";
	/**
	 * Defaults to true, unlike the numeric defaults in these structs; readFrom always overwrites
	 * it because tag 1 is required.
	 */
	public boolean need_img = true;
	public Point point = null;

	public stateInfo()
	{
	}
	public stateInfo(String name, boolean need_img, Point point)
	{
		this.name = name;
		this.need_img = need_img;
		this.point = point;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public boolean getNeed_img()
	{
		return need_img;
	}
	public void setNeed_img(boolean need_img)
	{
		this.need_img = need_img;
	}
	public Point getPoint()
	{
		return point;
	}
	public void setPoint(Point point)
	{
		this.point = point;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		stateInfo t = (stateInfo) o;
		return (com.qq.taf.jce.JceUtil.equals(name, t.name)) && (com.qq.taf.jce.JceUtil.equals(need_img, t.need_img)) && (com.qq.taf.jce.JceUtil.equals(point, t.point));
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(name, 0);
		_os.write(need_img, 1);
		// A null point is simply absent from the stream, which the optional read at tag 2 in
		// readFrom accepts.
		if (point != null)
		{
			_os.write(point, 2);
		}
	}
	static 
	{
		cache_point = new Point();
	};
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		name = _is.readString(0, true);
		need_img = _is.read(need_img, 1, true);
		point = (Point) _is.read(cache_point, 2, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(name, "name");
		_ds.display(need_img, "need_img");
		_ds.display(point, "point");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(name, true);
		_ds.displaySimple(need_img, true);
		_ds.displaySimple(point, false);
	}
	public String className() 
	{
		return "iShare.stateInfo";
	}
	public String fullClassName() 
	{
		return "iShare.stateInfo";
	}
}
