/*
 * Holds one record of five fields (an int id, a reason text, a double price, an int type and a
 * floor text) and converts it to and from the JCE tagged binary format by extending JceStruct.
 * writeTo and readFrom must agree on the tag numbers 0 to 4. Tags 0 and 1 are required when
 * reading, and tags 2 to 4 are optional. display and displaySimple render the same five fields in
 * the same order, for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineiNotAvailableReason extends JceStruct implements Cloneable
{

    public shineiNotAvailableReason()
    {
        id = 0;
        reason = "";
        price = 0.0D;
        type = 0;
        floor = "";
    }

    /**
     * Each field is first reset to the no-argument defaults and then overwritten, so every field
     * ends up holding its argument, null strings included.
     */
    public shineiNotAvailableReason(int id, String reason, double price, int type, String floor)
    {
        this.id = 0;
        this.reason = "";
        this.price = 0.0D;
        this.type = 0;
        this.floor = "";
        this.id = id;
        this.reason = reason;
        this.price = price;
        this.type = type;
        this.floor = floor;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getFloor()
    {
        return floor;
    }

    public void setFloor(String floor)
    {
        this.floor = floor;
    }

    /**
     * Compares the five fields pairwise through JceUtil.equals in tag order and stops at the first
     * difference; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ralsaRix.shineiNotAvailableReason shineinotavailablereason = (ralsaRix.shineiNotAvailableReason)obj;
        return JceUtil.equals(id, shineinotavailablereason.id) && JceUtil.equals(reason, shineinotavailablereason.reason) && JceUtil.equals(price, shineinotavailablereason.price) && JceUtil.equals(type, shineinotavailablereason.type) && JceUtil.equals(floor, shineinotavailablereason.floor);
    }

    public int hashCode()
    {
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
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Fields go out in tag order. floor is the only field skipped when null, which matches tag
        // 4 being optional on read.
        jceoutputstream.write(id, 0);
        jceoutputstream.write(reason, 1);
        jceoutputstream.write(price, 2);
        jceoutputstream.write(type, 3);
        if(floor != null)
            jceoutputstream.write(floor, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each primitive read passes the current value, which is kept when an optional tag is
        // absent. Reading only tags 0 and 1 into a fresh object leaves price at 0.0 and type at 0.
        // A missing id or reason tag makes the read fail, because their flag is true.
        id = jceinputstream.read(id, 0, true);
        reason = jceinputstream.readString(1, true);
        price = jceinputstream.read(price, 2, false);
        type = jceinputstream.read(type, 3, false);
        floor = jceinputstream.readString(4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(id, "id");
        jcedisplayer.display(reason, "reason");
        jcedisplayer.display(price, "price");
        jcedisplayer.display(type, "type");
        jcedisplayer.display(floor, "floor");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Every value except the last is written with the separator flag set, so no separator
        // follows floor.
        jcedisplayer.displaySimple(id, true);
        jcedisplayer.displaySimple(reason, true);
        jcedisplayer.displaySimple(price, true);
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(floor, false);
    }

    /**
     * Fixed string rather than one taken from getClass(), so it has to be edited by hand if the
     * class is renamed or moved; fullClassName returns the same text.
     */
    public String className()
    {
        return "ralsaRix.shineiNotAvailableReason";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiNotAvailableReason";
    }

    public int id;
    public String reason;
    public double price;
    public int type;
    public String floor;
}
