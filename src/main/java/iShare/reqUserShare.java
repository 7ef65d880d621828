/*
 * A request that carries a reqUser, an integer type and a string id as tagged JCE fields. writeTo
 * emits them under tags 0, 1 and 2, and readFrom reads the same tags back with each one marked
 * required. The static cache_user object is the decode template for the nested user, and display
 * and displaySimple print the fields in tag order.
 */
package iShare;

public final class reqUserShare extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public reqUser user = null;

	static  int cache_type;

	public  int type;

	public String id;

	public reqUserShare()
	{
		this.user = null;
		this.type = 0;
		this.id = "";
	}

	public reqUserShare(reqUser user,   int type, String id)
	{
		this.user = user;
		this.type = type;
		this.id = id;
	}

	public reqUser getUser()
	{
		return this.user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public  int getType()
	{
		return this.type;
	}

	public  void setType(  int type)
	{
		this.type = type;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Returns false for null; otherwise casts the argument and compares user, type and id through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		reqUserShare t = (reqUserShare) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) && (com.qq.taf.jce.JceUtil.equals(this.id, t.id)) ;
	}

	public  Object clone()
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
	 * Prints a stack trace on every call and returns 0, giving every instance the same hash.
	 */
	public  int hashCode()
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
	
	/**
	 * Tags 0, 1 and 2 here must stay in step with the tags read in readFrom.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.user, 0);
		_os.write(this.type, 1);
		_os.write(this.id, 2);
	}

	static reqUser cache_user;
	static {
		cache_user = new reqUser();
	}


	public  void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.type, "type");
		_ds.display(this.id, "id");
	}

	/**
	 * The trailing flag is true for all fields but the last, which passes false.
	 */
	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.id, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.reqUserShare";
	}
	
	@Override
	public String className() {
		return "iShare.reqUserShare";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.type = _is.read(this.type, 1, true);
		// The id is read as a string and is required, like the two fields before it.
		this.id = _is.readString(2, true);
	}

}
