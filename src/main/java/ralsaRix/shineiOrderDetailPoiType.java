/*
 * Holds a list of strings named urls, an int status, a reason text and a price_string text, and
 * encodes them in the JCE tagged format by extending JceStruct. All four tags, 0 to 3, are written
 * unconditionally and read as required, so a message missing any of them fails to decode. The
 * static block builds a one-element string list that readFrom passes to the stream as the template
 * for urls.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class shineiOrderDetailPoiType extends JceStruct implements Cloneable
{

    public shineiOrderDetailPoiType()
    {
        urls = null;
        status = 0;
        reason = "";
        price_string = "";
    }

    /**
     * Sets the four fields from the arguments after assigning the same defaults the no-argument
     * constructor uses.
     */
    public shineiOrderDetailPoiType(ArrayList<String> urls, int status, String reason, String price_string)
    {
        this.urls = null;
        this.status = 0;
        this.reason = "";
        this.price_string = "";
        this.urls = urls;
        this.status = status;
        this.reason = reason;
        this.price_string = price_string;
    }

    public ArrayList<String> getUrls()
    {
        return urls;
    }

    public void setUrls(ArrayList<String> urls)
    {
        this.urls = urls;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getPrice_string()
    {
        return price_string;
    }

    public void setPrice_string(String price_string)
    {
        this.price_string = price_string;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype = (ralsaRix.shineiOrderDetailPoiType)obj;
        // Compares urls, status, reason and price_string pairwise through JceUtil.equals; a null
        // argument returns false.
        return JceUtil.equals(urls, shineiorderdetailpoitype.urls) && JceUtil.equals(status, shineiorderdetailpoitype.status) && JceUtil.equals(reason, shineiorderdetailpoitype.reason) && JceUtil.equals(price_string, shineiorderdetailpoitype.price_string);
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
        // No field here is guarded by a null check, which matches the reads in readFrom being all
        // required.
        jceoutputstream.write(urls, 0);
        jceoutputstream.write(status, 1);
        jceoutputstream.write(reason, 2);
        jceoutputstream.write(price_string, 3);
    }

    static 
    {
        // Runs once at class load. The single placeholder element exists only so the stream can
        // see the list's element type.
        cache_urls = new ArrayList<>();
        shineiOrderDetailPoiType.cache_urls.add("");
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The raw ArrayList cast is unchecked; its element type comes from the template list.
        urls = (ArrayList)jceinputstream.read(cache_urls, 0, true);
        // The current status is passed as the fallback, but with the flag true an absent tag 1
        // makes the read fail before the fallback is used.
        status = jceinputstream.read(status, 1, true);
        reason = jceinputstream.readString(2, true);
        price_string = jceinputstream.readString(3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(urls, "urls");
        jcedisplayer.display(status, "status");
        jcedisplayer.display(reason, "reason");
        jcedisplayer.display(price_string, "price_string");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Values are separated except after price_string, the last one.
        jcedisplayer.displaySimple(urls, true);
        jcedisplayer.displaySimple(status, true);
        jcedisplayer.displaySimple(reason, true);
        jcedisplayer.displaySimple(price_string, false);
    }

    public String className()
    {
        return "ralsaRix.shineiOrderDetailPoiType";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiOrderDetailPoiType";
    }

    public ArrayList<String> urls;
    public int status;
    public String reason;
    public String price_string;
    /**
     * Shared by all instances and used as the decoding template in readFrom.
     */
    static ArrayList<String> cache_urls;
}
