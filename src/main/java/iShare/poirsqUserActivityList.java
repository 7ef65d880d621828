/*
 * Couples a list of poiUserActivity entries with a rspInfo reply, serialized as JCE tags 0 and 1.
 * Both fields are null until set. writeTo and readFrom must keep the same tag order, and readFrom
 * uses the static prototypes created at class load to pick the element and struct types it decodes
 * into.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqUserActivityList extends JceStruct
	implements Cloneable
{

	public poirsqUserActivityList()
	{
		activitylist = null;
		rspMsg = null;
	}

	public poirsqUserActivityList(ArrayList<poiUserActivity> activitylist, rspInfo rspMsg)
	{
		// Assigning null first has no lasting effect; the arguments overwrite both fields
		// immediately.
		this.activitylist = null;
		this.rspMsg = null;
		this.activitylist = activitylist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<poiUserActivity> getActivitylist()
	{
		return activitylist;
	}

	public void setActivitylist(ArrayList<poiUserActivity> activitylist)
	{
		this.activitylist = activitylist;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		poirsqUserActivityList t = (poirsqUserActivityList)o;
		return JceUtil.equals(activitylist, t.activitylist) && JceUtil.equals(rspMsg, t.rspMsg);
	}

	/**
	 * Always prints a stack trace and returns 0, so the hash never reflects activitylist or
	 * rspMsg.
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
		_os.write(activitylist, 0);
		_os.write(rspMsg, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// cache_activitylist is a template whose single default poiUserActivity fixes the element
		// type for decoding; a fresh list is assigned to activitylist.
		activitylist = (ArrayList)_is.read(cache_activitylist, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(activitylist, "activitylist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(activitylist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.poirsqUserActivityList";
	}

	public String fullClassName()
	{
		return "iShare.poirsqUserActivityList";
	}

	public ArrayList<poiUserActivity> activitylist;
	public rspInfo rspMsg;
	static ArrayList<poiUserActivity> cache_activitylist;
	static rspInfo cache_rspMsg;

	/**
	 * The lone prototype element matters: without it the reader would have no element type for the
	 * list at tag 0.
	 */
	static 
	{
		cache_activitylist = new ArrayList<poiUserActivity>();
		poiUserActivity activity = new poiUserActivity();
		cache_activitylist.add(activity);
		cache_rspMsg = new rspInfo();
	}
}
