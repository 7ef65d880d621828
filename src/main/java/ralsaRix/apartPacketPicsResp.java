/*
 * Carries a reply as a JCE struct. It holds a nested rspInfo under tag 0, a list of apartPicture
 * under tag 1, and two int counts under tags 2 and 3. readFrom hands the static cache objects to
 * the input stream as type templates and casts each result back. It requires tags 0 and 1 and
 * treats the counts as optional. writeTo emits all four tags in the same order, and both display
 * methods print them in that order too.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartPacketPicsResp extends JceStruct implements Cloneable
{
    /**
     * Template for decoding tag 0. readFrom keeps the stream's result, not this instance.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    /**
     * Static and shared by every instance. readFrom uses it only as a template passed to the
     * stream, never as a holder for decoded data.
     */
    static ArrayList<apartPicture> cache_pic_list = new ArrayList<apartPicture>();
    // prototype element so the decoder knows the list's element type
    static
    {
        apartPicture t0 = new apartPicture();
        cache_pic_list.add(t0);
    }
    /**
     * Both references are null until assigned by a constructor, setter or readFrom.
     */
    public rspInfo rspMsg = null;
    public ArrayList<apartPicture> pic_list = null;
    public int group_counts = 0;
    public int has_poi_counts = 0;

    public apartPacketPicsResp()
    {
    }

    public apartPacketPicsResp(rspInfo rspMsg, ArrayList<apartPicture> pic_list, int group_counts, int has_poi_counts)
    {
        this.rspMsg = rspMsg;
        this.pic_list = pic_list;
        this.group_counts = group_counts;
        this.has_poi_counts = has_poi_counts;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public ArrayList<apartPicture> getPic_list()
    {
        return pic_list;
    }

    public void setPic_list(ArrayList<apartPicture> pic_list)
    {
        this.pic_list = pic_list;
    }

    public int getGroup_counts()
    {
        return group_counts;
    }

    public void setGroup_counts(int group_counts)
    {
        this.group_counts = group_counts;
    }

    public int getHas_poi_counts()
    {
        return has_poi_counts;
    }

    public void setHas_poi_counts(int has_poi_counts)
    {
        this.has_poi_counts = has_poi_counts;
    }

    /**
     * The list is compared as a whole through JceUtil.equals, along with the nested struct and
     * both counts. A null argument gives false, and other arguments are cast directly to this
     * type.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPacketPicsResp t = (apartPacketPicsResp) o;
        return (
        JceUtil.equals(rspMsg, t.rspMsg)
                && JceUtil.equals(pic_list, t.pic_list)
                && JceUtil.equals(group_counts, t.group_counts)
        && JceUtil.equals(has_poi_counts, t.has_poi_counts));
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
     * Makes a shallow copy, so the clone shares rspMsg and the very same pic_list ArrayList.
     * Adding an element through one therefore shows in both. Returns null if cloning is refused.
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
        _os.write(rspMsg, 0);
        _os.write(pic_list, 1);
        _os.write(group_counts, 2);
        _os.write(has_poi_counts, 3);
    }

    /**
     * The unchecked cast on tag 1 relies on the stream building an ArrayList of apartPicture from
     * the template's element. The two counts pass their current values as fallbacks, so a fresh
     * instance decoded from a stream without tag 2 keeps group_counts at 0.
     */
    public void readFrom(JceInputStream _is)
    {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);

        this.pic_list = (ArrayList<apartPicture>) _is.read(cache_pic_list, 1, true);

        this.group_counts = _is.read(this.group_counts, 2, false);

        this.has_poi_counts = _is.read(this.has_poi_counts, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(pic_list, "pic_list");
        _ds.display(group_counts, "group_counts");
        _ds.display(has_poi_counts, "has_poi_counts");
    }
    /**
     * Only has_poi_counts gets false, so the output ends without a trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(pic_list, true);
        _ds.displaySimple(group_counts, true);
        _ds.displaySimple(has_poi_counts, false);
    }
    public String className()
    {
        return "ralsaRix.apartPacketPicsResp";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPacketPicsResp";
    }
}
