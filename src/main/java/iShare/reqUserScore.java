/*
 * A request that pairs a reqUser with page, num and type integers, encoded as tagged JCE fields.
 * writeTo emits user, page, num and type under tags 0 to 3, and readFrom reads the same tags in
 * the same order, all marked required, so the two methods must change together. The static
 * cache_user object is the decode template for the nested user.
 */
package iShare;

public final class reqUserScore extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public reqUser user = null;

	static  int cache_type;

	public  int page;

	public  int num;

	public  int type;

	public reqUserScore()
	{
		this.user = null;
		this.page = 0;
		this.num = 0;
		this.type = 0;
	}

	public reqUserScore(reqUser user,   int page,   int num,   int type)
	{
		this.user = user;
		this.page = page;
		this.num = num;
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

	public  int getPage()
	{
		return this.page;
	}

	public  void setPage(  int page)
	{
		this.page = page;
	}

	public  int getNum()
	{
		return this.num;
	}

	public  void setNum(  int num)
	{
		this.num = num;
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
	 * Returns false for null; otherwise casts the argument and compares all four fields pairwise
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		reqUserScore t = (reqUserScore) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user)) && (com.qq.taf.jce.JceUtil.equals(this.page, t.page)) && (com.qq.taf.jce.JceUtil.equals(this.num, t.num)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) ;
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
	 * Prints a stack trace on every call and then returns 0, so every instance hashes to the same
	 * value.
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
	 * These tag numbers identify each field on the wire and must match the ones read back in
	 * readFrom.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.user, 0);
		_os.write(this.page, 1);
		_os.write(this.num, 2);
		_os.write(this.type, 3);
	}

	/**
	 * Built once when the class loads and passed to the stream in readFrom as the template for
	 * decoding tag 0.
	 */
	static reqUser cache_user;
	static {
		cache_user = new reqUser();
	}


	public  void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.page, "page");
		_ds.display(this.num, "num");
		_ds.display(this.type, "type");
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.page, true);
		_ds.displaySimple(this.num, true);
		_ds.displaySimple(this.type, false);
	}

	/**
	 * Both name methods return the same package-qualified literal, so a rename or move needs both
	 * strings updated.
	 */
	@Override
	public String fullClassName() {
		return "iShare.reqUserScore";
	}
	
	@Override
	public String className() {
		return "iShare.reqUserScore";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.page = _is.read(this.page, 1, true);
		this.num = _is.read(this.num, 2, true);
		this.type = _is.read(this.type, 3, true);
	}

}
