/*
 * Combines a list of poiOrder entries with a rspInfo reply, written and read as JCE tags 0 and 1.
 * Both fields start null. Decoding in readFrom depends on the static cache_vorderlist and
 * cache_rspMsg prototypes, built once at class load, to name the types to build.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqUserOrderList extends JceStruct
	implements Cloneable
{

	public poirsqUserOrderList()
	{
		vorderlist = null;
		rspMsg = null;
	}

	public poirsqUserOrderList(ArrayList<poiOrder> vorderlist, rspInfo rspMsg)
	{
		// The interim null assignments are overwritten straight away, so the fields hold the
		// arguments as passed.
		this.vorderlist = null;
		this.rspMsg = null;
		this.vorderlist = vorderlist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<poiOrder> getVorderlist()
	{
		return vorderlist;
	}

	public void setVorderlist(ArrayList<poiOrder> vorderlist)
	{
		this.vorderlist = vorderlist;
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
		poirsqUserOrderList t = (poirsqUserOrderList)o;
		return JceUtil.equals(vorderlist, t.vorderlist) && JceUtil.equals(rspMsg, t.rspMsg);
	}

	/**
	 * Returns 0 after printing a stack trace, for any contents.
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
		_os.write(vorderlist, 0);
		_os.write(rspMsg, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// The single default poiOrder in cache_vorderlist tells the reader what each list element
		// is; the decoded list replaces vorderlist.
		vorderlist = (ArrayList)_is.read(cache_vorderlist, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vorderlist, "vorderlist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vorderlist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.poirsqUserOrderList";
	}

	public String fullClassName()
	{
		return "iShare.poirsqUserOrderList";
	}

	public ArrayList<poiOrder> vorderlist;
	public rspInfo rspMsg;
	static ArrayList<poiOrder> cache_vorderlist;
	static rspInfo cache_rspMsg;

	/**
	 * A one-element prototype is required since an empty list would give readFrom no element type
	 * for tag 0.
	 */
	static 
	{
		cache_vorderlist = new ArrayList<poiOrder>();
		poiOrder order = new poiOrder();
		cache_vorderlist.add(order);
		cache_rspMsg = new rspInfo();
	}
}
