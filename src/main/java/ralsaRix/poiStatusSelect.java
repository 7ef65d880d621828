/*
 * Defines a three-field query struct, with a String keyname at tag 0 and the ints count and
 * select_type at tags 1 and 2, and converts it to and from JCE streams. All three tags are written
 * unconditionally and read as required, so a stream must carry every one of them. No field is a
 * nested struct, so no static decode template is needed. equals and both display methods follow
 * the same tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiStatusSelect extends JceStruct implements Cloneable
{

    public poiStatusSelect()
    {
        keyname = "";
        count = 0;
        select_type = 0;
    }

    /**
     * The defaults are set first and then replaced by the arguments. Passing a null keyname is not
     * rejected here.
     */
    public poiStatusSelect(String keyname, int count, int select_type)
    {
        this.keyname = "";
        this.count = 0;
        this.select_type = 0;
        this.keyname = keyname;
        this.count = count;
        this.select_type = select_type;
    }

    public String getKeyname()
    {
        return keyname;
    }

    public void setKeyname(String keyname)
    {
        this.keyname = keyname;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getSelect_type()
    {
        return select_type;
    }

    public void setSelect_type(int select_type)
    {
        this.select_type = select_type;
    }

    public boolean equals(Object obj)
    {
        // Compares keyname, count and select_type in that order through JceUtil.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(keyname, ((poiStatusSelect)obj).keyname) && JceUtil.equals(count, ((poiStatusSelect)obj).count) && JceUtil.equals(select_type, ((poiStatusSelect)obj).select_type);
    }

    // no key fields are defined for this struct
    public int hashCode()
    {
        // Prints a stack trace on each call and returns 0 for every instance.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            // Returns a shallow field copy. Strings are immutable, so the clone can be changed
            // independently through its setters.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // keyname is written with no null guard, while readFrom requires tag 0 to be present.
        jceoutputstream.write(keyname, 0);
        jceoutputstream.write(count, 1);
        jceoutputstream.write(select_type, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All three tags are required. The current int values are passed in as the fallbacks for
        // tags 1 and 2.
        keyname = jceinputstream.readString(0, true);
        count = jceinputstream.read(count, 1, true);
        select_type = jceinputstream.read(select_type, 2, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(keyname, "keyname");
        jcedisplayer.display(count, "count");
        jcedisplayer.display(select_type, "select_type");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(keyname, true);
        jcedisplayer.displaySimple(count, true);
        // Only select_type, the last field, passes false, so no separator is appended after it.
        jcedisplayer.displaySimple(select_type, false);
    }

    public String className()
    {
        // Must stay equal to the package-qualified class name, as fullClassName does.
        return "ralsaRix.poiStatusSelect";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiStatusSelect";
    }

    public String keyname;
    public int count;
    public int select_type;
}
