/*
 * Carries a task operation as a Jce struct: a list of picture strings, a status, a price and a
 * reason under tags 0 to 3. readFrom decodes the list through the static cache_vpicture template,
 * which the static initializer fills with one String element when the class loads, before any
 * decode can run. vpicture starts out null, whereas reason starts as an empty string.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiTaskOpt extends JceStruct implements Cloneable 
{
	public ArrayList<String> vpicture = null;
	public int status = 0;
	public double price = 0.0;
	public String reason = "";

	public poiTaskOpt()
	{
	}

	public poiTaskOpt(ArrayList<String> vpicture, int status, double price, String reason)
	{
		this.vpicture = vpicture;
		this.status = status;
		this.price = price;
		this.reason = reason;
	}

	public String className()
	{
		return "iShare.poiTaskOpt";
	}

	public String fullClassName()
	{
		return "iShare.poiTaskOpt";
	}

	public ArrayList<String> getVpicture()
	{
		return vpicture;
	}

	public void setVpicture(ArrayList<String> vpicture)
	{
		this.vpicture = vpicture;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	/**
	 * A null argument returns false, and an argument of a different class throws
	 * ClassCastException at the cast. The list, status, price and reason are then compared in that
	 * order.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		poiTaskOpt weaResult = (poiTaskOpt) o;
		return (JceUtil.equals(this.vpicture, weaResult.vpicture)) && (JceUtil.equals(this.status, weaResult.status)) && (JceUtil.equals(this.price, weaResult.price)) && (JceUtil.equals(this.reason, weaResult.reason));
	}

	/**
	 * Prints a stack trace on every call and returns 0 for all instances.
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
	 * Template list for decoding tag 0. Its single String element tells the stream the element
	 * type. It is shared by all instances and used only as a read template.
	 */
	static ArrayList<String> cache_vpicture = new ArrayList<String>();
	static 
	{
		cache_vpicture.add("");
	}

	/**
	 * Tag order here defines the wire layout: vpicture is 0, status is 1, price is 2 and reason is
	 * 3.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.vpicture, 0);
		_os.write(this.status, 1);
		_os.write(this.price, 2);
		_os.write(this.reason, 3);
	}

	/**
	 * Every tag is required. The cast to ArrayList of String is unchecked, so the element type
	 * depends on cache_vpicture.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.vpicture = ((ArrayList<String>) _is.read(cache_vpicture, 0, true));
		this.status = ((int) (_is.read(this.status, 1, true)));
		this.price = ((double) (_is.read(this.price, 2, true)));
		this.reason = _is.readString(3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vpicture, "vpicture");
		_ds.display(this.status, "status");
		_ds.display(this.price, "price");
		_ds.display(this.reason, "reason");
	}

	/**
	 * Values only; the separator flag is false only for reason, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vpicture, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.reason, false);
	}

}
