/*
 * Defines a response struct for a user's wallet: an openid string, eight int amounts split across
 * tags 0–6 and 8–9, and a nested rspInfo at tag 7. writeTo emits all ten tags in order 0 to 9, and
 * readFrom expects tags 0–7 and treats 8 and 9 as optional, so messages that stop at tag 7 still
 * decode. The static cache_rspMsg supplies the nested type for tag 7. equals, display and
 * displaySimple visit the fields in the same tag order, so a new field should be added to each of
 * them and to both stream methods under one new tag number.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiRsqUserWallet extends JceStruct implements Cloneable
{

    public poiRsqUserWallet()
    {
        openid = "";
        wallet = 0;
        withdraw = 0;
        all_income = 0;
        verify_income = 0;
        add_income = 0;
        award_income = 0;
        rspMsg = null;
        poi_income = 0;
        scanstreet_income = 0;
    }

    /**
     * All ten fields are reset to their defaults and then overwritten by the matching arguments.
     * The argument order follows the tag order, with rspMsg in the eighth position.
     */
    public poiRsqUserWallet(String openid, int wallet, int withdraw, int all_income, int verify_income, int add_income, int award_income, rspInfo rspMsg, 
            int poi_income, int scanstreet_income)
    {
        this.openid = "";
        this.wallet = 0;
        this.withdraw = 0;
        this.all_income = 0;
        this.verify_income = 0;
        this.add_income = 0;
        this.award_income = 0;
        this.rspMsg = null;
        this.poi_income = 0;
        this.scanstreet_income = 0;
        this.openid = openid;
        this.wallet = wallet;
        this.withdraw = withdraw;
        this.all_income = all_income;
        this.verify_income = verify_income;
        this.add_income = add_income;
        this.award_income = award_income;
        this.rspMsg = rspMsg;
        this.poi_income = poi_income;
        this.scanstreet_income = scanstreet_income;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public int getWallet()
    {
        return wallet;
    }

    public void setWallet(int wallet)
    {
        this.wallet = wallet;
    }

    public int getWithdraw()
    {
        return withdraw;
    }

    public void setWithdraw(int withdraw)
    {
        this.withdraw = withdraw;
    }

    public int getAll_income()
    {
        return all_income;
    }

    public void setAll_income(int all_income)
    {
        this.all_income = all_income;
    }

    public int getVerify_income()
    {
        return verify_income;
    }

    public void setVerify_income(int verify_income)
    {
        this.verify_income = verify_income;
    }

    public int getAdd_income()
    {
        return add_income;
    }

    public void setAdd_income(int add_income)
    {
        this.add_income = add_income;
    }

    public int getAward_income()
    {
        return award_income;
    }

    public void setAward_income(int award_income)
    {
        this.award_income = award_income;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspinfo)
    {
        rspMsg = rspinfo;
    }

    public int getPoi_income()
    {
        return poi_income;
    }

    public void setPoi_income(int poi_income)
    {
        this.poi_income = poi_income;
    }

    public int getScanstreet_income()
    {
        return scanstreet_income;
    }

    public void setScanstreet_income(int scanstreet_income)
    {
        this.scanstreet_income = scanstreet_income;
    }

    public boolean equals(Object obj)
    {
        // Checks all ten fields through JceUtil in tag order and stops at the first mismatch. Both
        // int amounts and the nested rspInfo must match for two wallets to be equal.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(openid, ((poiRsqUserWallet)obj).openid) && JceUtil.equals(wallet, ((poiRsqUserWallet)obj).wallet) && JceUtil.equals(withdraw, ((poiRsqUserWallet)obj).withdraw) && JceUtil.equals(all_income, ((poiRsqUserWallet)obj).all_income) && JceUtil.equals(verify_income, ((poiRsqUserWallet)obj).verify_income) && JceUtil.equals(add_income, ((poiRsqUserWallet)obj).add_income) && JceUtil.equals(award_income, ((poiRsqUserWallet)obj).award_income) && JceUtil.equals(rspMsg, ((poiRsqUserWallet)obj).rspMsg) && JceUtil.equals(poi_income, ((poiRsqUserWallet)obj).poi_income) && JceUtil.equals(scanstreet_income, ((poiRsqUserWallet)obj).scanstreet_income);
    }

    // no key fields are defined for this struct
    public int hashCode()
    {
        // Prints a stack trace on every call and then returns 0, so every instance hashes the
        // same.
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
            // Gives a shallow copy: the int amounts are duplicated, while openid and rspMsg are
            // shared references.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // No null check is made on openid or rspMsg, unlike the optional string tags in the
        // request struct. Every tag from 0 to 9 is always written.
        jceoutputstream.write(openid, 0);
        jceoutputstream.write(wallet, 1);
        jceoutputstream.write(withdraw, 2);
        jceoutputstream.write(all_income, 3);
        jceoutputstream.write(verify_income, 4);
        jceoutputstream.write(add_income, 5);
        jceoutputstream.write(award_income, 6);
        jceoutputstream.write(rspMsg, 7);
        jceoutputstream.write(poi_income, 8);
        jceoutputstream.write(scanstreet_income, 9);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // openid is read as a required string at tag 0, so a stream without it is rejected.
        openid = jceinputstream.readString(0, true);
        wallet = jceinputstream.read(wallet, 1, true);
        withdraw = jceinputstream.read(withdraw, 2, true);
        all_income = jceinputstream.read(all_income, 3, true);
        verify_income = jceinputstream.read(verify_income, 4, true);
        add_income = jceinputstream.read(add_income, 5, true);
        award_income = jceinputstream.read(award_income, 6, true);
        // Tag 7 is required and decodes into a struct of cache_rspMsg's type.
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 7, true);
        // Tags 8 and 9 are optional, and the current field values are passed as fallbacks. On a
        // fresh instance, a message that ends at tag 7 therefore leaves poi_income and
        // scanstreet_income at 0.
        poi_income = jceinputstream.read(poi_income, 8, false);
        scanstreet_income = jceinputstream.read(scanstreet_income, 9, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // The label strings match the field names, so renaming a field means updating its label
        // too.
        jcedisplayer.display(openid, "openid");
        jcedisplayer.display(wallet, "wallet");
        jcedisplayer.display(withdraw, "withdraw");
        jcedisplayer.display(all_income, "all_income");
        jcedisplayer.display(verify_income, "verify_income");
        jcedisplayer.display(add_income, "add_income");
        jcedisplayer.display(award_income, "award_income");
        jcedisplayer.display(rspMsg, "rspMsg");
        jcedisplayer.display(poi_income, "poi_income");
        jcedisplayer.display(scanstreet_income, "scanstreet_income");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(openid, true);
        jcedisplayer.displaySimple(wallet, true);
        jcedisplayer.displaySimple(withdraw, true);
        jcedisplayer.displaySimple(all_income, true);
        jcedisplayer.displaySimple(verify_income, true);
        jcedisplayer.displaySimple(add_income, true);
        jcedisplayer.displaySimple(award_income, true);
        jcedisplayer.displaySimple(rspMsg, true);
        jcedisplayer.displaySimple(poi_income, true);
        // Only the last field passes false, so the simple output has no trailing separator after
        // scanstreet_income.
        jcedisplayer.displaySimple(scanstreet_income, false);
    }

    public String className()
    {
        // Must equal the package-qualified class name, the same string that fullClassName returns.
        return "ralsaRix.poiRsqUserWallet";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiRsqUserWallet";
    }

    public String openid;
    public int wallet;
    public int withdraw;
    public int all_income;
    public int verify_income;
    public int add_income;
    public int award_income;
    public rspInfo rspMsg;
    public int poi_income;
    public int scanstreet_income;
    /**
     * Static template shared by all instances and used only when readFrom decodes tag 7.
     */
    static rspInfo cache_rspMsg = new rspInfo();

}
