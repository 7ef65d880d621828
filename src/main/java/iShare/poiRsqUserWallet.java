/*
 * Carries a user's wallet figures, keyed by openid, plus a nested rspInfo response message as a
 * Jce struct. writeTo encodes the eight fields under tags 0 to 7 in declaration order, and
 * readFrom decodes the same tags in the same order, so the two methods must change together.
 * equals and clone work on the same fields, and hashCode does not look at them. display renders
 * each field with its name for logging, while displaySimple renders values only.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiRsqUserWallet extends JceStruct implements Cloneable 
{
	public String openid = "";
	public int wallet = 0;
	public int withdraw = 0;

	public int all_income = 0;

	// 审核通过
	public int verify_income = 0;

	public int add_income = 0;

	// 奖励
	public int award_income = 0;

	/**
	 * Never read as data; readFrom hands it to the stream as the template that makes tag 7 decode
	 * as an rspInfo. Being static, it is shared by all instances.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	/**
	 * Stays null until it is set or decoded, and writeTo sends it as it is under tag 7.
	 */
	public rspInfo rspMsg = null;

	public poiRsqUserWallet()
	{
	}

	public poiRsqUserWallet(String openid, int wallet, int withdraw, int all_income, int verify_income, int add_income, int award_income, rspInfo rspMsg)
	{
		this.openid = openid;
		this.wallet = wallet;
		this.withdraw = withdraw;
		this.all_income = all_income;
		this.verify_income = verify_income;
		this.add_income = add_income;
		this.award_income = award_income;
		this.rspMsg = rspMsg;
	}

	public String className()
	{
		return "iShare.poiRsqUserWallet";
	}

	public String fullClassName()
	{
		return "iShare.poiRsqUserWallet";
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

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	/**
	 * Compares all eight fields through JceUtil.equals and stops at the first mismatch. A null
	 * argument returns false, while an argument of any other class makes the cast throw
	 * ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		poiRsqUserWallet weaResult = (poiRsqUserWallet) o;
		return (JceUtil.equals(this.openid, weaResult.openid)) && (JceUtil.equals(this.wallet, weaResult.wallet)) && (JceUtil.equals(this.withdraw, weaResult.withdraw)) && (JceUtil.equals(this.all_income, weaResult.all_income)) && (JceUtil.equals(this.verify_income, weaResult.verify_income)) && (JceUtil.equals(this.add_income, weaResult.add_income)) && (JceUtil.equals(this.award_income, weaResult.award_income)) && (JceUtil.equals(this.rspMsg, weaResult.rspMsg));
	}

	/**
	 * Throws and immediately catches an exception so that its stack trace is printed, then returns
	 * 0, so every instance gets the same hash code.
	 */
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

	/**
	 * Returns whatever the superclass clone returns, or null if that call throws
	 * CloneNotSupportedException.
	 */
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
	 * Tag numbers are the wire contract: each one must match the tag readFrom uses for the same
	 * field, or decoding pairs values with the wrong fields.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.openid, 0);
		_os.write(this.wallet, 1);
		_os.write(this.withdraw, 2);
		_os.write(this.all_income, 3);
		_os.write(this.verify_income, 4);
		_os.write(this.add_income, 5);
		_os.write(this.award_income, 6);
		_os.write(this.rspMsg, 7);
	}

	/**
	 * Every tag is read as required, so a payload missing any of tags 0 to 7 fails to decode
	 * instead of keeping the current values.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.openid = _is.readString(0, true);
		this.wallet = _is.read(this.wallet, 1, true);
		this.withdraw = _is.read(this.withdraw, 2, true);
		this.all_income = _is.read(this.all_income, 3, true);
		this.verify_income = _is.read(this.verify_income, 4, true);
		this.add_income = _is.read(this.add_income, 5, true);
		this.award_income = _is.read(this.award_income, 6, true);
		this.rspMsg = ((rspInfo) (_is.read(cache_rspMsg, 7, true)));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.wallet, "wallet");
		_ds.display(this.withdraw, "withdraw");
		_ds.display(this.all_income, "all_income");
		_ds.display(this.verify_income, "verify_income");
		_ds.display(this.add_income, "add_income");
		_ds.display(this.award_income, "award_income");
		_ds.display(this.rspMsg, "rspMsg");
	}

	/**
	 * Writes values without names, in tag order; the separator flag is true for every field except
	 * the last one, rspMsg.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.wallet, true);
		_ds.displaySimple(this.withdraw, true);
		_ds.displaySimple(this.all_income, true);
		_ds.displaySimple(this.verify_income, true);
		_ds.displaySimple(this.add_income, true);
		_ds.displaySimple(this.award_income, true);
		_ds.displaySimple(this.rspMsg, false);
	}

}
