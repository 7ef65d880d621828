/*
 * Pairs a location struct with a single packet id string under JCE tags 0 and 1. Both fields are
 * always written and both are required on read. The static location prototype tells readFrom which
 * struct to build. Unlike the delete request, packet_id here is one string, not a list.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketDetailRequest extends JceStruct implements Cloneable
{


	public reqUserLocation getLocation()
	{
		return location;
	}

	public void setLocation(reqUserLocation location)
	{
		this.location = location;
	}

	public String getPacket_id()
	{
		return packet_id;
	}

	public void setPacket_id(String packet_id)
	{
		this.packet_id = packet_id;
	}

	public reqUserLocation location;
	public String packet_id;
	
	public apartPacketDetailRequest()
	{
		// packet_id gets a non-null default, but location stays null until it is set.
		location = null;
		packet_id = "";
	}
	
	public apartPacketDetailRequest(reqUserLocation location, String packet_id)
	{
		this.location = location;
		this.packet_id = packet_id;
	}

	//apartPacketDetailRequest
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartPacketDetailRequest T = (apartPacketDetailRequest)o;
		// Both fields must match through JceUtil.equals.
		return ((JceUtil.equals(this.location, T.location))
			&&(JceUtil.equals(this.packet_id, T.packet_id)));
	}

    //apartPacketDetailRequest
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
    
	public Object clone()
	{
		Object o = null;
		try{
			// Shallow copy: the clone shares the location struct with the original.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartPacketDetailRequest
	public void writeTo(JceOutputStream _os)
	{
		// The tag numbers must stay aligned with the ones readFrom asks for.
		_os.write(location, 0);
		_os.write(packet_id, 1);
	}

	//apartPacketDetailRequest
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are required; cache_location serves only as the type prototype.
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.packet_id = _is.readString(1, true);
	}

	//apartPacketDetailRequest
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(packet_id, "packet_id");
	}

	//apartPacketDetailRequest
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is true only for location, the first of the two fields.
		_ds.displaySimple(location, true);
		_ds.displaySimple(packet_id, false);
	}

	//apartPacketDetailRequest
	public String className()
	{
		return "ralsaRix.apartPacketDetailRequest";
	}

	//apartPacketDetailRequest
	public String fullClassName()
	{
		return "ralsaRix.apartPacketDetailRequest";
	}

	/**
	 * Built once at class load and shared by every decode.
	 */
	static reqUserLocation cache_location;
	static 
	{
		cache_location = new reqUserLocation();
	}
}
