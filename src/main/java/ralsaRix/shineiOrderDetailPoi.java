/*
 * Describes one entry and moves it through the JCE tagged format by extending JceStruct. The entry
 * has an order id, a name, a status, a total price text, a marker name and five nested
 * shineiOrderDetailPoiType parts (face, shop_no, guide, fire, marker). Tags 0 to 6 are always
 * written and are required on read. Tags 7 to 9 (fire, marker, markername) are optional and
 * written only when non-null. readFrom decodes the nested parts through five static templates
 * created once in the static block, and display and displaySimple list the same ten fields in tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineiOrderDetailPoi extends JceStruct implements Cloneable
{

    public shineiOrderDetailPoi()
    {
        orderid = "";
        name = "";
        face = null;
        shop_no = null;
        guide = null;
        status = 0;
        total_price_string = "";
        fire = null;
        marker = null;
        markername = "";
    }

    /**
     * The ten arguments map one-to-one onto the ten fields in tag order; the defaults assigned
     * first are all replaced.
     */
    public shineiOrderDetailPoi(String orderid, String name, ralsaRix.shineiOrderDetailPoiType face, ralsaRix.shineiOrderDetailPoiType shop_no, ralsaRix.shineiOrderDetailPoiType guide, int status, String total_price_string, ralsaRix.shineiOrderDetailPoiType fire, ralsaRix.shineiOrderDetailPoiType marker, String markername)
    {
        this.orderid = "";
        this.name = "";
        this.face = null;
        this.shop_no = null;
        this.guide = null;
        this.status = 0;
        this.total_price_string = "";
        this.fire = null;
        this.marker = null;
        this.markername = "";
        this.orderid = orderid;
        this.name = name;
        this.face = face;
        this.shop_no = shop_no;
        this.guide = guide;
        this.status = status;
        this.total_price_string = total_price_string;
        this.fire = fire;
        this.marker = marker;
        this.markername = markername;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ralsaRix.shineiOrderDetailPoiType getFace()
    {
        return face;
    }

    public void setFace(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        face = shineiorderdetailpoitype;
    }

    public ralsaRix.shineiOrderDetailPoiType getShop_no()
    {
        return shop_no;
    }

    public void setShop_no(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        shop_no = shineiorderdetailpoitype;
    }

    public ralsaRix.shineiOrderDetailPoiType getGuide()
    {
        return guide;
    }

    public void setGuide(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        guide = shineiorderdetailpoitype;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getTotal_price_string()
    {
        return total_price_string;
    }

    public void setTotal_price_string(String total_price_string)
    {
        this.total_price_string = total_price_string;
    }

    public ralsaRix.shineiOrderDetailPoiType getFire()
    {
        return fire;
    }

    public void setFire(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        fire = shineiorderdetailpoitype;
    }

    public ralsaRix.shineiOrderDetailPoiType getMarker()
    {
        return marker;
    }

    public void setMarker(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        marker = shineiorderdetailpoitype;
    }

    public String getMarkername()
    {
        return markername;
    }

    public void setMarkername(String markername)
    {
        this.markername = markername;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ralsaRix.shineiOrderDetailPoi shineiorderdetailpoi = (ralsaRix.shineiOrderDetailPoi)obj;
        // All ten fields take part, in tag order, and the chain stops at the first unequal pair; a
        // null argument returns false.
        return JceUtil.equals(orderid, shineiorderdetailpoi.orderid) && JceUtil.equals(name, shineiorderdetailpoi.name) && JceUtil.equals(face, shineiorderdetailpoi.face) && JceUtil.equals(shop_no, shineiorderdetailpoi.shop_no) && JceUtil.equals(guide, shineiorderdetailpoi.guide) && JceUtil.equals(status, shineiorderdetailpoi.status) && JceUtil.equals(total_price_string, shineiorderdetailpoi.total_price_string) && JceUtil.equals(fire, shineiorderdetailpoi.fire) && JceUtil.equals(marker, shineiorderdetailpoi.marker) && JceUtil.equals(markername, shineiorderdetailpoi.markername);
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
        // These tag numbers must equal the ones in readFrom. A tag that readFrom treats as
        // required but that is never written makes decoding fail.
        jceoutputstream.write(orderid, 0);
        jceoutputstream.write(name, 1);
        jceoutputstream.write(face, 2);
        jceoutputstream.write(shop_no, 3);
        jceoutputstream.write(guide, 4);
        jceoutputstream.write(status, 5);
        jceoutputstream.write(total_price_string, 6);
        // Only the three optional tags are guarded, so a reader finds them absent when they are
        // null.
        if(fire != null)
            jceoutputstream.write(fire, 7);
        if(marker != null)
            jceoutputstream.write(marker, 8);
        if(markername != null)
            jceoutputstream.write(markername, 9);
    }

    static 
    {
        cache_face = new ralsaRix.shineiOrderDetailPoiType();
        cache_shop_no = new ralsaRix.shineiOrderDetailPoiType();
        cache_guide = new ralsaRix.shineiOrderDetailPoiType();
        cache_fire = new ralsaRix.shineiOrderDetailPoiType();
        cache_marker = new ralsaRix.shineiOrderDetailPoiType();
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Reads go in ascending tag order, the same order writeTo uses.
        orderid = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, true);
        face = (ralsaRix.shineiOrderDetailPoiType)jceinputstream.read(cache_face, 2, true);
        shop_no = (ralsaRix.shineiOrderDetailPoiType)jceinputstream.read(cache_shop_no, 3, true);
        guide = (ralsaRix.shineiOrderDetailPoiType)jceinputstream.read(cache_guide, 4, true);
        // status passes its current value as the fallback. Because the tag is required, a missing
        // tag 5 fails the read instead of falling back.
        status = jceinputstream.read(status, 5, true);
        total_price_string = jceinputstream.readString(6, true);
        // An input that omits tags 7 to 9, as writeTo produces when fire, marker and markername
        // are null, still decodes, because their flags are false.
        fire = (ralsaRix.shineiOrderDetailPoiType)jceinputstream.read(cache_fire, 7, false);
        marker = (ralsaRix.shineiOrderDetailPoiType)jceinputstream.read(cache_marker, 8, false);
        markername = jceinputstream.readString(9, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(face, "face");
        jcedisplayer.display(shop_no, "shop_no");
        jcedisplayer.display(guide, "guide");
        jcedisplayer.display(status, "status");
        jcedisplayer.display(total_price_string, "total_price_string");
        jcedisplayer.display(fire, "fire");
        jcedisplayer.display(marker, "marker");
        jcedisplayer.display(markername, "markername");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Nine values carry the separator flag; markername, the last, does not.
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(name, true);
        jcedisplayer.displaySimple(face, true);
        jcedisplayer.displaySimple(shop_no, true);
        jcedisplayer.displaySimple(guide, true);
        jcedisplayer.displaySimple(status, true);
        jcedisplayer.displaySimple(total_price_string, true);
        jcedisplayer.displaySimple(fire, true);
        jcedisplayer.displaySimple(marker, true);
        jcedisplayer.displaySimple(markername, false);
    }

    /**
     * Both name methods return the same fixed string, not one derived from getClass().
     */
    public String className()
    {
        return "ralsaRix.shineiOrderDetailPoi";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiOrderDetailPoi";
    }

    public String orderid;
    public String name;
    public ralsaRix.shineiOrderDetailPoiType face;
    public ralsaRix.shineiOrderDetailPoiType shop_no;
    public ralsaRix.shineiOrderDetailPoiType guide;
    public int status;
    public String total_price_string;
    public ralsaRix.shineiOrderDetailPoiType fire;
    public ralsaRix.shineiOrderDetailPoiType marker;
    public String markername;
    /**
     * Static templates shared by every instance and handed to the stream in readFrom; writeTo does
     * not use them.
     */
    static ralsaRix.shineiOrderDetailPoiType cache_face;
    static ralsaRix.shineiOrderDetailPoiType cache_shop_no;
    static ralsaRix.shineiOrderDetailPoiType cache_guide;
    static ralsaRix.shineiOrderDetailPoiType cache_fire;
    static ralsaRix.shineiOrderDetailPoiType cache_marker;
}
