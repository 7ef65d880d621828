/*
 * Carries a location struct, a packet id string, an imei string, a version string and an int
 * status under JCE tags 0 to 4. Every field is always written, and readFrom requires all five,
 * including status, unlike the optional state in apartGroupInfo. The static location prototype is
 * shared by all decodes. equals, clone and both display methods follow the same five fields in tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketFinishRequest extends JceStruct implements Cloneable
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

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public reqUserLocation location;
	public String packet_id;
	public String imei;
	public String version;
	public int status;
	
	public apartPacketFinishRequest()
	{
		// The strings get non-null defaults and status starts at 0; location stays null until it
		// is set.
		location = null;
		packet_id = "";
		imei = "";
		version = "";
		status = 0;
	}
	
	public apartPacketFinishRequest(reqUserLocation location, String packet_id, String imei, String version, int status)
	{
		this.location = location;
		this.packet_id = packet_id;
		this.imei = imei;
		this.version = version;
		this.status = status;
	}

	//apartPacketFinishRequest
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartPacketFinishRequest T = (apartPacketFinishRequest)o;
		// All five fields must match; status goes through the int overload of JceUtil.equals.
		return ((JceUtil.equals(this.location, T.location))
			&&(JceUtil.equals(this.packet_id, T.packet_id))
			&&(JceUtil.equals(this.imei, T.imei))
			&&(JceUtil.equals(this.version, T.version))
			&&(JceUtil.equals(this.status, T.status)));
	}

    //apartPacketFinishRequest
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
    
	//apartPacketFinishRequest
	public Object clone()
	{
		Object o = null;
		try{
			// Shallow copy: location is shared, the strings are immutable and status is copied by
			// value.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartPacketFinishRequest
	public void writeTo(JceOutputStream _os)
	{
		// Tag numbers 0 to 4 must stay aligned with readFrom, since renumbering misreads data
		// written earlier.
		_os.write(location, 0);
		_os.write(packet_id, 1);
		_os.write(imei, 2);
		_os.write(version, 3);
		_os.write(status, 4);
	}

	//apartPacketFinishRequest
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.packet_id = _is.readString(1, true);
		this.imei = _is.readString(2, true);
		this.version = _is.readString(3, true);
		// this.status is passed as the starting value, but because of true a missing tag 4 is an
		// error rather than a kept default.
		this.status = _is.read(this.status, 4, true);
	}

	//apartPacketFinishRequest
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(packet_id, "packet_id");
		_ds.display(imei, "imei");
		_ds.display(version, "version");
		_ds.display(status, "status");
	}

	//apartPacketFinishRequest
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true after the first four fields asks for separators; status, the last field, gets none.
		_ds.displaySimple(location, true);
		_ds.displaySimple(packet_id, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(version, true);
		_ds.displaySimple(status, false);
	}

	//apartPacketFinishRequest
	public String className()
	{
		return "ralsaRix.apartPacketFinishRequest";
	}

	//apartPacketFinishRequest
	public String fullClassName()
	{
		return "ralsaRix.apartPacketFinishRequest";
	}

	/**
	 * Built once at class load; every readFrom uses it to learn that tag 0 holds a
	 * reqUserLocation.
	 */
	static reqUserLocation cache_location;
	static 
	{
		cache_location = new reqUserLocation();
	}
}
