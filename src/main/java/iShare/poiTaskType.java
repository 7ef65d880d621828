/*
 * Pairs a task type code with a list of picture strings as a Jce struct, with type under tag 0 and
 * vpicture under tag 1. As in poiTaskOpt, the list is decoded through a static template that the
 * static initializer seeds with one String element. vpicture stays null until it is set or
 * decoded.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiTaskType extends JceStruct implements Cloneable 
{
	public int type = 0;
	public ArrayList<String> vpicture = null;

	public poiTaskType()
	{
	}

	public poiTaskType(int type, ArrayList<String> vpicture)
	{
		this.type = type;
		this.vpicture = vpicture;
	}

	public String className()
	{
		return "iShare.poiTaskType";
	}

	public String fullClassName()
	{
		return "iShare.poiTaskType";
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public ArrayList<String> getVpicture()
	{
		return vpicture;
	}

	public void setVpicture(ArrayList<String> vpicture)
	{
		this.vpicture = vpicture;
	}

	/**
	 * A null argument returns false, and an argument of another class throws ClassCastException.
	 * Otherwise it compares type, then the list through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		poiTaskType weaResult = (poiTaskType) o;
		return (JceUtil.equals(this.type, weaResult.type)) && (JceUtil.equals(this.vpicture, weaResult.vpicture));
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance.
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
	 * Template list for tag 1. Its one String element gives the stream the element type, and it is
	 * shared by all instances.
	 */
	static ArrayList<String> cache_vpicture = new ArrayList<String>();
	static 
	{
		cache_vpicture.add("");
	}

	/**
	 * type is written before vpicture, matching tags 0 and 1 in readFrom.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.type, 0);
		_os.write(this.vpicture, 1);
	}

	/**
	 * Both tags are required. The list cast is unchecked and relies on cache_vpicture for the
	 * element type.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.type = ((int) (_is.read(this.type, 0, true)));
		this.vpicture = ((ArrayList<String>) _is.read(cache_vpicture, 1, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.vpicture, "vpicture");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.vpicture, false);
	}

}
