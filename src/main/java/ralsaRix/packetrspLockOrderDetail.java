/*
 * Holds the reply that lists the street orders locked under one packet, with a response info
 * object, a message, a submit flag, a packet name and an edit flag, and turns it into and out of
 * tagged JCE data. writeTo and readFrom must use the same tag numbers, 0 to 5, in the same order,
 * or data encoded by one side will not decode on the other. readFrom uses the static cache fields
 * as type samples when it decodes the list and the nested struct. The display methods print the
 * same six fields in tag order for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * packet锁住的所有街道订单
 */
public final class packetrspLockOrderDetail extends JceStruct implements Cloneable
{

    /**
     * Starts as null; writeTo writes this field and rspMsg without a null check, while the two
     * strings are skipped when null.
     */
    public ArrayList<streetOrderInPacket> street_list = null;

    public rspInfo rspMsg = null;

    public String toast = "";

    /**
     * 0:不能,1:可以
     */
    public int isCanSubmit = 0;

    /**
     * Uses tag 4 and is optional on read, like toast, isCanSubmit and noNeedEdit.
     */
    public String packName = "";

    /**
     * true:无须再编辑
     */
    public boolean noNeedEdit = false;

    public packetrspLockOrderDetail()
    {

    }

    /**
     * Stores the given references as they are, so the list passed in is the same list this struct
     * later encodes.
     */
    public packetrspLockOrderDetail(ArrayList<streetOrderInPacket> street_list, rspInfo rspMsg, String toast, int isCanSubmit,
            String packName, boolean noNeedEdit)
    {
        this.street_list = street_list;
        this.rspMsg = rspMsg;
        this.toast = toast;
        this.isCanSubmit = isCanSubmit;
        this.packName = packName;
        this.noNeedEdit = noNeedEdit;
    }

    public ArrayList<streetOrderInPacket> getStreet_list()
    {
        return street_list;
    }

    public void setStreet_list(ArrayList<streetOrderInPacket> street_list)
    {
        this.street_list = street_list;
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

    public int getIsCanSubmit()
    {
        return isCanSubmit;
    }

    public void setIsCanSubmit(int isCanSubmit)
    {
        this.isCanSubmit = isCanSubmit;
    }

    public String getPackName()
    {
        return packName;
    }

    public void setPackName(String packName)
    {
        this.packName = packName;
    }

    public boolean getNoNeedEdit()
    {
        return noNeedEdit;
    }

    public void setNoNeedEdit(boolean noNeedEdit)
    {
        this.noNeedEdit = noNeedEdit;
    }

    /**
     * Two objects are equal when all six fields match under JceUtil.equals, primitives included; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        packetrspLockOrderDetail t = (packetrspLockOrderDetail) o;
        return (JceUtil.equals(this.street_list, t.street_list) && JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.toast, t.toast) && JceUtil.equals(this.isCanSubmit, t.isCanSubmit)
                && JceUtil.equals(this.packName, t.packName) && JceUtil.equals(this.noNeedEdit, t.noNeedEdit));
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
     * Object.clone makes a shallow copy, so the clone shares street_list and rspMsg with this
     * object.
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
     * Each field is written with its tag number; the tag, not the field's position in the class,
     * is what identifies the value on the wire.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {

        _os.write(street_list, 0);
        _os.write(rspMsg, 1);
        // A null toast is left out of the stream entirely instead of being encoded, which is
        // allowed because readFrom treats tag 2 as optional.
        if (null != toast)
        {
            _os.write(toast, 2);
        }
        _os.write(isCanSubmit, 3);
        if (null != packName)
        {
            _os.write(packName, 4);
        }
        _os.write(noNeedEdit, 5);
    }

    /**
     * Tags 0 and 1 are read with the flag set to true, marking them as tags the stream must hold;
     * tags 2 to 5 are read with false and may be absent.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        // The cached list with one sample element tells the reader the element type, which the
        // generic ArrayList cannot give at runtime because of type erasure.
        street_list = (ArrayList<streetOrderInPacket>) _is.read(cache_street_list, 0, true);

        rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);

        toast = _is.readString(2, false);

        // The current field value is passed in as the fallback for when the optional tag is
        // absent.
        isCanSubmit = _is.read(isCanSubmit, 3, false);

        packName = _is.readString(4, false);

        noNeedEdit = _is.read(noNeedEdit, 5, false);

    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(street_list, "street_list");
        _ds.display(rspMsg, "rspMsg");
        _ds.display(toast, "toast");
        _ds.display(isCanSubmit, "isCanSubmit");
        _ds.display(packName, "packName");
        _ds.display(noNeedEdit, "noNeedEdit");
    }

    /**
     * The boolean is true for every field except the last, noNeedEdit, which gets false.
     */
    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(street_list, true);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(toast, true);
        _ds.displaySimple(isCanSubmit, true);
        _ds.displaySimple(packName, true);
        _ds.displaySimple(noNeedEdit, false);
    }

    /**
     * Built once in the static block with a single empty streetOrderInPacket and only used as a
     * sample during decoding; it is not meant to hold data.
     */
    static ArrayList<streetOrderInPacket> cache_street_list;
    static
    {
        cache_street_list = new ArrayList<streetOrderInPacket>();
        streetOrderInPacket tmp0 = new streetOrderInPacket();
        cache_street_list.add(tmp0);
    }

    static rspInfo cache_rspMsg;
    static
    {
        cache_rspMsg = new rspInfo();
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "ralsaRix.packetrspLockOrderDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.packetrspLockOrderDetail";
    }

}
