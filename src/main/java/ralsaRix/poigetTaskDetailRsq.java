/*
 * Holds the detail record of one task as a JCE struct: batch id, name, longitude and latitude as
 * doubles, data type, address, phone and city code. writeTo emits the eight fields under tags 0
 * through 7 in declaration order, and readFrom reads all eight back as required tags. The two
 * methods must therefore keep the same tag numbers and types. display prints each field with its
 * name, while displaySimple prints the values only, separated, for compact output.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poigetTaskDetailRsq extends JceStruct
        implements Cloneable
{

    public poigetTaskDetailRsq()
    {
        batchid = 0;
        name = "";
        longitude = 0.0D;
        latitude = 0.0D;
        data_type = 0;
        address = "";
        phone = "";
        citycode = 0;
    }

    /**
     * Each field is first set to the no-arg defaults and then overwritten, so the result holds
     * exactly the arguments, including any null strings.
     */
    public poigetTaskDetailRsq(int batchid, String name, double longitude, double latitude,
            int data_type, String address, String phone, int citycode)
    {
        this.batchid = 0;
        this.name = "";
        this.longitude = 0.0D;
        this.latitude = 0.0D;
        this.data_type = 0;
        this.address = "";
        this.phone = "";
        this.citycode = 0;
        this.batchid = batchid;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.data_type = data_type;
        this.address = address;
        this.phone = phone;
        this.citycode = citycode;
    }

    public int getBatchid()
    {
        return batchid;
    }

    public void setBatchid(int batchid)
    {
        this.batchid = batchid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public int getData_type()
    {
        return data_type;
    }

    public void setData_type(int data_type)
    {
        this.data_type = data_type;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int citycode)
    {
        this.citycode = citycode;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        poigetTaskDetailRsq poigettaskdetailrsq = (poigetTaskDetailRsq) o;
        // Two records are equal only when all eight fields match under JceUtil.equals, checked in
        // declaration order and stopping at the first mismatch.
        return JceUtil.equals(batchid, poigettaskdetailrsq.batchid) && JceUtil.equals(name,
                poigettaskdetailrsq.name) && JceUtil.equals(longitude,
                poigettaskdetailrsq.longitude) && JceUtil.equals(latitude, poigettaskdetailrsq.latitude) &&
                JceUtil.equals(data_type, poigettaskdetailrsq.data_type) &&
                JceUtil.equals(address, poigettaskdetailrsq.address) && JceUtil.equals(phone,
                poigettaskdetailrsq.phone) && JceUtil.equals(citycode,
                poigettaskdetailrsq.citycode);
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance, after printing the stack trace of an exception it throws
        // and catches itself, so hash-based collections place all instances in one bucket.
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
        // Write order and tags 0 to 7 mirror readFrom; changing a tag here without changing the
        // reader breaks decoding of existing messages.
        jceoutputstream.write(batchid, 0);
        jceoutputstream.write(name, 1);
        // The coordinates go out as doubles under tags 2 and 3, so latitude follows longitude on
        // the wire.
        jceoutputstream.write(longitude, 2);
        jceoutputstream.write(latitude, 3);
        jceoutputstream.write(data_type, 4);
        jceoutputstream.write(address, 5);
        jceoutputstream.write(phone, 6);
        jceoutputstream.write(citycode, 7);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Every tag is required, so a message that lacks any of tags 0 to 7 fails to decode
        // instead of keeping the defaults.
        batchid = jceinputstream.read(batchid, 0, true);
        // Strings use readString; the numeric fields pass their current value so the stream knows
        // which primitive type to decode.
        name = jceinputstream.readString(1, true);
        longitude = jceinputstream.read(longitude, 2, true);
        latitude = jceinputstream.read(latitude, 3, true);
        data_type = jceinputstream.read(data_type, 4, true);
        address = jceinputstream.readString(5, true);
        phone = jceinputstream.readString(6, true);
        citycode = jceinputstream.read(citycode, 7, true);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(batchid, "batchid");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(longitude, "longitude");
        jcedisplayer.display(latitude, "latitude");
        jcedisplayer.display(data_type, "data_type");
        jcedisplayer.display(address, "address");
        jcedisplayer.display(phone, "phone");
        jcedisplayer.display(citycode, "citycode");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        // Every call but the last passes true to add a separator; citycode passes false, so no
        // separator trails the line.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(batchid, true);
        jcedisplayer.displaySimple(name, true);
        jcedisplayer.displaySimple(longitude, true);
        jcedisplayer.displaySimple(latitude, true);
        jcedisplayer.displaySimple(data_type, true);
        jcedisplayer.displaySimple(address, true);
        jcedisplayer.displaySimple(phone, true);
        jcedisplayer.displaySimple(citycode, false);
    }

    public String className()
    {
        return "ralsaRix.poigetTaskDetailRsq";
    }

    public String fullClassName()
    {
        return "ralsaRix.poigetTaskDetailRsq";
    }

    /**
     * The JCE methods read and write these public fields directly; the getters and setters add no
     * checks.
     */
    public int batchid;
    public String name;
    public double longitude;
    public double latitude;
    public int data_type;
    public String address;
    public String phone;
    public int citycode;
}
