/*
 * Represents a picture entry as a JCE struct. It holds a nested basePicture at tag 0, a pic_id
 * string at tag 1 and a list of poiid_name at tag 2. Only tag 0 is required on read. writeTo omits
 * tags 1 and 2 when their values are null, and readFrom treats them as optional, so the two
 * methods agree on which fields may be absent. Static cache objects serve as decoding templates,
 * and the display methods print the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartPicture extends JceStruct implements Cloneable
{
    /**
     * Template handed to the stream when decoding tag 0.
     */
    static basePicture cache_base_info = new basePicture();
    static ArrayList<poiid_name> cache_namelist = new ArrayList<poiid_name>();
    // prototype element so the decoder knows the list's element type
    static
    {
        poiid_name t0 = new poiid_name();
        cache_namelist.add(t0);
    }
    public basePicture base_info = null;
    public String pic_id = "";
    /**
     * Null unless set. While it is null, writeTo leaves tag 2 out of the encoding entirely.
     */
    public ArrayList<poiid_name> namelist = null;

    public apartPicture()
    {
    }

    public apartPicture(basePicture base_info, String pic_id, ArrayList<poiid_name> namelist)
    {
        this.base_info = base_info;
        this.pic_id = pic_id;
        this.namelist = namelist;
    }

    public basePicture getBase_info()
    {
        return base_info;
    }

    public void setBase_info(basePicture base_info)
    {
        this.base_info = base_info;
    }

    public String getPic_id()
    {
        return pic_id;
    }

    public void setPic_id(String pic_id)
    {
        this.pic_id = pic_id;
    }

    public ArrayList<poiid_name> getNamelist()
    {
        return namelist;
    }

    public void setNamelist(ArrayList<poiid_name> namelist)
    {
        this.namelist = namelist;
    }

    /**
     * A null argument gives false. Otherwise the argument is cast to this type, and all three
     * fields must match via JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPicture t = (apartPicture) o;
        return (
        JceUtil.equals(base_info, t.base_info)
                && JceUtil.equals(pic_id, t.pic_id)
        && JceUtil.equals(namelist, t.namelist));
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
     * Makes a shallow copy that shares base_info and the namelist ArrayList with the original.
     * Returns null if cloning is refused.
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
     * The null checks on tags 1 and 2 let those fields be absent on the wire. base_info at tag 0
     * is written without a check.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(base_info, 0);
        if (null != pic_id)
            _os.write(pic_id, 1);
        if (null != namelist)
            _os.write(namelist, 2);
    }

    /**
     * base_info is required, while pic_id and namelist are optional, matching the null checks in
     * writeTo. The namelist cast is unchecked and depends on the template's element type.
     */
    public void readFrom(JceInputStream _is)
    {
        this.base_info = (basePicture) _is.read(cache_base_info, 0, true);

        this.pic_id = _is.readString(1, false);

        this.namelist = (ArrayList<poiid_name>) _is.read(cache_namelist, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(base_info, "base_info");
        _ds.display(pic_id, "pic_id");
        _ds.display(namelist, "namelist");
    }
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(base_info, true);
        _ds.displaySimple(pic_id, true);
        _ds.displaySimple(namelist, false);
    }
    public String className()
    {
        return "ralsaRix.apartPicture";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPicture";
    }
}
