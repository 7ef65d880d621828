/*
 * Pairs a reqUser with an int ordertype and encodes them as Jce tags 0 and 1. writeTo emits them
 * in tag order, and readFrom reads them back in the same order, both marked required. The static
 * cache_user instance, shared by all objects, serves as the decoding template for the nested user
 * struct. display writes labelled fields and displaySimple writes the bare values.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserOrderList extends JceStruct implements Cloneable
{

    public poireqUserOrderList()
    {
        user = null;
        ordertype = 0;
    }

    /**
     * The defaults are set and then replaced, leaving exactly user and ordertype from the caller.
     */
    public poireqUserOrderList(reqUser user, int ordertype)
    {
        this.user = null;
        this.ordertype = 0;
        this.user = user;
        this.ordertype = ordertype;
    }

    public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserOrderList other = (poireqUserOrderList)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(ordertype, other.ordertype);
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
        // Tag 0 holds the struct and tag 1 the int; readFrom depends on this exact layout.
        _os.write(user, 0);
        _os.write(ordertype, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser)_is.read(cache_user, 0, true);
        // Passing the current ordertype only chooses the int overload; the decoded number is
        // assigned back.
        ordertype = _is.read(ordertype, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(ordertype, "ordertype");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        // The last field passes false; every earlier one passes true.
        _ds.displaySimple(ordertype, false);
    }

    public String className()
    {
        return "iShare.poireqUserOrderList";
    }

    public String fullClassName()
    {
        return "iShare.poireqUserOrderList";
    }

    public reqUser user;
    public int ordertype;
    static reqUser cache_user = new reqUser();

}
