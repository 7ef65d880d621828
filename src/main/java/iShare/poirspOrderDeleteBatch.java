/*
 * Groups a reqUser, a list of Long order ids and a rspInfo, and encodes them in the Jce format as
 * tags 0, 1 and 2. writeTo writes the three fields in tag order. readFrom decodes all three as
 * required, using the static caches as templates: two give the struct types, and the list template
 * gives the list element type through one sample Long. The caches are filled once, in declaration
 * and static-initializer order, before any instance can decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirspOrderDeleteBatch extends JceStruct
    implements Cloneable
{

    public poirspOrderDeleteBatch()
    {
        user = null;
        vfailorderidlist = null;
        rspMsg = null;
    }

    /**
     * The fields are reset and then assigned from the arguments; the list is kept as the caller's
     * reference.
     */
    public poirspOrderDeleteBatch(reqUser user, ArrayList<Long> vfailorderidlist, rspInfo rspMsg)
    {
        this.user = null;
        this.vfailorderidlist = null;
        this.rspMsg = null;
        this.user = user;
        this.vfailorderidlist = vfailorderidlist;
        this.rspMsg = rspMsg;
    }
    
    public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public ArrayList<Long> getVfailorderidlist() {
		return vfailorderidlist;
	}

	public void setVfailorderidlist(ArrayList<Long> vfailorderidlist) {
		this.vfailorderidlist = vfailorderidlist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poirspOrderDeleteBatch other = (poirspOrderDeleteBatch)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(vfailorderidlist, other.vfailorderidlist) && JceUtil.equals(rspMsg, other.rspMsg);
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
        // The list is written whole under tag 1, and its element count travels with it, so
        // readFrom needs no separate length field.
        _os.write(user, 0);
        _os.write(vfailorderidlist, 1);
        _os.write(rspMsg, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser)_is.read(cache_user, 0, true);
        // The cast drops the generic type; the elements come back as Long because the template
        // list holds a Long.
        vfailorderidlist = (ArrayList)_is.read(cache_vfailorderidlist, 1, true);
        // cache_rspMsg must already be set by the static block, or the stream would have no
        // template for tag 2.
        rspMsg = (rspInfo)_is.read(cache_rspMsg, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(vfailorderidlist, "vfailorderidlist");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(vfailorderidlist, true);
        // rspMsg is the last field, so it alone passes false.
        _ds.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "iShare.poirspOrderDeleteBatch";
    }

    public String fullClassName()
    {
        return "iShare.poirspOrderDeleteBatch";
    }

    public reqUser user;
    public ArrayList<Long> vfailorderidlist;
    public rspInfo rspMsg;
    static reqUser cache_user = new reqUser();
    static ArrayList<Long> cache_vfailorderidlist = new ArrayList<Long>();
    static rspInfo cache_rspMsg;
    static 
    {
        // One sample element tells the stream which element type to read
        long orderId = 0L;
        // Only the element's Long type matters here, not the 0L value.
        cache_vfailorderidlist.add(Long.valueOf(orderId));
        // cache_rspMsg is created here rather than at its declaration, but static initializers run
        // before any instance exists, so it is ready for every readFrom.
        cache_rspMsg = new rspInfo();
    }
}
