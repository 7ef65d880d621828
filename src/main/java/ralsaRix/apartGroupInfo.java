/*
 * Holds one group record: an id, a name, an optional list of apartPicture and an int state,
 * encoded as a JCE struct under tags 0 to 3. writeTo and readFrom must use the same tag numbers.
 * On read the id and name are required, while the picture list and state are optional. The static
 * cache list gives readFrom an element prototype, so the stream decodes list items as
 * apartPicture. apartPacketDetailResp decodes a list of these records.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartGroupInfo extends JceStruct implements Cloneable
{


	public String getGroup_id()
	{
		return group_id;
	}

	public void setGroup_id(String group_id)
	{
		this.group_id = group_id;
	}

	public String getGroup_name()
	{
		return group_name;
	}

	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}

	public ArrayList<apartPicture> getPic_list()
	{
		return pic_list;
	}

	public void setPic_list(ArrayList<apartPicture> pic_list)
	{
		this.pic_list = pic_list;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public String group_id;
	public String group_name;
	public ArrayList<apartPicture> pic_list;
	public int state;
	
	/**
	 * Defaults are empty strings, state 0 and a null picture list, which writeTo then skips.
	 */
	public apartGroupInfo()
	{
		group_id = "";
		group_name = "";
		pic_list = null;
		state = 0;
	}
	
	public apartGroupInfo(String group_id, String group_name, ArrayList<apartPicture> pic_list, int state)
	{
		this.group_id = group_id;
		this.group_name = group_name;
		this.pic_list = pic_list;
		this.state = state;
	}

	//apartGroupInfo
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		apartGroupInfo T = (apartGroupInfo)o;
		// Compares all four fields through JceUtil.equals; state goes through its int overload.
		return ((JceUtil.equals(this.group_id, T.group_id))
			&&(JceUtil.equals(this.group_name, T.group_name))
			&&(JceUtil.equals(this.pic_list, T.pic_list))
			&&(JceUtil.equals(this.state, T.state)));
	}

    //apartGroupInfo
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
    
	//apartGroupInfo
	public Object clone()
	{
		Object o = null;
		try{
			// Object.clone copies fields shallowly, so the clone shares the same pic_list
			// instance.
			o = super.clone();
		} catch(CloneNotSupportedException e){
		}
		return o;
	}

	//apartGroupInfo
	public void writeTo(JceOutputStream _os)
	{
		_os.write(group_id, 0);
		_os.write(group_name, 1);
		// Tag 2 is written only for a non-null list, and readFrom treats tag 2 as optional to
		// match.
		if (null != pic_list)
		{
			_os.write(pic_list, 2);
		}		
		_os.write(state, 3);
	}

	//apartGroupInfo
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.group_id = _is.readString(0, true);
		this.group_name = _is.readString(1, true);
		// cache_pic_list tells the stream what type to build; false means an absent tag 2 is not
		// an error.
		this.pic_list = (ArrayList<apartPicture>) _is.read(cache_pic_list, 2, false);
		// The current state is passed as the starting value and is returned unchanged when tag 3
		// is absent, e.g. 0 after the default constructor.
		this.state = _is.read(this.state, 3, false);
	}

	//apartGroupInfo
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id, "group_id");
		_ds.display(group_name, "group_name");
		_ds.display(pic_list, "pic_list");
		_ds.display(state, "state");
	}

	//apartGroupInfo
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true asks for a separator after each field except state, the last one.
		_ds.displaySimple(group_id, true);
		_ds.displaySimple(group_name, true);
		_ds.displaySimple(pic_list, true);
		_ds.displaySimple(state, false);
	}

	//apartGroupInfo
	public String className()
	{
		return "ralsaRix.apartGroupInfo";
	}

	//apartGroupInfo
	public String fullClassName()
	{
		return "ralsaRix.apartGroupInfo";
	}

	/**
	 * Built once at class load and shared by every readFrom: a single default apartPicture marks
	 * the element type of tag 2.
	 */
	static ArrayList<apartPicture> cache_pic_list;
	static 
	{
		cache_pic_list = new ArrayList<apartPicture>();
		{
			apartPicture _item = new apartPicture();
			cache_pic_list.add(_item);
		}
	}
}
