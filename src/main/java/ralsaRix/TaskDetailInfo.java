/*
 * Carries one task record through the JCE binary format: identifiers and text, prices and
 * distance, two time strings, start and end Points, a list of track Points, and several int status
 * fields. writeTo emits the twenty fields under tags 0 to 19, and readFrom reads those same tags
 * back in the same order, treating each as required, so the two methods and their tag numbers must
 * change together. Decoding of the nested Point values relies on the static cache prototypes
 * declared just above readFrom. display and displaySimple render the same fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Fields are public and are also wrapped by plain getters and setters, so callers may use either
 * path; neither one validates or copies anything.
 */
public final class TaskDetailInfo extends JceStruct implements Cloneable
{

	/**
	 * Each field's wire tag is fixed in writeTo and readFrom, from taskid at tag 0 to orderid at
	 * tag 19; reordering these declarations does not change the format.
	 */
	public long taskid = 0L;
	public String taskno = "";
	public String name = "";
	public int type = 0;
	public double mile = 0.0;
	public double price = 0.0;
	public double extra_price = 0.0;
	public String release_time = "";
	public String deadline_time = "";
	public int collect_type = 0;
	public String start_desc = "";
	public String end_desc = "";
	public String description = "";
	/**
	 * The three nested values start as null, while the string fields start empty; readFrom assigns
	 * them the objects decoded from the stream.
	 */
	public Point start = null;
	public Point end = null;
	public java.util.ArrayList<Point> track = null;
	public int state = 0;
	public int lock = 0;
	public int accept = 0;
	public long orderid = 0L;

	public TaskDetailInfo()
	{

	}

	/**
	 * Stores every argument by reference, so the Points and the track list stay shared with the
	 * caller; later changes to them show up in this struct and in what writeTo emits.
	 */
	public TaskDetailInfo(long taskid, String taskno, String name, int type, double mile, double price, double extra_price, String release_time, String deadline_time, int collect_type, String start_desc, String end_desc, String description, Point start, Point end, java.util.ArrayList<Point> track, int state, int lock, int accept, long orderid)
	{
		this.taskid = taskid;
		this.taskno = taskno;
		this.name = name;
		this.type = type;
		this.mile = mile;
		this.price = price;
		this.extra_price = extra_price;
		this.release_time = release_time;
		this.deadline_time = deadline_time;
		this.collect_type = collect_type;
		this.start_desc = start_desc;
		this.end_desc = end_desc;
		this.description = description;
		this.start = start;
		this.end = end;
		this.track = track;
		this.state = state;
		this.lock = lock;
		this.accept = accept;
		this.orderid = orderid;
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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public double getMile()
	{
		return mile;
	}

	public void setMile(double mile)
	{
		this.mile = mile;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public double getExtra_price()
	{
		return extra_price;
	}

	public void setExtra_price(double extra_price)
	{
		this.extra_price = extra_price;
	}

	public String getRelease_time()
	{
		return release_time;
	}

	public void setRelease_time(String release_time)
	{
		this.release_time = release_time;
	}

	public String getDeadline_time()
	{
		return deadline_time;
	}

	public void setDeadline_time(String deadline_time)
	{
		this.deadline_time = deadline_time;
	}

	public int getCollect_type()
	{
		return collect_type;
	}

	public void setCollect_type(int collect_type)
	{
		this.collect_type = collect_type;
	}

	public String getStart_desc()
	{
		return start_desc;
	}

	public void setStart_desc(String start_desc)
	{
		this.start_desc = start_desc;
	}

	public String getEnd_desc()
	{
		return end_desc;
	}

	public void setEnd_desc(String end_desc)
	{
		this.end_desc = end_desc;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Point getStart()
	{
		return start;
	}

	public void setStart(Point start)
	{
		this.start = start;
	}

	public Point getEnd()
	{
		return end;
	}

	public void setEnd(Point end)
	{
		this.end = end;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to it changes this struct's
	 * track.
	 */
	public java.util.ArrayList<Point> getTrack()
	{
		return track;
	}

	public void setTrack(java.util.ArrayList<Point> track)
	{
		this.track = track;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getLock()
	{
		return lock;
	}

	public void setLock(int lock)
	{
		this.lock = lock;
	}

	public int getAccept()
	{
		return accept;
	}

	public void setAccept(int accept)
	{
		this.accept = accept;
	}

	public long getOrderid()
	{
		return orderid;
	}

	public void setOrderid(long orderid)
	{
		this.orderid = orderid;
	}

	/**
	 * Compares all twenty fields pairwise through JceUtil.equals and returns false for null; the
	 * argument is cast without a type check, so anything that is neither null nor a TaskDetailInfo
	 * makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		TaskDetailInfo t = (TaskDetailInfo)o;
		return (JceUtil.equals(this.taskid, t.taskid)) && (JceUtil.equals(this.taskno, t.taskno)) && (JceUtil.equals(this.name, t.name)) && (JceUtil.equals(this.type, t.type)) && (JceUtil.equals(this.mile, t.mile)) && (JceUtil.equals(this.price, t.price)) && (JceUtil.equals(this.extra_price, t.extra_price)) && (JceUtil.equals(this.release_time, t.release_time)) && (JceUtil.equals(this.deadline_time, t.deadline_time)) && (JceUtil.equals(this.collect_type, t.collect_type)) && (JceUtil.equals(this.start_desc, t.start_desc)) && (JceUtil.equals(this.end_desc, t.end_desc)) && (JceUtil.equals(this.description, t.description)) && (JceUtil.equals(this.start, t.start)) && (JceUtil.equals(this.end, t.end)) && (JceUtil.equals(this.track, t.track)) && (JceUtil.equals(this.state, t.state)) && (JceUtil.equals(this.lock, t.lock)) && (JceUtil.equals(this.accept, t.accept)) && (JceUtil.equals(this.orderid, t.orderid));
	}

	/**
	 * Throws and immediately catches an exception only to print its stack trace to standard error,
	 * then returns 0, so every instance gets the same hash and each call writes a trace.
	 */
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

	/**
	 * Object.clone makes a shallow copy, so the clone shares start, end and track with the
	 * original; null comes back only if cloning is refused.
	 */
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
		// Each tag here must match readFrom one for one; for example, the value written under tag
		// 13 is the one read back into start.
		_os.write(this.taskid, 0);
		_os.write(this.taskno, 1);
		_os.write(this.name, 2);
		_os.write(this.type, 3);
		_os.write(this.mile, 4);
		_os.write(this.price, 5);
		_os.write(this.extra_price, 6);
		_os.write(this.release_time, 7);
		_os.write(this.deadline_time, 8);
		_os.write(this.collect_type, 9);
		_os.write(this.start_desc, 10);
		_os.write(this.end_desc, 11);
		_os.write(this.description, 12);
		_os.write(this.start, 13);
		_os.write(this.end, 14);
		_os.write(this.track, 15);
		_os.write(this.state, 16);
		_os.write(this.lock, 17);
		_os.write(this.accept, 18);
		_os.write(this.orderid, 19);
	}

	/**
	 * Static prototypes shared by all instances and handed to the input stream in readFrom, so it
	 * knows which type to decode for tags 13, 14 and 15.
	 */
	static Point cache_start = new Point();
	static Point cache_end = new Point();
	static java.util.ArrayList<Point> cache_track = new java.util.ArrayList<Point>();

	/**
	 * Puts one sample Point in the list prototype so the stream can tell that track entries decode
	 * as Point; an empty prototype would give it no element type.
	 */
	static
	{
		Point point = new Point();
		cache_track.add(point);
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is read as required, so a stream lacking any of tags 0 to 19 makes read throw
		// rather than leaving a default; the current field value passed in selects the overload
		// for the primitive type.
		this.taskid = _is.read(this.taskid, 0, true);
		this.taskno = _is.readString(1, true);
		this.name = _is.readString(2, true);
		this.type = _is.read(this.type, 3, true);
		this.mile = _is.read(this.mile, 4, true);
		this.price = _is.read(this.price, 5, true);
		this.extra_price = _is.read(this.extra_price, 6, true);
		this.release_time = _is.readString(7, true);
		this.deadline_time = _is.readString(8, true);
		this.collect_type = _is.read(this.collect_type, 9, true);
		this.start_desc = _is.readString(10, true);
		this.end_desc = _is.readString(11, true);
		this.description = _is.readString(12, true);
		// The casts narrow the generic return of read back to the field types declared above.
		this.start = (Point)_is.read(cache_start, 13, true);
		this.end = (Point)_is.read(cache_end, 14, true);
		this.track = (java.util.ArrayList<Point>)_is.read(cache_track, 15, true);
		this.state = _is.read(this.state, 16, true);
		this.lock = _is.read(this.lock, 17, true);
		this.accept = _is.read(this.accept, 18, true);
		this.orderid = _is.read(this.orderid, 19, true);
	}

	/**
	 * Writes each field with its name label at the given indent level, in the same order as the
	 * wire tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.taskid, "taskid");
		_ds.display(this.taskno, "taskno");
		_ds.display(this.name, "name");
		_ds.display(this.type, "type");
		_ds.display(this.mile, "mile");
		_ds.display(this.price, "price");
		_ds.display(this.extra_price, "extra_price");
		_ds.display(this.release_time, "release_time");
		_ds.display(this.deadline_time, "deadline_time");
		_ds.display(this.collect_type, "collect_type");
		_ds.display(this.start_desc, "start_desc");
		_ds.display(this.end_desc, "end_desc");
		_ds.display(this.description, "description");
		_ds.display(this.start, "start");
		_ds.display(this.end, "end");
		_ds.display(this.track, "track");
		_ds.display(this.state, "state");
		_ds.display(this.lock, "lock");
		_ds.display(this.accept, "accept");
		_ds.display(this.orderid, "orderid");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		// Writes values only, without labels; each call passes true to append a separator after
		// its value, except the final one for orderid.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.taskid, true);
		_ds.displaySimple(this.taskno, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.mile, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.extra_price, true);
		_ds.displaySimple(this.release_time, true);
		_ds.displaySimple(this.deadline_time, true);
		_ds.displaySimple(this.collect_type, true);
		_ds.displaySimple(this.start_desc, true);
		_ds.displaySimple(this.end_desc, true);
		_ds.displaySimple(this.description, true);
		_ds.displaySimple(this.start, true);
		_ds.displaySimple(this.end, true);
		_ds.displaySimple(this.track, true);
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.lock, true);
		_ds.displaySimple(this.accept, true);
		_ds.displaySimple(this.orderid, false);
	}

	/**
	 * Both methods return the same package-qualified name.
	 */
	public String className()
	{
		return "ralsaRix.TaskDetailInfo";
	}

	public String fullClassName()
	{
		return "ralsaRix.TaskDetailInfo";
	}
}
