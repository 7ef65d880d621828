/*
 * Describes one leaderboard entry and converts it to and from JCE tagged binary form. writeTo and
 * readFrom both place nickname, data, flag and head_image at tags 0 to 3, in that order. The first
 * three are required when reading, while head_image is optional. The fields start as empty strings
 * and 0.
 */
package iShare;

public final class leaderBoardsInfo extends com.qq.taf.jce.JceStruct  implements Cloneable
{
	public String nickname = "";
	public String data = "";
	public int flag = 0;
	public String head_image = "";
	
	public leaderBoardsInfo()
	{
	}
	
	public leaderBoardsInfo(String nickname, String data, int flag, String head_image)
	{
		this.nickname = nickname;
		this.data = data;
		this.flag = flag;
		this.head_image = head_image;
	}
	public String getNickname()
	{
		return this.nickname;
	}
	
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}
	public String getData()
	{
		return this.data;
	}
	
	public void setData(String data)
	{
		this.data = data;
	}
	public int getFlag()
	{
		return this.flag;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	public String getHead_image()
	{
		return this.head_image;
	}
	
	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public boolean equals(Object o)
	{
		if (o == null) return false;
		leaderBoardsInfo that = (leaderBoardsInfo) o;
		return (
				com.qq.taf.jce.JceUtil.equals(this.nickname, that.nickname)&&  
				com.qq.taf.jce.JceUtil.equals(this.data, that.data)&&  
				com.qq.taf.jce.JceUtil.equals(this.flag, that.flag)&&  
				com.qq.taf.jce.JceUtil.equals(this.head_image, that.head_image));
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
		_os.write(this.nickname, 0);
		_os.write(this.data, 1);
		_os.write(this.flag, 2);
		// head_image is left out of the output when null. readFrom accepts a missing tag 3 because
		// it marks that tag as not required.
		if (this.head_image != null) {
			_os.write(this.head_image, 3);
		}
	}
	
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.nickname = (String) _is.readString(0, true);
		this.data = (String) _is.readString(1, true);
		// The current flag is passed so the int overload of read is chosen. The decoded value
		// replaces it.
		this.flag = (int) _is.read(this.flag, 2, true);
		// The assignment runs even when tag 3 is absent, so any earlier head_image is always
		// overwritten by what readString returns.
		this.head_image = (String) _is.readString(3, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(nickname, "nickname");
		_ds.display(data, "data");
		_ds.display(flag, "flag");
		_ds.display(head_image, "head_image");
	}
	
	/**
	 * Passes false only for the last field. The other three pass true.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(nickname, true);
		_ds.displaySimple(data, true);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(head_image, false);
	}
	public String className()
	{
	        return "iShare.leaderBoardsInfo";
	}
	public String fullClassName()
	{
	        return "iShare.leaderBoardsInfo";
	}
	
}
