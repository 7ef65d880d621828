/*
 * Holds a paged order-list query: a reqUser, the islock and order_status ints, page_num and
 * page_size, and the query_time and version strings. writeTo encodes them in JCE under tags 0 to 6
 * in field order, and readFrom decodes the same tags. Tags 0 to 2 are mandatory on decode while
 * tags 3 to 6 may be absent, so a stream without the trailing fields still decodes. The shorter
 * constructor delegates to the full one, and display and displaySimple print the same seven
 * fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqUserOrderList extends JceStruct implements Cloneable
{
    /**
     * Leaves user null; the ints start at 0, which are also the values readFrom keeps for absent
     * optional ints when it decodes into a fresh instance.
     */
    public roadreqUserOrderList()
    {
        this.user = null;
        this.islock = 0;
        this.order_status = 0;
        this.page_num = 0;
        this.page_size = 0;
        this.query_time = "";
        this.version = "";
    }

    public roadreqUserOrderList(reqUser user, int islock, int order_status, int page_num, int page_size, String query_time, String version)
    {
        this.user = user;
        this.islock = islock;
        this.order_status = order_status;
        this.page_num = page_num;
        this.page_size = page_size;
        this.query_time = query_time;
        this.version = version;
    }

    /**
     * The older form without version, still used by poi/controller/network/POIRetrieveData; version
     * stays "".
     */
    public roadreqUserOrderList(reqUser user, int islock, int order_status, int page_num, int page_size, String query_time)
    {
        // Passing "" rather than null means writeTo still emits tag 6 for requests built this way.
        this(user, islock, order_status, page_num, page_size, query_time, "");
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }
    public reqUser user = null;

    public int getIslock()
    {
        return islock;
    }

    public void setIslock(int islock)
    {
        this.islock = islock;
    }
    public int islock = 0;

    public int getOrder_status()
    {
        return order_status;
    }

    public void setOrder_status(int order_status)
    {
        this.order_status = order_status;
    }
    public int order_status = 0;

    public int getPage_num()
    {
        return page_num;
    }

    public void setPage_num(int page_num)
    {
        this.page_num = page_num;
    }
    public int page_num = 0;

    public int getPage_size()
    {
        return page_size;
    }

    public void setPage_size(int page_size)
    {
        this.page_size = page_size;
    }
    public int page_size = 0;

    public String getQuery_time()
    {
        return query_time;
    }

    public void setQuery_time(String query_time)
    {
        this.query_time = query_time;
    }
    public String query_time = "";

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
    public String version = "";

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        roadreqUserOrderList other = (roadreqUserOrderList) obj;
        return (
                   JceUtil.equals(this.user, other.user)&&
                   JceUtil.equals(this.islock, other.islock)&&
                   JceUtil.equals(this.order_status, other.order_status)&&
                   JceUtil.equals(this.page_num, other.page_num)&&
                   JceUtil.equals(this.page_size, other.page_size)&&
                   JceUtil.equals(this.query_time, other.query_time)&&
                   JceUtil.equals(this.version, other.version));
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

    /**
     * Object.clone copies references, so the clone shares the same reqUser object with this one;
     * the ints and immutable strings need no deeper copy.
     */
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.user, 0);
        _os.write(this.islock, 1);
        _os.write(this.order_status, 2);
        _os.write(this.page_num, 3);
        _os.write(this.page_size, 4);
        // The two strings are written only when non-null, because readFrom sets them to null when
        // tags 5 or 6 are absent; skipping them keeps a decoded-then-re-encoded request free of
        // those tags, and reading it back gives null again.
        if (null != this.query_time)
        {
            _os.write(this.query_time, 5);
        }
        if (null != this.version)
        {
            _os.write(this.version, 6);
        }
    }
    /**
     * Template passed to the reader so it knows to decode tag 0 as a reqUser.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is)
    {
        // Tags 0 to 2 are required; any of them missing makes decoding throw.
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.islock = _is.read(this.islock, 1, true);
        this.order_status = _is.read(this.order_status, 2, true);
        // From here on the tags are optional: ints fall back to the value passed in, so a stream
        // with only tags 0 to 2 leaves page_num and page_size at 0 on a fresh instance, while
        // readString returns null for a missing tag 5 or 6.
        this.page_num = _is.read(this.page_num, 3, false);
        this.page_size = _is.read(this.page_size, 4, false);
        this.query_time = _is.readString(5, false);
        this.version = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.islock, "islock");
        _ds.display(this.order_status, "order_status");
        _ds.display(this.page_num, "page_num");
        _ds.display(this.page_size, "page_size");
        _ds.display(this.query_time, "query_time");
        _ds.display(this.version, "version");
    }

    /**
     * Values are appended without labels, each followed by a separator except version, the last,
     * which passes false.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.islock, true);
        _ds.displaySimple(this.order_status, true);
        _ds.displaySimple(this.page_num, true);
        _ds.displaySimple(this.page_size, true);
        _ds.displaySimple(this.query_time, true);
        _ds.displaySimple(this.version, false);
    }

    public String className()
    {
        return "ralsaRix.roadreqUserOrderList";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadreqUserOrderList";
    }
}
