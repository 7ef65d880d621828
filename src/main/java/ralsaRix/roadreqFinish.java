/*
 * Request struct of nine fields, serialized with JCE tags 0 to 8 in declaration order: a
 * reqUserLocation, the order id, imei and version strings, two int codes, a reason string and two
 * more ints. readFrom requires tags 0 to 3 and treats tags 4 to 8 as optional, so a stream
 * carrying only tags 0 to 3 still decodes. writeTo writes every tag except 6, which it skips when
 * the reason is null. The static cache_location is the decoding template for tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqFinish extends JceStruct
    implements Cloneable
{

    /**
     * Defaults are a null location, empty strings and zero ints, so tags 1 to 8 all have a value
     * to write on a fresh instance.
     */
    public roadreqFinish()
    {
        location = null;
        orderid = "";
        imei = "";
        version = "";
        status = 0;
        not_available_reason_id = 0;
        not_available_reason = "";
        is_partly_available = 0;
        picturecount = 0;
    }

    /**
     * Arguments come in tag order, 0 through 8. The fields are first reset to their defaults, then
     * set to the given values as is.
     */
    public roadreqFinish(reqUserLocation requserlocation, String orderid, String imei, String version, int status, int not_available_reason_id, String not_available_reason, 
            int is_partly_available, int picturecount)
    {
        location = null;
        this.orderid = "";
        this.imei = "";
        this.version = "";
        this.status = 0;
        this.not_available_reason_id = 0;
        this.not_available_reason = "";
        this.is_partly_available = 0;
        this.picturecount = 0;
        location = requserlocation;
        this.orderid = orderid;
        this.imei = imei;
        this.version = version;
        this.status = status;
        this.not_available_reason_id = not_available_reason_id;
        this.not_available_reason = not_available_reason;
        this.is_partly_available = is_partly_available;
        this.picturecount = picturecount;
    }

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation requserlocation)
    {
        location = requserlocation;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getNot_available_reason_id()
    {
        return not_available_reason_id;
    }

    public void setNot_available_reason_id(int not_available_reason_id)
    {
        this.not_available_reason_id = not_available_reason_id;
    }

    public String getNot_available_reason()
    {
        return not_available_reason;
    }

    public void setNot_available_reason(String not_available_reason)
    {
        this.not_available_reason = not_available_reason;
    }

    public int getIs_partly_available()
    {
        return is_partly_available;
    }

    public void setIs_partly_available(int is_partly_available)
    {
        this.is_partly_available = is_partly_available;
    }

    public int getPicturecount()
    {
        return picturecount;
    }

    public void setPicturecount(int picturecount)
    {
        this.picturecount = picturecount;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadreqFinish roadreqfinish = (roadreqFinish)obj;
            // All nine fields must match, compared in tag order; the int fields go through
            // JceUtil's primitive overloads.
            return JceUtil.equals(location, roadreqfinish.location) && JceUtil.equals(orderid, roadreqfinish.orderid) && JceUtil.equals(imei, roadreqfinish.imei) && JceUtil.equals(version, roadreqfinish.version) && JceUtil.equals(status, roadreqfinish.status) && JceUtil.equals(not_available_reason_id, roadreqfinish.not_available_reason_id) && JceUtil.equals(not_available_reason, roadreqfinish.not_available_reason) && JceUtil.equals(is_partly_available, roadreqfinish.is_partly_available) && JceUtil.equals(picturecount, roadreqfinish.picturecount);
        }
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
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
        jceoutputstream.write(location, 0);
        // orderid, imei and version are written without a null check, which matches their required
        // reads at tags 1 to 3.
        jceoutputstream.write(orderid, 1);
        jceoutputstream.write(imei, 2);
        jceoutputstream.write(version, 3);
        jceoutputstream.write(status, 4);
        jceoutputstream.write(not_available_reason_id, 5);
        // Only the reason text is conditional on write. The default empty string is still written,
        // and only an explicit null drops tag 6.
        if(not_available_reason != null)
            jceoutputstream.write(not_available_reason, 6);
        jceoutputstream.write(is_partly_available, 7);
        jceoutputstream.write(picturecount, 8);
    }

    /**
     * Template that tells the stream which struct type tag 0 holds.
     */
    static reqUserLocation cache_location;

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 3 are required: a stream missing any of them fails to decode.
        location = (reqUserLocation)jceinputstream.read(cache_location, 0, true);
        orderid = jceinputstream.readString(1, true);
        imei = jceinputstream.readString(2, true);
        version = jceinputstream.readString(3, true);
        // For the optional int tags, the current field value is passed as the fallback. On a fresh
        // instance a missing tag 4 leaves status at 0; on a reused instance it leaves the status
        // from the previous read.
        status = jceinputstream.read(status, 4, false);
        not_available_reason_id = jceinputstream.read(not_available_reason_id, 5, false);
        // A missing tag 6 leaves the reason null, replacing the empty-string default.
        not_available_reason = jceinputstream.readString(6, false);
        is_partly_available = jceinputstream.read(is_partly_available, 7, false);
        picturecount = jceinputstream.read(picturecount, 8, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(location, "location");
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(imei, "imei");
        jcedisplayer.display(version, "version");
        jcedisplayer.display(status, "status");
        jcedisplayer.display(not_available_reason_id, "not_available_reason_id");
        jcedisplayer.display(not_available_reason, "not_available_reason");
        jcedisplayer.display(is_partly_available, "is_partly_available");
        jcedisplayer.display(picturecount, "picturecount");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(location, true);
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(imei, true);
        jcedisplayer.displaySimple(version, true);
        jcedisplayer.displaySimple(status, true);
        jcedisplayer.displaySimple(not_available_reason_id, true);
        jcedisplayer.displaySimple(not_available_reason, true);
        jcedisplayer.displaySimple(is_partly_available, true);
        // The separator flag is false only here, on the last of the nine fields.
        jcedisplayer.displaySimple(picturecount, false);
    }

    public String className()
    {
        return "ralsaRix.roadreqFinish";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadreqFinish";
    }

    public reqUserLocation location;
    public String orderid;
    public String imei;
    public String version;
    public int status;
    public int not_available_reason_id;
    public String not_available_reason;
    public int is_partly_available;
    public int picturecount;

    static 
    {
        // Runs once at class load, so cache_location exists before any readFrom call needs it.
        cache_location = new reqUserLocation();
    }
}
