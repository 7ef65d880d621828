/*
 * Wraps a list of roadStateProfile entries as a one-field tagged struct at tag 0. writeTo encodes
 * the list, and readFrom decodes it as a required field. Decoding uses the static one-element
 * cache_stateProfile list as the type template the reader needs. The template is built once in the
 * static block, and the language runs that block before any instance can call readFrom.
 */
package iShare;

public final class specialModuleStateNum extends com.qq.taf.jce.JceStruct implements Cloneable
{
	/**
	 * Shared template only: readFrom passes it to read and stores whatever read returns in
	 * stateProfile.
	 */
	static java.util.ArrayList<iShare.roadStateProfile> cache_stateProfile;
	public java.util.ArrayList<iShare.roadStateProfile> stateProfile = null;

	public specialModuleStateNum()
	{
	}
	public specialModuleStateNum(java.util.ArrayList<iShare.roadStateProfile> stateProfile)
	{
		this.stateProfile = stateProfile;
	}
	public java.util.ArrayList<iShare.roadStateProfile> getStateProfile()
	{
		return stateProfile;
	}
	public void setStateProfile(java.util.ArrayList<iShare.roadStateProfile> stateProfile)
	{
		this.stateProfile = stateProfile;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		specialModuleStateNum t = (specialModuleStateNum) o;
		return (com.qq.taf.jce.JceUtil.equals(stateProfile, t.stateProfile));
	}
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(stateProfile, 0);
	}
	static 
	{
		// prototype element tells the reader which element type to decode
		cache_stateProfile = new java.util.ArrayList<roadStateProfile>();
		iShare.roadStateProfile profile = new roadStateProfile();
		cache_stateProfile.add(profile);
	};
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// A stream without tag 0 fails here, because the field is marked required.
		stateProfile = (java.util.ArrayList<iShare.roadStateProfile>) _is.read(cache_stateProfile, 0, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(stateProfile, "stateProfile");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(stateProfile, false);
	}
	public String className() 
	{
		return "iShare.specialModuleStateNum";
	}
	public String fullClassName() 
	{
		return "iShare.specialModuleStateNum";
	}
}
