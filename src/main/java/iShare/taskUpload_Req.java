/*
 * Holds a request with three tagged fields: info at tag 0, data at tag 1 and data_ver at tag 2.
 * writeTo encodes them through the JCE output stream, and readFrom decodes the same tags back in
 * the same order. The static cache_ instances give the decoder a template for each nested struct
 * type. display and displaySimple print the fields as text in tag order.
 */
package iShare;

public final class taskUpload_Req extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public taskUpload_Req()
	{
		info = null;
		data = null;
		data_ver = 0;
	}

	public taskUpload_Req(reqTaskandOrder info, data_protocol data, int data_ver)
	{
		this.info = null;
		this.data = null;
		this.data_ver = 0;
		this.info = info;
		this.data = data;
		this.data_ver = data_ver;
	}

	public reqTaskandOrder getInfo()
	{
		return info;
	}

	public void setInfo(reqTaskandOrder info)
	{
		this.info = info;
	}

	public data_protocol getData()
	{
		return data;
	}

	public void setData(data_protocol data)
	{
		this.data = data;
	}

	public int getData_ver()
	{
		return data_ver;
	}

	public void setData_ver(int data_ver)
	{
		this.data_ver = data_ver;
	}

	/**
	 * Two requests are equal when info, data and data_ver all match under JceUtil.equals; a null
	 * argument yields false.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		taskUpload_Req t = (taskUpload_Req)o;
		return com.qq.taf.jce.JceUtil.equals(info, t.info) && com.qq.taf.jce.JceUtil.equals(data, t.data) && com.qq.taf.jce.JceUtil.equals(data_ver, t.data_ver);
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

	/**
	 * Tags 0, 1 and 2 are each field's identity on the wire and must match the tags readFrom asks
	 * for; renumbering one here alone breaks decoding.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(info, 0);
		_os.write(data, 1);
		_os.write(data_ver, 2);
	}

	/**
	 * All three reads pass true for required, so a stream that lacks any of tags 0 to 2 fails to
	 * decode instead of leaving a default in place.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		info = (reqTaskandOrder)_is.read(cache_info, 0, true);
		data = (data_protocol)_is.read(cache_data, 1, true);
		data_ver = _is.read(data_ver, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(info, "info");
		_ds.display(data, "data");
		_ds.display(data_ver, "data_ver");
	}

	/**
	 * The boolean asks for a separator after the field; only the last field, data_ver, passes
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(info, true);
		_ds.displaySimple(data, true);
		_ds.displaySimple(data_ver, false);
	}

	public String className()
	{
		return "iShare.taskUpload_Req";
	}

	public String fullClassName()
	{
		return "iShare.taskUpload_Req";
	}

	/**
	 * These are the templates readFrom passes so the stream knows which struct class to build for
	 * tags 0 and 1; they are assigned only at class load.
	 */
	static reqTaskandOrder cache_info = new reqTaskandOrder();
	static data_protocol cache_data = new data_protocol();
	public reqTaskandOrder info;
	public data_protocol data;
	public int data_ver;
}
