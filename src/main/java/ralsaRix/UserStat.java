/*
 * Carries a user's statistics, with a pass count, total amount, rate, three delta values and a
 * submission count, through the JCE binary format. writeTo emits the seven fields under tags 0 to
 * 6, and readFrom reads them back, with tags 0 to 5 required and tag 6 optional. equals compares
 * all seven fields, hashCode returns 0 for every instance, and display and displaySimple render
 * the values as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * All fields are primitives, so the shallow copy made by clone is fully separate from its
 * original.
 */
public final class UserStat extends JceStruct implements Cloneable
{

	/**
	 * passed and total_submission are ints, but delta_passed is a double, so a change in the pass
	 * count travels as a floating value on the wire.
	 */
	public int passed = 0;
	public double total_amount = 0.0;
	public double rate = 0.0;
	public double delta_passed = 0.0;
	public double delta_total_amount = 0.0;
	public double delta_rate = 0.0;
	public int total_submission = 0;

	public UserStat()
	{

	}

	public UserStat(int passed, double total_amount, double rate, double delta_passed, double delta_total_amount, double delta_rate, int total_submission)
	{
		this.passed = passed;
		this.total_amount = total_amount;
		this.rate = rate;
		this.delta_passed = delta_passed;
		this.delta_total_amount = delta_total_amount;
		this.delta_rate = delta_rate;
		this.total_submission = total_submission;
	}

	public int getPassed()
	{
		return passed;
	}

	public void setPassed(int passed)
	{
		this.passed = passed;
	}

	public double getTotal_amount()
	{
		return total_amount;
	}

	public void setTotal_amount(double total_amount)
	{
		this.total_amount = total_amount;
	}

	public double getRate()
	{
		return rate;
	}

	public void setRate(double rate)
	{
		this.rate = rate;
	}

	public double getDelta_passed()
	{
		return delta_passed;
	}

	public void setDelta_passed(double delta_passed)
	{
		this.delta_passed = delta_passed;
	}

	public double getDelta_total_amount()
	{
		return delta_total_amount;
	}

	public void setDelta_total_amount(double delta_total_amount)
	{
		this.delta_total_amount = delta_total_amount;
	}

	public double getDelta_rate()
	{
		return delta_rate;
	}

	public void setDelta_rate(double delta_rate)
	{
		this.delta_rate = delta_rate;
	}

	public int getTotal_submission()
	{
		return total_submission;
	}

	public void setTotal_submission(int total_submission)
	{
		this.total_submission = total_submission;
	}

	/**
	 * Returns false for null and otherwise compares all seven fields through JceUtil.equals after
	 * an unchecked cast to UserStat.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		UserStat t = (UserStat)o;
		return (JceUtil.equals(this.passed, t.passed)) && (JceUtil.equals(this.total_amount, t.total_amount)) && (JceUtil.equals(this.rate, t.rate)) && (JceUtil.equals(this.delta_passed, t.delta_passed)) && (JceUtil.equals(this.delta_total_amount, t.delta_total_amount)) && (JceUtil.equals(this.delta_rate, t.delta_rate)) && (JceUtil.equals(this.total_submission, t.total_submission));
	}

	/**
	 * Throws and catches an exception only to print its stack trace, then returns 0 for every
	 * instance.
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
	 * Tag numbers must match readFrom, running from passed at tag 0 to total_submission at tag 6.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.passed, 0);
		_os.write(this.total_amount, 1);
		_os.write(this.rate, 2);
		_os.write(this.delta_passed, 3);
		_os.write(this.delta_total_amount, 4);
		_os.write(this.delta_rate, 5);
		_os.write(this.total_submission, 6);
	}

	/**
	 * Tags 0 to 5 are required, so a stream missing any of them makes read throw instead of
	 * keeping a default.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.passed = _is.read(this.passed, 0, true);
		this.total_amount = _is.read(this.total_amount, 1, true);
		this.rate = _is.read(this.rate, 2, true);
		this.delta_passed = _is.read(this.delta_passed, 3, true);
		this.delta_total_amount = _is.read(this.delta_total_amount, 4, true);
		this.delta_rate = _is.read(this.delta_rate, 5, true);
		// Tag 6 is optional: when it is absent, read returns the current total_submission, which
		// is 0 on a fresh instance.
		this.total_submission = _is.read(this.total_submission, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.passed, "passed");
		_ds.display(this.total_amount, "total_amount");
		_ds.display(this.rate, "rate");
		_ds.display(this.delta_passed, "delta_passed");
		_ds.display(this.delta_total_amount, "delta_total_amount");
		_ds.display(this.delta_rate, "delta_rate");
		_ds.display(this.total_submission, "total_submission");
	}

	/**
	 * Writes values without labels; every entry but total_submission passes true to get a trailing
	 * separator.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.passed, true);
		_ds.displaySimple(this.total_amount, true);
		_ds.displaySimple(this.rate, true);
		_ds.displaySimple(this.delta_passed, true);
		_ds.displaySimple(this.delta_total_amount, true);
		_ds.displaySimple(this.delta_rate, true);
		_ds.displaySimple(this.total_submission, false);
	}

	public String className()
	{
		return "ralsaRix.UserStat";
	}

	public String fullClassName()
	{
		return "ralsaRix.UserStat";
	}
}
