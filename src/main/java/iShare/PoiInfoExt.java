/*
 * Carries three strings, an example URL, a phone number and a deadline, as a JCE struct. writeTo
 * and readFrom use tags 0, 1 and 2 in field order, and readFrom treats all three as required.
 * Strings default to "" so that a fresh instance has no null fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PoiInfoExt extends JceStruct implements Cloneable
{
    public String example_url = "";
    public String phone_num = "";
    public String deadtime = "";

    public PoiInfoExt()
    {
    }

    public String getExample_url()
    {
        return example_url;
    }

    public void setExample_url(String _example_url)
    {
        this.example_url = _example_url;
    }

    public String getPhone_num()
    {
        return phone_num;
    }

    public void setPhone_num(String _phone_num)
    {
        this.phone_num = _phone_num;
    }

    public String getDeadtime()
    {
        return deadtime;
    }

    public void setDeadtime(String _deadtime)
    {
        this.deadtime = _deadtime;
    }

    public PoiInfoExt(String _example_url, String _phone_num, String _deadtime)
    {
        this.example_url = _example_url;
        this.phone_num = _phone_num;
        this.deadtime = _deadtime;
    }

    /**
     * Returns false for null; otherwise it compares the three strings in tag order through
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        PoiInfoExt t = (PoiInfoExt) o;
        return (JceUtil.equals(this.example_url, t.example_url)
                && JceUtil.equals(this.phone_num, t.phone_num)
                && JceUtil.equals(this.deadtime, t.deadtime));
    }

    /**
     * Prints a stack trace from a locally thrown and caught exception, then returns 0 for every
     * instance.
     */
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
     * Makes a shallow copy through Object.clone; o stays null if cloning is refused.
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

    /**
     * The tag numbers and order here must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.example_url, 0);
        _os.write(this.phone_num, 1);
        _os.write(this.deadtime, 2);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.example_url, "example_url");
        _ds.display(this.phone_num, "phone_num");
        _ds.display(this.deadtime, "deadtime");
    }

    /**
     * Passes true for the first two fields and false for deadtime, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.example_url, true);
        _ds.displaySimple(this.phone_num, true);
        _ds.displaySimple(this.deadtime, false);
    }

    /**
     * All three tags are read as required strings, in the same order that writeTo writes them.
     */
    public void readFrom(JceInputStream _is)
    {
        this.example_url = _is.readString(0, true);
        this.phone_num = _is.readString(1, true);
        this.deadtime = _is.readString(2, true);
    }

    public String className()
    {
        return "iShare.PoiInfoExt";
    }

    public String fullClassName()
    {
        return "iShare.PoiInfoExt";
    }

}
