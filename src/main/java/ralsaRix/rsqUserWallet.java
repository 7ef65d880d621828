/*
 * Holds a user's wallet reply for the Jce protocol: openid, wallet balance, total income, two
 * income parts and an rspInfo status. writeTo writes the fields under tags 0 to 5, and readFrom
 * reads them back from the same tags in the same order. Keeping those tags in step is what lets
 * the two sides agree on the layout. Only rspMsg has a static reader sample, since the other
 * fields are a string and doubles. equals and the two display methods traverse the same six
 * fields.
 */
package ralsaRix;

/**
 * 返回用户金额详情包括钱包、总收益、车联网和采集收入
 */
public final class rsqUserWallet extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  rsqUserWallet()
    {
    }

    /**
     * Stores every argument unchanged. The rspInfo passed in is held by reference, not copied.
     */
    public  rsqUserWallet(String openid, double wallet, double total_income, double road_income, double poi_income, rspInfo rspMsg)
    {
        this.openid = openid;
        this.wallet = wallet;
        this.total_income = total_income;
        this.road_income = road_income;
        this.poi_income = poi_income;
        this.rspMsg = rspMsg;
    }

    /**
     * 用户openid
     */
    public String openid = "";

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }
    /**
     * 当前钱包余额
     */
    public double wallet = 0;

    public double getWallet()
    {
        return wallet;
    }

    public void setWallet(double wallet)
    {
        this.wallet = wallet;
    }
    /**
     * 总数据贡献收益
     */
    public double total_income = 0;

    public double getTotal_income()
    {
        return total_income;
    }

    public void setTotal_income(double total_income)
    {
        this.total_income = total_income;
    }
    /**
     * 车联网贡献收益
     */
    public double road_income = 0;

    public double getRoad_income()
    {
        return road_income;
    }

    public void setRoad_income(double road_income)
    {
        this.road_income = road_income;
    }
    /**
     * POI采集贡献收益
     */
    public double poi_income = 0;

    public double getPoi_income()
    {
        return poi_income;
    }

    public void setPoi_income(double poi_income)
    {
        this.poi_income = poi_income;
    }
    /**
     * 返回码及其描述
     */
    public rspInfo rspMsg = null;

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public  boolean equals(Object o)
    {
        // Null is never equal. The result is true only when all six fields match through
        // JceUtil.equals, with doubles compared as doubles.
        if (o == null)
        {
            return false;
        }

        rsqUserWallet t = (rsqUserWallet) o;
        return (com.qq.taf.jce.JceUtil.equals(this.openid, t.openid))
                && (com.qq.taf.jce.JceUtil.equals(this.wallet, t.wallet))
                && (com.qq.taf.jce.JceUtil.equals(this.total_income, t.total_income))
                && (com.qq.taf.jce.JceUtil.equals(this.road_income, t.road_income))
                && (com.qq.taf.jce.JceUtil.equals(this.poi_income, t.poi_income))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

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

    public Object clone()
    {
        // Remains null and is returned as null if super.clone throws CloneNotSupportedException.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // Tags: openid 0, wallet 1, total_income 2, road_income 3, poi_income 4, rspMsg 5.
        // readFrom must use the same numbers for each field.
        _os.write(openid, 0);
        _os.write(wallet, 1);
        _os.write(total_income, 2);
        _os.write(road_income, 3);
        _os.write(poi_income, 4);
        _os.write(rspMsg, 5);
    }

    /**
     * Shared sample passed to the reader for tag 5 so it decodes an rspInfo. It is created once
     * per class, not per instance.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // The string field uses readString. Each double is read by passing its current value as
        // the type sample. Every tag is marked required.
        this.openid = _is.readString(0, true);
        this.wallet = _is.read(wallet, 1, true);
        this.total_income = _is.read(total_income, 2, true);
        this.road_income = _is.read(road_income, 3, true);
        this.poi_income = _is.read(poi_income, 4, true);
        // The cast restores the rspInfo type from the reader's result, which becomes this object's
        // status.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(wallet, "wallet");
        _ds.display(total_income, "total_income");
        _ds.display(road_income, "road_income");
        _ds.display(poi_income, "poi_income");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // true for the first five fields and false for the last, rspMsg. Appending a field means
        // moving the false to the new last entry.
        _ds.displaySimple(openid, true);
        _ds.displaySimple(wallet, true);
        _ds.displaySimple(total_income, true);
        _ds.displaySimple(road_income, true);
        _ds.displaySimple(poi_income, true);
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        // Hand-written literal that must track the class's real name and package, as must
        // fullClassName.
        return "ralsaRix.rsqUserWallet";
    }
    public String fullClassName()
    {
        return "ralsaRix.rsqUserWallet";
    }

}
