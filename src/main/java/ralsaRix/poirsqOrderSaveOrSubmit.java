/*
 * Carries an order id, a nested response struct and an amount, and converts them to and from the
 * tagged JCE form by extending JceStruct. writeTo emits the three fields under tags 0, 1 and 2 in
 * that order. readFrom reads tags 0 and 1 as required and tag 2 as optional, so the tag numbers
 * must match any peer that reads or writes this struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirsqOrderSaveOrSubmit extends JceStruct implements Cloneable
{
	/**
	 * Template handed to the input stream when tag 1 is decoded, so the stream knows which struct
	 * type to build; it is static and shared by every instance.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	
	//订单id
	public long orderid = 0l;
	
	//返回message
	public rspInfo rspMsg = null;
	
	//金额
	public double amount = 0.0d;

	public poirsqOrderSaveOrSubmit()
	{
	}
	
	/**
	 * Stores the arguments as given; the rspInfo is kept by reference, not copied.
	 */
	public poirsqOrderSaveOrSubmit(long orderid, rspInfo rspMsg, double amount)
    {
		this.orderid = orderid;
		this.rspMsg = rspMsg;
		this.amount = amount;
    }

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	/**
	 * True only when all three fields match under JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
        if (o == null)
        {
            return false;
        }
        poirsqOrderSaveOrSubmit t = (poirsqOrderSaveOrSubmit) o;
        return (JceUtil.equals(this.orderid, t.orderid)) 
        		&& (JceUtil.equals(this.rspMsg, t.rspMsg))
        		&& (JceUtil.equals(this.amount, t.amount));
    }
    
    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
    
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }
    
    /**
     * All three fields are written on every call, in tag order 0, 1, 2.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
    	_os.write(this.orderid, 0);
    	_os.write(this.rspMsg, 1);
        _os.write(this.amount, 2);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
    	// A missing tag 0 or tag 1 makes the read fail because both are required.
    	this.orderid = _is.read(this.orderid, 0, true);
    	this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
        // Tag 2 is optional: if it is absent, amount keeps the value passed in, 0.0 on a new
        // instance.
        this.amount = _is.read(this.amount, 2, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.orderid , "orderid");
        _ds.display(this.rspMsg , "rspMsg");
        _ds.display(this.amount , "amount");
    }
    
    /**
     * Values are separated by the true flags; the false after amount leaves no separator at the
     * end.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.amount, false);
    }
    
    public String className()
    {
        return "ralsaRix.poirsqOrderSaveOrSubmit";
    }
    
    public String fullClassName()
    {
        return "ralsaRix.poirsqOrderSaveOrSubmit";
    }

}
