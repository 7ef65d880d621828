/*
 * Holds a response that carries a single rspInfo at tag 0. writeTo and readFrom encode and decode
 * it through the JCE streams. cache_rspMsg supplies the nested struct's type template to the
 * decoder.
 */
package iShare;

public final class taskUpload_Rsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public taskUpload_Rsp()
	{
		rspMsg = null;
	}

	public taskUpload_Rsp(rspInfo rspMsg)
	{
		this.rspMsg = null;
		this.rspMsg = rspMsg;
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
		taskUpload_Rsp t = (taskUpload_Rsp)o;
		return com.qq.taf.jce.JceUtil.equals(rspMsg, t.rspMsg);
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
		_os.write(rspMsg, 0);
	}

	/**
	 * Tag 0 is read as required, so a response stream without rspMsg fails to decode instead of
	 * leaving the field null.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// rspMsg is the only field, so it passes false and no separator follows it.
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.taskUpload_Rsp";
	}

	public String fullClassName()
	{
		return "iShare.taskUpload_Rsp";
	}

	static rspInfo cache_rspMsg = new rspInfo();
	public rspInfo rspMsg;
}
