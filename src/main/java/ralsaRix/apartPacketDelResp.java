/*
 * Wraps a single rspInfo as a JCE struct under tag 0. writeTo always writes it, and readFrom
 * requires it, decoding through the static cache_rspMsg prototype.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketDelResp extends JceStruct implements Cloneable
{


	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public rspInfo rspMsg;
	
	public apartPacketDelResp()
	{
		// rspMsg stays null until a caller or readFrom fills it.
		rspMsg = null;
	}
	
	public apartPacketDelResp(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	//apartPacketDelResp
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartPacketDelResp T = (apartPacketDelResp)o;
		// Equality rests only on rspMsg, compared with JceUtil.equals.
		return ((JceUtil.equals(this.rspMsg, T.rspMsg)));
	}

    //apartPacketDelResp
	public int hashCode()
	{
		// No key fields are defined: report it and hash every instance alike
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
    
	//apartPacketDelResp
	public Object clone()
	{
		Object o = null;
		try{
			// Shallow copy: the clone shares the same rspInfo instance.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartPacketDelResp
	public void writeTo(JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
	}

	//apartPacketDelResp
	@Override
	public void readFrom(JceInputStream _is)
	{
		// true makes tag 0 required; cache_rspMsg only names the type to decode.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	//apartPacketDelResp
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}

	//apartPacketDelResp
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because rspMsg is the only field, so no separator follows it.
		_ds.displaySimple(rspMsg, false);
	}

	//apartPacketDelResp
	public String className()
	{
		return "ralsaRix.apartPacketDelResp";
	}

	//apartPacketDelResp
	public String fullClassName()
	{
		return "ralsaRix.apartPacketDelResp";
	}

	/**
	 * Built once at class load and shared by every readFrom call.
	 */
	static rspInfo cache_rspMsg;
	static 
	{
		cache_rspMsg = new rspInfo();
	}
}
