/*
 * Defines a task-description struct that pairs double prices with their string forms, along with
 * int type, status and task-kind codes and an example URL string, and converts it to and from JCE
 * streams. Tags 0–2 are required on read, and tags 3–7 are optional, so a message that carries
 * only type, picture_price and picture_status still decodes. writeTo skips any string tag whose
 * field is null and always writes the numeric tags. The equals, display and displaySimple methods
 * go through the eight fields in tag order 0 to 7.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiTaskInfo extends JceStruct implements Cloneable
{

    public poiTaskInfo()
    {
        type = 0;
        picture_price = 0.0D;
        picture_status = 0;
        picture_price_string = "";
        picture_discount_price = 0.0D;
        picture_discount_price_string = "";
        taskType = 0;
        exampleUrl = "";
    }

    /**
     * All eight fields get their defaults, with 0 for ints, 0.0 for doubles and the empty string
     * for strings, and are then overwritten by the arguments. Null strings are allowed and are
     * later left out by writeTo.
     */
    public poiTaskInfo(int type, double picture_price, int picture_status, String picture_price_string, double picture_discount_price, String picture_discount_price_string, int taskType, 
            String exampleUrl)
    {
        this.type = 0;
        this.picture_price = 0.0D;
        this.picture_status = 0;
        this.picture_price_string = "";
        this.picture_discount_price = 0.0D;
        this.picture_discount_price_string = "";
        this.taskType = 0;
        this.exampleUrl = "";
        this.type = type;
        this.picture_price = picture_price;
        this.picture_status = picture_status;
        this.picture_price_string = picture_price_string;
        this.picture_discount_price = picture_discount_price;
        this.picture_discount_price_string = picture_discount_price_string;
        this.taskType = taskType;
        this.exampleUrl = exampleUrl;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public double getPicture_price()
    {
        return picture_price;
    }

    public void setPicture_price(double picture_price)
    {
        this.picture_price = picture_price;
    }

    public int getPicture_status()
    {
        return picture_status;
    }

    public void setPicture_status(int picture_status)
    {
        this.picture_status = picture_status;
    }

    public String getPicture_price_string()
    {
        return picture_price_string;
    }

    public void setPicture_price_string(String picture_price_string)
    {
        this.picture_price_string = picture_price_string;
    }

    public double getPicture_discount_price()
    {
        return picture_discount_price;
    }

    public void setPicture_discount_price(double picture_discount_price)
    {
        this.picture_discount_price = picture_discount_price;
    }

    public String getPicture_discount_price_string()
    {
        return picture_discount_price_string;
    }

    public void setPicture_discount_price_string(String picture_discount_price_string)
    {
        this.picture_discount_price_string = picture_discount_price_string;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public String getExampleUrl()
    {
        return exampleUrl;
    }

    public void setExampleUrl(String exampleUrl)
    {
        this.exampleUrl = exampleUrl;
    }

    public boolean equals(Object obj)
    {
        // Compares all eight fields through JceUtil, including both doubles, so two tasks are
        // equal only when every price, code and string matches.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(type, ((poiTaskInfo)obj).type) && JceUtil.equals(picture_price, ((poiTaskInfo)obj).picture_price) && JceUtil.equals(picture_status, ((poiTaskInfo)obj).picture_status) && JceUtil.equals(picture_price_string, ((poiTaskInfo)obj).picture_price_string) && JceUtil.equals(picture_discount_price, ((poiTaskInfo)obj).picture_discount_price) && JceUtil.equals(picture_discount_price_string, ((poiTaskInfo)obj).picture_discount_price_string) && JceUtil.equals(taskType, ((poiTaskInfo)obj).taskType) && JceUtil.equals(exampleUrl, ((poiTaskInfo)obj).exampleUrl);
    }

    // no key fields are defined for this struct
    public int hashCode()
    {
        // Prints a stack trace on every call and returns 0, so all instances hash alike.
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
            // Returns a shallow copy. Every field is either a primitive or an immutable String, so
            // the copy does not share mutable state.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(picture_price, 1);
        jceoutputstream.write(picture_status, 2);
        // The three string tags (3, 5 and 7) are guarded by null checks and are simply left out of
        // the stream when the field is null. The numeric tags 0, 1, 2, 4 and 6 are always written.
        if(picture_price_string != null)
            jceoutputstream.write(picture_price_string, 3);
        jceoutputstream.write(picture_discount_price, 4);
        if(picture_discount_price_string != null)
            jceoutputstream.write(picture_discount_price_string, 5);
        jceoutputstream.write(taskType, 6);
        if(exampleUrl != null)
            jceoutputstream.write(exampleUrl, 7);
    }

    /**
     * The current field values are passed as the fallbacks for the numeric tags. For example, a
     * fresh instance that reads a message with only tags 0–2 keeps picture_discount_price at 0.0
     * and taskType at 0.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 2 are required, so a stream missing any of them fails to decode.
        type = jceinputstream.read(type, 0, true);
        picture_price = jceinputstream.read(picture_price, 1, true);
        picture_status = jceinputstream.read(picture_status, 2, true);
        // The string tags are read as optional, which matches writeTo leaving them out when they
        // are null.
        picture_price_string = jceinputstream.readString(3, false);
        picture_discount_price = jceinputstream.read(picture_discount_price, 4, false);
        picture_discount_price_string = jceinputstream.readString(5, false);
        taskType = jceinputstream.read(taskType, 6, false);
        exampleUrl = jceinputstream.readString(7, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // The labels repeat the field names in tag order. Any field added later should get a label
        // here and a matching entry in displaySimple.
        jcedisplayer.display(type, "type");
        jcedisplayer.display(picture_price, "picture_price");
        jcedisplayer.display(picture_status, "picture_status");
        jcedisplayer.display(picture_price_string, "picture_price_string");
        jcedisplayer.display(picture_discount_price, "picture_discount_price");
        jcedisplayer.display(picture_discount_price_string, "picture_discount_price_string");
        jcedisplayer.display(taskType, "taskType");
        jcedisplayer.display(exampleUrl, "exampleUrl");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(picture_price, true);
        jcedisplayer.displaySimple(picture_status, true);
        jcedisplayer.displaySimple(picture_price_string, true);
        jcedisplayer.displaySimple(picture_discount_price, true);
        jcedisplayer.displaySimple(picture_discount_price_string, true);
        jcedisplayer.displaySimple(taskType, true);
        // exampleUrl is the last field and the only one that passes false, so no separator follows
        // it.
        jcedisplayer.displaySimple(exampleUrl, false);
    }

    public String className()
    {
        // Must equal the package-qualified class name, the same value that fullClassName returns.
        return "ralsaRix.poiTaskInfo";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiTaskInfo";
    }

    public int type;
    public double picture_price;
    public int picture_status;
    public String picture_price_string;
    public double picture_discount_price;
    public String picture_discount_price_string;
    public int taskType;
    public String exampleUrl;
}
