/*
 * Identifies a task by a raw id string, a batch id and a type, encoded as a Jce struct under tags
 * 0, 1 and 2. poiTaskPriCity nests this struct as its tag 0 field, so changing these tags also
 * changes that struct's encoding. Equality covers all three fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 任务
public final class poiTaskPri extends JceStruct implements Cloneable 
{
	/**
	 * Sent as tag 0; it starts as an empty string rather than null.
	 */
	public String rawid = "";

	// 任务id
	public int batchid = 0;

	// 任务类型
	public int type = 0;

	public poiTaskPri()
	{
	}

	public poiTaskPri(String rawid, int batchid, int type)
	{
		this.rawid = rawid;
		this.batchid = batchid;
		this.type = type;
	}

	public String className()
	{
		return "iShare.poiTaskPri";
	}

	public String fullClassName()
	{
		return "iShare.poiTaskPri";
	}

	public String getRawid()
	{
		return rawid;
	}

	public void setRawid(String rawid)
	{
		this.rawid = rawid;
	}

	public int getBatchid()
	{
		return batchid;
	}

	public void setBatchid(int batchid)
	{
		this.batchid = batchid;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		// A null argument returns false, and a non-poiTaskPri argument throws ClassCastException.
		// Otherwise it compares rawid, batchid and type.
		poiTaskPri weaResult = (poiTaskPri) o;
		return (JceUtil.equals(this.rawid, weaResult.rawid)) && (JceUtil.equals(this.batchid, weaResult.batchid)) && (JceUtil.equals(this.type, weaResult.type));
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
	 * Writes rawid, batchid and type under tags 0 to 2, matching readFrom.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.rawid, 0);
		_os.write(this.batchid, 1);
		_os.write(this.type, 2);
	}

	/**
	 * rawid is read with readString, and the ints are read through the typed read overload. All
	 * three tags are required.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.rawid = _is.readString(0, true);
		this.batchid = ((int) (_is.read(this.batchid, 1, true)));
		this.type = ((int) (_is.read(this.type, 2, true)));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rawid, "rawid");
		_ds.display(this.batchid, "batchid");
		_ds.display(this.type, "type");
	}

	/**
	 * Values only; the separator flag is false only on type, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rawid, true);
		_ds.displaySimple(this.batchid, true);
		_ds.displaySimple(this.type, false);
	}

}
