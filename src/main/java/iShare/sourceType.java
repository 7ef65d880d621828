/*
 * Carries one data-source record, a numeric type and its name, as a tagged struct. writeTo puts
 * type_num at tag 0 and type_name at tag 1, and readFrom reads both back as required fields in the
 * same order. equals compares the two fields one by one, and display and displaySimple render the
 * same pair for logs.
 */
package iShare;

/**
* 记录数据来源信息
*/
public final class sourceType extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public int type_num = 0;
	public String type_name = "";

	public sourceType()
	{
	}
	public sourceType(int type_num, String type_name)
	{
		this.type_num = type_num;
		this.type_name = type_name;
	}
	public int getType_num()
	{
		return type_num;
	}
	public void setType_num(int type_num)
	{
		this.type_num = type_num;
	}
	public String getType_name()
	{
		return type_name;
	}
	public void setType_name(String type_name)
	{
		this.type_name = type_name;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		sourceType t = (sourceType) o;
		return (com.qq.taf.jce.JceUtil.equals(type_num, t.type_num)) && (com.qq.taf.jce.JceUtil.equals(type_name, t.type_name));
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

	/**
	 * Tags 0 and 1 must match readFrom; changing either number makes this struct unreadable by
	 * peers that use the old tags.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(type_num, 0);
		_os.write(type_name, 1);
	}
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		type_num = _is.read(type_num, 0, true);
		type_name = _is.readString(1, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(type_num, "type_num");
		_ds.display(type_name, "type_name");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// The flag is true for every field except the last, so a separator follows type_num but
		// not type_name.
		_ds.displaySimple(type_num, true);
		_ds.displaySimple(type_name, false);
	}
	public String className() 
	{
		return "iShare.sourceType";
	}
	public String fullClassName() 
	{
		return "iShare.sourceType";
	}
}
