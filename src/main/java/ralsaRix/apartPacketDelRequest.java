/*
 * Pairs a location struct with a list of packet id strings, an imei string and a version string,
 * encoded as JCE tags 0 to 3. writeTo emits every field in tag order, and readFrom marks all four
 * as required. Static prototypes tell readFrom how to decode the nested location and the string
 * list. clone, equals and both display methods walk the same four fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartPacketDelRequest extends JceStruct implements Cloneable
{


	public reqUserLocation getLocation()
	{
		return location;
	}

	public void setLocation(reqUserLocation location)
	{
		this.location = location;
	}

	public ArrayList<String> getPacket_id()
	{
		return packet_id;
	}

	public void setPacket_id(ArrayList<String> packet_id)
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

	public reqUserLocation location;
	public ArrayList<String> packet_id;
	public String imei;
	public String version;
	
	public apartPacketDelRequest()
	{
		// Only the strings get non-null defaults; location and packet_id stay null until a caller
		// or readFrom sets them.
		location = null;
		packet_id = null;
		imei = "";
		version = "";
	}
	
	public apartPacketDelRequest(reqUserLocation location, ArrayList<String> packet_id, String imei, String version)
	{
		this.location = location;
		this.packet_id = packet_id;
		this.imei = imei;
		this.version = version;
	}

	//apartPacketDelRequest
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartPacketDelRequest T = (apartPacketDelRequest)o;
		// All four fields must match through JceUtil.equals for two requests to compare equal.
		return ((JceUtil.equals(this.location, T.location))
			&&(JceUtil.equals(this.packet_id, T.packet_id))
			&&(JceUtil.equals(this.imei, T.imei))
			&&(JceUtil.equals(this.version, T.version)));
	}

    //apartPacketDelRequest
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
    
	//apartPacketDelRequest
	public Object clone()
	{
		Object o = null;
		try{
			// Shallow copy: the clone shares the location struct and the packet_id list with the
			// original.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartPacketDelRequest
	public void writeTo(JceOutputStream _os)
	{
		// These tag numbers must stay in step with readFrom, or data written earlier decodes into
		// the wrong fields.
		_os.write(location, 0);
		_os.write(packet_id, 1);
		_os.write(imei, 2);
		_os.write(version, 3);
	}

	//apartPacketDelRequest
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each read passes true, so every tag is required; the cache objects only tell the stream
		// which types to build.
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.packet_id = (ArrayList<String>) _is.read(cache_packet_id, 1, true);
		this.imei = _is.readString(2, true);
		this.version = _is.readString(3, true);
	}

	//apartPacketDelRequest
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(packet_id, "packet_id");
		_ds.display(imei, "imei");
		_ds.display(version, "version");
	}

	//apartPacketDelRequest
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Separators follow every field except version, the last one.
		_ds.displaySimple(location, true);
		_ds.displaySimple(packet_id, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(version, false);
	}

	//apartPacketDelRequest
	public String className()
	{
		return "ralsaRix.apartPacketDelRequest";
	}

	//apartPacketDelRequest
	public String fullClassName()
	{
		return "ralsaRix.apartPacketDelRequest";
	}

	/**
	 * Built once at class load and shared by every readFrom: a default reqUserLocation for tag 0,
	 * and a one-element list whose String item marks tag 1 as a list of strings.
	 */
	static reqUserLocation cache_location;
	static ArrayList<String> cache_packet_id;
	static 
	{
		cache_location = new reqUserLocation();
		cache_packet_id = new ArrayList<String>();
		cache_packet_id.add("");
	}
}
