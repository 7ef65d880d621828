/*
 * Holds the result of locking a task: an order id, a price text, three double amounts, a validity
 * text, a response info object and a message, all under tags 0 to 7. writeTo writes tags 0 to 6
 * with no null checks and tag 7 only when toast is not null. readFrom marks tags 0 to 6 as
 * required and tag 7 as optional, so data lacking any of the first seven tags does not decode. The
 * static cache_rspMsg gives readFrom the type for the nested struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 锁定任务 成功后获得任务id
 */
public final class packetrsqTaskLock extends JceStruct implements Cloneable
{

    /**
     * Tag 0, required on read and written with no null check.
     */
    public String packet_orderid = "";

    public String packet_base_price_string = "";

    /**
     * Tag 2; the three doubles use tags 2, 3 and 4 in this order.
     */
    public double name_prcie = 0.0;

    public double length_price = 0.0;

    public double estimated_amount = 0.0;

    public String valid_time = "";

    /**
     * rspInfo
     */
    public rspInfo rspMsg = null;

    /**
     * 错误信息
     */
    public String toast = "";

    public packetrsqTaskLock()
    {

    }

    /**
     * Takes all eight fields in tag order and stores them without copying.
     */
    public packetrsqTaskLock(String packet_orderid, String packet_base_price_string, double name_prcie, double length_price,
            double estimated_amount, String valid_time, rspInfo rspMsg, String toast)
    {
        this.packet_orderid = packet_orderid;
        this.packet_base_price_string = packet_base_price_string;
        this.name_prcie = name_prcie;
        this.length_price = length_price;
        this.estimated_amount = estimated_amount;
        this.valid_time = valid_time;
        this.rspMsg = rspMsg;
        this.toast = toast;
    }

    public String getPacket_orderid()
    {
        return packet_orderid;
    }

    public void setPacket_orderid(String packet_orderid)
    {
        this.packet_orderid = packet_orderid;
    }

    public String getPacket_base_price_string()
    {
        return packet_base_price_string;
    }

    public void setPacket_base_price_string(String packet_base_price_string)
    {
        this.packet_base_price_string = packet_base_price_string;
    }

    public double getName_prcie()
    {
        return name_prcie;
    }

    public void setName_prcie(double name_prcie)
    {
        this.name_prcie = name_prcie;
    }

    public double getLength_price()
    {
        return length_price;
    }

    public void setLength_price(double length_price)
    {
        this.length_price = length_price;
    }

    public double getEstimated_amount()
    {
        return estimated_amount;
    }

    public void setEstimated_amount(double estimated_amount)
    {
        this.estimated_amount = estimated_amount;
    }

    public String getValid_time()
    {
        return valid_time;
    }

    public void setValid_time(String valid_time)
    {
        this.valid_time = valid_time;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public String getToast()
    {
        return toast;
    }

    public void setToast(String toast)
    {
        this.toast = toast;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Compares all eight fields with JceUtil.equals, the three doubles included; a null
        // argument gives false.
        packetrsqTaskLock t = (packetrsqTaskLock) o;
        return (JceUtil.equals(this.packet_orderid, t.packet_orderid)
                && JceUtil.equals(this.packet_base_price_string, t.packet_base_price_string)
                && JceUtil.equals(this.name_prcie, t.name_prcie) && JceUtil.equals(this.length_price, t.length_price)
                && JceUtil.equals(this.estimated_amount, t.estimated_amount) && JceUtil.equals(this.valid_time, t.valid_time)
               && JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.toast, t.toast));
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone gives a shallow copy, so the clone and the original share the same rspMsg.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Tags 0 to 6 are written unconditionally, and only toast at tag 7 is guarded, which matches
     * readFrom treating only tag 7 as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {

        _os.write(packet_orderid, 0);

        _os.write(packet_base_price_string, 1);

        _os.write(name_prcie, 2);

        _os.write(length_price, 3);

        _os.write(estimated_amount, 4);

        _os.write(valid_time, 5);

        _os.write(rspMsg, 6);
        if (null != toast)
        {
            _os.write(toast, 7);
        }
    }

    /**
     * Fields are read in tag order, 0 through 7.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {

        packet_orderid = _is.readString(0, true);

        packet_base_price_string = _is.readString(1, true);

        // The current value is passed as the fallback that read returns when the tag is missing,
        // though the true flag makes tag 2 required here.
        name_prcie = _is.read(name_prcie, 2, true);

        length_price = _is.read(length_price, 3, true);

        estimated_amount = _is.read(estimated_amount, 4, true);

        valid_time = _is.readString(5, true);

        rspMsg = (rspInfo) _is.read(cache_rspMsg, 6, true);

        // toast is the only field read with the flag set to false.
        toast = _is.readString(7, false);

    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(packet_orderid, "packet_orderid");
        _ds.display(packet_base_price_string, "packet_base_price_string");
        _ds.display(name_prcie, "name_prcie");
        _ds.display(length_price, "length_price");
        _ds.display(estimated_amount, "estimated_amount");
        _ds.display(valid_time, "valid_time");
        _ds.display(rspMsg, "rspMsg");
        _ds.display(toast, "toast");
    }

    /**
     * true is passed for the first seven fields and false for toast, the last.
     */
    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(packet_orderid, true); 
        _ds.displaySimple(packet_base_price_string, true); 
        _ds.displaySimple(name_prcie, true); 
        _ds.displaySimple(length_price, true); 
        _ds.displaySimple(estimated_amount, true); 
        _ds.displaySimple(valid_time, true); 
        _ds.displaySimple(rspMsg, true); 
        _ds.displaySimple(toast, false);
    }


    /**
     * A single empty rspInfo made once in the static block and used as the sample type when
     * reading tag 6.
     */
    static rspInfo cache_rspMsg;
    static
    {
        cache_rspMsg = new rspInfo();
    }

    public String className()
    {
        return "ralsaRix.packetrsqTaskLock";
    }

    public String fullClassName()
    {
        return "ralsaRix.packetrsqTaskLock";
    }


}
