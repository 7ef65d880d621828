/*
 * Holds a request made of a reqUser, a string rawid and two ints, batchid and citycode, and
 * encodes it in the Jce tagged format. writeTo writes the four fields under tags 0 to 3. readFrom
 * reads them back in that order, each marked required, with cache_user as the template for the
 * nested struct. display prints labelled fields and displaySimple prints bare values.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqTaskInfo extends JceStruct implements Cloneable
{

    public poireqTaskInfo()
    {
        user = null;
        // The no-argument form starts rawid as an empty string rather than null, while user stays
        // null until it is set.
        rawid = "";
        batchid = 0;
        citycode = 0;
    }

    /**
     * The defaults assigned first are overwritten at once, so the final state is exactly the four
     * arguments.
     */
    public poireqTaskInfo(reqUser user, String rawid, int batchid, int citycode)
    {
        this.user = null;
        this.rawid = "";
        this.batchid = 0;
        this.citycode = 0;
        this.user = user;
        this.rawid = rawid;
        this.batchid = batchid;
        this.citycode = citycode;
    }

    public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public String getRawid() {
		return rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public int getBatchid() {
		return batchid;
	}

	public void setBatchid(int batchid) {
		this.batchid = batchid;
	}

	public int getCitycode() {
		return citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqTaskInfo other = (poireqTaskInfo)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(rawid, other.rawid) && JceUtil.equals(batchid, other.batchid) && JceUtil.equals(citycode, other.citycode);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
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
        catch(CloneNotSupportedException ce) { }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tags 0 to 3 here must line up with readFrom in both number and type, or decoding
        // mismatches.
        _os.write(user, 0);
        _os.write(rawid, 1);
        _os.write(batchid, 2);
        _os.write(citycode, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser)_is.read(cache_user, 0, true);
        // Strings have their own readString call, so no template value is passed for tag 1.
        rawid = _is.readString(1, true);
        // Passing the current int selects the int overload of read, and its return value replaces
        // the field.
        batchid = _is.read(batchid, 2, true);
        citycode = _is.read(citycode, 3, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(rawid, "rawid");
        _ds.display(batchid, "batchid");
        _ds.display(citycode, "citycode");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(rawid, true);
        _ds.displaySimple(batchid, true);
        // citycode is the last field, so it alone passes false.
        _ds.displaySimple(citycode, false);
    }

    public String className()
    {
        return "iShare.poireqTaskInfo";
    }

    public String fullClassName()
    {
        return "iShare.poireqTaskInfo";
    }

    public reqUser user;
    public String rawid;
    public int batchid;
    public int citycode;
    /**
     * Shared by every instance as the type template for tag 0 in readFrom.
     */
    static reqUser cache_user = new reqUser();

}
