/*
 * A request that carries a reqUser, an integer type and an integer logout as tagged JCE fields.
 * writeTo always emits all three under tags 0 to 2, but readFrom requires only user and type and
 * reads logout as optional. Because of that, input that lacks tag 2 still decodes. The static
 * cache_user object is the decode template for the nested user.
 */
package iShare;

public final class reqUserWithdraw extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public reqUser user = null;

	static  int cache_type;

	public  int type;

	public  int logout;

	public reqUserWithdraw()
	{
		this.user = null;
		this.type = 0;
		this.logout = 0;
	}

	public reqUserWithdraw(reqUser user,   int type,   int logout)
	{
		this.user = user;
		this.type = type;
		this.logout = logout;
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

	public  int getLogout()
	{
		return this.logout;
	}

	public  void setLogout(  int logout)
	{
		this.logout = logout;
	}

	/**
	 * Returns false for null; otherwise casts the argument and compares user, type and logout
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		reqUserWithdraw t = (reqUserWithdraw) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) && (com.qq.taf.jce.JceUtil.equals(this.logout, t.logout)) ;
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
	 * Prints a stack trace on every call and returns 0, so all instances share one hash.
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
	 * Tags 0, 1 and 2 here pair with the reads in readFrom.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.user, 0);
		_os.write(this.type, 1);
		_os.write(this.logout, 2);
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
		_ds.display(this.logout, "logout");
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.logout, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.reqUserWithdraw";
	}
	
	@Override
	public String className() {
		return "iShare.reqUserWithdraw";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.type = _is.read(this.type, 1, true);
		// The current logout is passed in as the fallback and tag 2 is not required. For example,
		// on a freshly constructed object, input without tag 2 leaves logout at 0.
		this.logout = _is.read(this.logout, 2, false);
	}

}
