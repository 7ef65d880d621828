/*
 * A request that carries a reqUser and an integer request type as two tagged JCE fields. writeTo
 * emits them under tags 0 and 1, and readFrom reads both back as required, using the static
 * cache_user object as the template for the nested user. equals compares both fields.
 */
package iShare;

public final class reqUserWallet extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public reqUser user = null;

	static  int cache_type;

	//请求类别
	public  int type;

	public reqUserWallet()
	{
		this.user = null;
		this.type = 0;
	}

	public reqUserWallet(reqUser user,   int type)
	{
		this.user = user;
		this.type = type;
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

	/**
	 * Returns false for null; otherwise casts the argument and compares user and type through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		reqUserWallet t = (reqUserWallet) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) ;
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
	 * Prints a stack trace on every call and returns 0 for every instance.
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
	 * The user goes under tag 0 and the type under tag 1; readFrom expects exactly these tags.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.user, 0);
		_os.write(this.type, 1);
	}

	/**
	 * Created once at class load as the decode template passed to the stream for tag 0.
	 */
	static reqUser cache_user;
	static {
		cache_user = new reqUser();
	}


	public  void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.type, "type");
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.type, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.reqUserWallet";
	}
	
	@Override
	public String className() {
		return "iShare.reqUserWallet";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.type = _is.read(this.type, 1, true);
	}

}
