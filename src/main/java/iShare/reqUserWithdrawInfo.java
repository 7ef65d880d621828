/*
 * A paged request that carries a reqUser plus page and num integers as tagged JCE fields. writeTo
 * emits user, page and num under tags 0, 1 and 2, and readFrom reads the same tags back, all
 * required, using the static cache_user object as the template for the nested user. equals
 * compares all three fields.
 */
package iShare;

public final class reqUserWithdrawInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public reqUser user = null;

	//请求页码
	public  int page;

	//请求数据条数
	public  int num;

	public reqUserWithdrawInfo()
	{
		this.user = null;
		this.page = 0;
		this.num = 0;
	}

	public reqUserWithdrawInfo(reqUser user,   int page,   int num)
	{
		this.user = user;
		this.page = page;
		this.num = num;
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

	/**
	 * Returns false for null; otherwise casts the argument and compares user, page and num through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		reqUserWithdrawInfo t = (reqUserWithdrawInfo) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user)) && (com.qq.taf.jce.JceUtil.equals(this.page, t.page)) && (com.qq.taf.jce.JceUtil.equals(this.num, t.num)) ;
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
	 * The tag order user 0, page 1, num 2 must match readFrom exactly.
	 */
	public  void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.user, 0);
		_os.write(this.page, 1);
		_os.write(this.num, 2);
	}

	/**
	 * Built once when the class loads and passed to the stream in readFrom as the decode template
	 * for tag 0.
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
	}

	public  void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.page, true);
		_ds.displaySimple(this.num, false);
	}

	@Override
	public String fullClassName() {
		return "iShare.reqUserWithdrawInfo";
	}
	
	@Override
	public String className() {
		return "iShare.reqUserWithdrawInfo";
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.page = _is.read(this.page, 1, true);
		this.num = _is.read(this.num, 2, true);
	}

}
