/*
 * Describes one named item as a JCE struct: an existence flag, rawid and id strings, URLs, an edit
 * time, four corner Points and a list of Points. writeTo skips every null field except the int
 * isexist, and readFrom treats only tag 1 as required. As a result, null fields travel as absent
 * tags, and a message may carry any subset of the other fields. The static cache_ prototypes tell
 * the decoder which struct and list element types to build for tags 3, 4, 9, 10 and 11. display
 * and displaySimple render the same twelve fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiid_name extends JceStruct
        implements Cloneable
{

    /**
     * Strings start empty and the Point and list fields start null, so a fresh instance writes
     * tags 0, 1, 2, 5, 6, 7 and 8 but not tags 3, 4, 9, 10 or 11.
     */
    public poiid_name()
    {
        name = "";
        isexist = 0;
        rawid = "";
        top_left = null;
        bottom_right = null;
        url = "";
        edit_time = "";
        orc_url = "";
        id = "";
        micro_pic_path = null;
        top_right = null;
        bottom_left = null;
    }

    /**
     * The arguments replace the defaults assigned just before them; the Points and the list are
     * stored by reference, so later changes the caller makes to them show through here.
     */
    public poiid_name(String name, int isexist, String rawid, Point topLeft, Point bottomRight, String url,
            String edittime, String orcUrl, String id, ArrayList<Point> microPicPath, Point topRight,
            Point bottomLeft)
    {
        this.name = "";
        this.isexist = 0;
        this.rawid = "";
        top_left = null;
        bottom_right = null;
        this.url = "";
        edit_time = "";
        orc_url = "";
        this.id = "";
        micro_pic_path = null;
        top_right = null;
        bottom_left = null;
        this.name = name;
        this.isexist = isexist;
        this.rawid = rawid;
        top_left = topLeft;
        bottom_right = bottomRight;
        this.url = url;
        edit_time = edittime;
        orc_url = orcUrl;
        this.id = id;
        micro_pic_path = microPicPath;
        top_right = topRight;
        bottom_left = bottomLeft;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getIsexist()
    {
        return isexist;
    }

    public void setIsexist(int isexist)
    {
        this.isexist = isexist;
    }

    public String getRawid()
    {
        return rawid;
    }

    public void setRawid(String rawid)
    {
        this.rawid = rawid;
    }

    public Point getTop_left()
    {
        return top_left;
    }

    public void setTop_left(Point toplevel)
    {
        top_left = toplevel;
    }

    public Point getBottom_right()
    {
        return bottom_right;
    }

    public void setBottom_right(Point bottomright)
    {
        bottom_right = bottomright;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getEdit_time()
    {
        return edit_time;
    }

    public void setEdit_time(String editTime)
    {
        edit_time = editTime;
    }

    public String getOrc_url()
    {
        return orc_url;
    }

    public void setOrc_url(String orcUrl)
    {
        orc_url = orcUrl;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes to it alter this struct.
     */
    public ArrayList<Point> getMicro_pic_path()
    {
        return micro_pic_path;
    }

    public void setMicro_pic_path(ArrayList<Point> arraylist)
    {
        micro_pic_path = arraylist;
    }

    public Point getTop_right()
    {
        return top_right;
    }

    public void setTop_right(Point top_right)
    {
        this.top_right = top_right;
    }

    public Point getBottom_left()
    {
        return bottom_left;
    }

    public void setBottom_left(Point bottomLeft)
    {
        bottom_left = bottomLeft;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        poiid_name poiid_name1 = (poiid_name) o;
        // Equality requires all twelve fields to match under JceUtil.equals, including the four
        // Points and the micro_pic_path list.
        return JceUtil.equals(name, poiid_name1.name) && JceUtil.equals(isexist, poiid_name1.isexist) &&
                JceUtil.equals(rawid, poiid_name1.rawid) && JceUtil.equals(top_left, poiid_name1.top_left)
                && JceUtil.equals(bottom_right, poiid_name1.bottom_right) && JceUtil.equals(url, poiid_name1.url)
                && JceUtil.equals(edit_time, poiid_name1.edit_time) &&
                JceUtil.equals(orc_url, poiid_name1.orc_url) && JceUtil.equals(id, poiid_name1.id) &&
                JceUtil.equals(micro_pic_path, poiid_name1.micro_pic_path) &&
                JceUtil.equals(top_right, poiid_name1.top_right) && JceUtil.equals(bottom_left,
                poiid_name1.bottom_left);
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance after printing a stack trace, so it never tells instances
        // apart by content.
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            // The copy comes from super.clone(); null is returned only if that call throws
            // CloneNotSupportedException.
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception)
        {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null string is left out rather than written, so readFrom later sees tag 0 as absent
        // and leaves name null.
        if (name != null)
        {
            jceoutputstream.write(name, 0);
        }
        // Because isexist is an int, it is always written; readFrom requires tag 1 and fails on a
        // message without it.
        jceoutputstream.write(isexist, 1);
        if (rawid != null)
        {
            jceoutputstream.write(rawid, 2);
        }
        if (top_left != null)
        {
            jceoutputstream.write(top_left, 3);
        }
        if (bottom_right != null)
        {
            jceoutputstream.write(bottom_right, 4);
        }
        if (url != null)
        {
            jceoutputstream.write(url, 5);
        }
        if (edit_time != null)
        {
            jceoutputstream.write(edit_time, 6);
        }
        if (orc_url != null)
        {
            jceoutputstream.write(orc_url, 7);
        }
        if (id != null)
        {
            jceoutputstream.write(id, 8);
        }
        // The list goes out under tag 9 only when it is non-null; an empty list is still written.
        if (micro_pic_path != null)
        {
            jceoutputstream.write(micro_pic_path, 9);
        }
        if (top_right != null)
        {
            jceoutputstream.write(top_right, 10);
        }
        if (bottom_left != null)
        {
            jceoutputstream.write(bottom_left, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Only tag 1 is required; every other field is optional, so the gaps left by writeTo's
        // null checks decode without error.
        name = jceinputstream.readString(0, false);
        isexist = jceinputstream.read(isexist, 1, true);
        rawid = jceinputstream.readString(2, false);
        // The static cache_ object is passed as a type prototype so the stream knows to build a
        // Point here; the result is cast back from Object.
        top_left = (Point) jceinputstream.read(cache_top_left, 3, false);
        bottom_right = (Point) jceinputstream.read(cache_bottom_right, 4, false);
        url = jceinputstream.readString(5, false);
        edit_time = jceinputstream.readString(6, false);
        orc_url = jceinputstream.readString(7, false);
        id = jceinputstream.readString(8, false);
        // cache_micro_pic_path holds one sample Point, which tells the stream the element type of
        // the list at tag 9; the result is cast to a raw ArrayList.
        micro_pic_path = (ArrayList) jceinputstream.read(cache_micro_pic_path, 9, false);
        top_right = (Point) jceinputstream.read(cache_top_right, 10, false);
        bottom_left = (Point) jceinputstream.read(cache_bottom_left, 11, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(name, "name");
        jcedisplayer.display(isexist, "isexist");
        jcedisplayer.display(rawid, "rawid");
        jcedisplayer.display(top_left, "top_left");
        jcedisplayer.display(bottom_right, "bottom_right");
        jcedisplayer.display(url, "url");
        jcedisplayer.display(edit_time, "edit_time");
        jcedisplayer.display(orc_url, "orc_url");
        jcedisplayer.display(id, "id");
        jcedisplayer.display(micro_pic_path, "micro_pic_path");
        jcedisplayer.display(top_right, "top_right");
        jcedisplayer.display(bottom_left, "bottom_left");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Each value except bottom_left is followed by a separator; bottom_left passes false
        // because it is the last field.
        jcedisplayer.displaySimple(name, true);
        jcedisplayer.displaySimple(isexist, true);
        jcedisplayer.displaySimple(rawid, true);
        jcedisplayer.displaySimple(top_left, true);
        jcedisplayer.displaySimple(bottom_right, true);
        jcedisplayer.displaySimple(url, true);
        jcedisplayer.displaySimple(edit_time, true);
        jcedisplayer.displaySimple(orc_url, true);
        jcedisplayer.displaySimple(id, true);
        jcedisplayer.displaySimple(micro_pic_path, true);
        jcedisplayer.displaySimple(top_right, true);
        jcedisplayer.displaySimple(bottom_left, false);
    }

    public String className()
    {
        return "ralsaRix.poiid_name";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiid_name";
    }

    /**
     * Static prototypes shared by all instances; readFrom passes them to the stream so it can tell
     * which types to build for tags 3, 4, 9, 10 and 11.
     */
    static Point cache_top_left = new Point();
    static Point cache_bottom_right = new Point();
    static ArrayList<Point> cache_micro_pic_path = new ArrayList<>();
    static Point cache_top_right;
    static Point cache_bottom_left;
    public String name;
    public int isexist;
    public String rawid;
    public Point top_left;
    public Point bottom_right;
    public String url;
    public String edit_time;
    public String orc_url;
    public String id;
    public ArrayList<Point> micro_pic_path;
    public Point top_right;
    public Point bottom_left;

    /**
     * Runs after the static field initializers above. It gives the list prototype its one sample
     * element and creates the two remaining Point prototypes before any readFrom call can use
     * them.
     */
    static
    {
        cache_micro_pic_path.add(new Point());
        cache_top_right = new Point();
        cache_bottom_left = new Point();
    }
}
