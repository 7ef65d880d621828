/*
 * Holds a request made of a reqUserLocation and five integers, and converts it to and from the
 * tagged Jce binary format. writeTo writes all six fields under tags 0 to 5, and readFrom reads
 * them back in the same order, treating tags 0 to 3 as required and 4 and 5 as optional. The
 * location is decoded against the static cache_location instance, which serves as the template for
 * its struct type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByUser_Req extends JceStruct implements Cloneable
{

    public taskGetListByUser_Req()
    {
        location = null;
        state = 0;
        page = 0;
        num = 0;
        version = 0;
        get_task_types = 0;
    }

    /**
     * Resets each field to its default, then stores the arguments; location is kept as the
     * caller's reference, not a copy.
     */
    public taskGetListByUser_Req(reqUserLocation location, int state, int page, int num, int version, int get_task_types)
    {
        this.location = null;
        this.state = 0;
        this.page = 0;
        this.num = 0;
        this.version = 0;
        this.get_task_types = 0;
        this.location = location;
        this.state = state;
        this.page = page;
        this.num = num;
        this.version = version;
        this.get_task_types = get_task_types;
    }

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public int getGet_task_types()
    {
        return get_task_types;
    }

    public void setGet_task_types(int get_task_types)
    {
        this.get_task_types = get_task_types;
    }

    /**
     * Compares location and all five integers with JceUtil.equals, stopping at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            taskGetListByUser_Req t = (taskGetListByUser_Req)o;
            return JceUtil.equals(location, t.location) && JceUtil.equals(state, t.state) && JceUtil.equals(page, t.page) && JceUtil.equals(num, t.num) && JceUtil.equals(version, t.version) && JceUtil.equals(get_task_types, t.get_task_types);
        }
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
        Object o;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cnsex)
        {
            o = null;
        }
        return o;
    }

    /**
     * Tag 0 is the location struct and tags 1 to 5 are the integers in declaration order. These
     * numbers must match readFrom and the peer's layout.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(location, 0);
        _os.write(state, 1);
        _os.write(page, 2);
        _os.write(num, 3);
        _os.write(version, 4);
        _os.write(get_task_types, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        // cache_location tells the stream which struct type to build for tag 0; because the tag is
        // required, decoding stops with an error when it is absent.
        location = (reqUserLocation)_is.read(cache_location, 0, true);
        state = _is.read(state, 1, true);
        page = _is.read(page, 2, true);
        num = _is.read(num, 3, true);
        // version and get_task_types are optional, so a stream lacking tags 4 and 5 still decodes,
        // with the current field values passed as the defaults.
        version = _is.read(version, 4, false);
        get_task_types = _is.read(get_task_types, 5, false);
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(location, "location");
        _ds.display(state, "state");
        _ds.display(page, "page");
        _ds.display(num, "num");
        _ds.display(version, "version");
        _ds.display(get_task_types, "get_task_types");
    }

    /**
     * Every call passes true except the last, which passes false to mark get_task_types as the
     * final entry.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(page, true);
        _ds.displaySimple(num, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(get_task_types, false);
    }

    public String className()
    {
        return "iShare.taskGetListByUser_Req";
    }

    public String fullClassName()
    {
        return "iShare.taskGetListByUser_Req";
    }

    public reqUserLocation location;
    public int state;
    public int page;
    public int num;
    public int version;
    public int get_task_types;
    /**
     * Created once at class load and shared by every readFrom call as the decoding template for
     * tag 0.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static int cache_state = 0;

}
