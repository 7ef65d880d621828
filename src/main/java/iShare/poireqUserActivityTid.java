/*
 * Pairs a reqUser with an int tid and serializes both with Jce. writeTo puts user at tag 0 and tid
 * at tag 1, and readFrom reads both back as required fields in that order. cache_user, shared by
 * every instance, tells the stream which struct type to build for tag 0. The display methods
 * render the two fields as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserActivityTid extends JceStruct implements Cloneable
{

    public poireqUserActivityTid()
    {
        user = null;
        tid = 0;
    }

    /**
     * The defaults are assigned before the arguments, so the arguments are what remain.
     */
    public poireqUserActivityTid(reqUser user, int tid)
    {
        this.user = null;
        this.tid = 0;
        this.user = user;
        this.tid = tid;
    }

    public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserActivityTid other = (poireqUserActivityTid)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(tid, other.tid);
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
        // The tag numbers are the wire contract with readFrom and any peer, so keep them stable
        // when editing.
        _os.write(user, 0);
        _os.write(tid, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser)_is.read(cache_user, 0, true);
        // The int passed in only selects the int overload of read; the decoded value replaces tid.
        tid = _is.read(tid, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(tid, "tid");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        // tid is the last field, so it passes false while user passes true.
        _ds.displaySimple(tid, false);
    }

    public String className()
    {
        return "iShare.poireqUserActivityTid";
    }

    public String fullClassName()
    {
        return "iShare.poireqUserActivityTid";
    }

    public reqUser user;
    public int tid;
    static reqUser cache_user = new reqUser();

}
