/*
 * Reply struct pairing a rspInfo with a list of apartGroupInfo under JCE tags 0 and 1. readFrom
 * requires both tags. The list is decoded with a static one-element prototype, so each item is
 * read by apartGroupInfo.readFrom, and that class's optional-field rules apply inside every group.
 * writeTo writes both fields with no null check.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartPacketDetailResp extends JceStruct implements Cloneable
{


	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public ArrayList<apartGroupInfo> getGroups_info()
	{
		return groups_info;
	}

	public void setGroups_info(ArrayList<apartGroupInfo> groups_info)
	{
		this.groups_info = groups_info;
	}

	public rspInfo rspMsg;
	public ArrayList<apartGroupInfo> groups_info;
	
	public apartPacketDetailResp()
	{
		// Both fields stay null until a caller or readFrom sets them.
		rspMsg = null;
		groups_info = null;
	}
	
	public apartPacketDetailResp(rspInfo rspMsg, ArrayList<apartGroupInfo> groups_info)
	{
		this.rspMsg = rspMsg;
		this.groups_info = groups_info;
	}

	//apartPacketDetailResp
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartPacketDetailResp T = (apartPacketDetailResp)o;
		// Both the rspMsg and the groups_info list must match through JceUtil.equals.
		return ((JceUtil.equals(this.rspMsg, T.rspMsg))
			&&(JceUtil.equals(this.groups_info, T.groups_info)));
	}

    //apartPacketDetailResp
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
    
	//apartPacketDetailResp
	public Object clone()
	{
		Object o = null;
		try{
			// Shallow copy: the clone shares the rspMsg struct and the groups_info list.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartPacketDetailResp
	public void writeTo(JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
		// groups_info is written even when null, unlike pic_list inside apartGroupInfo.writeTo.
		_os.write(groups_info, 1);
	}

	//apartPacketDetailResp
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		// The list tag is required; cache_groups_info gives apartGroupInfo as the element type.
		this.groups_info = (ArrayList<apartGroupInfo>) _is.read(cache_groups_info, 1, true);
	}

	//apartPacketDetailResp
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(groups_info, "groups_info");
	}

	//apartPacketDetailResp
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// A separator follows rspMsg only, since groups_info is the last field.
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(groups_info, false);
	}

	//apartPacketDetailResp
	public String className()
	{
		return "ralsaRix.apartPacketDetailResp";
	}

	//apartPacketDetailResp
	public String fullClassName()
	{
		return "ralsaRix.apartPacketDetailResp";
	}

	static rspInfo cache_rspMsg;
	/**
	 * One default apartGroupInfo in the list marks the element type. Creating it also initializes
	 * apartGroupInfo, which builds that class's own static picture prototype.
	 */
	static ArrayList<apartGroupInfo> cache_groups_info;
	static 
	{
		cache_rspMsg = new rspInfo();
		cache_groups_info = new ArrayList<apartGroupInfo>();
		{
			apartGroupInfo _item = new apartGroupInfo();
			cache_groups_info.add(_item);
		}
	}
}
