/*
 * Carries one user's ranking entry, with an openid, nickname, pass and submission counts, a total
 * amount, a core flag, a number and a rank, through the JCE binary format. writeTo emits the eight
 * fields under tags 0 to 7, and readFrom reads the same tags back, requiring tags 0 to 3 while
 * tags 4 to 7 may be absent. display and displaySimple render the fields as text; equals compares
 * all eight, while hashCode returns 0 for every instance.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// <p>用户排名信息</p>
public final class UserRankInfo extends JceStruct implements Cloneable
{

	/**
	 * Wire tags follow declaration order here: user_openid is tag 0 and rank is tag 7.
	 */
	public String user_openid = "";
	public String nickname = "";
	public int passed = 0;
	public double total_amount = 0.0;
	public int total_submission = 0;
	public int is_core = 0;
	public double number = 0.0;
	public int rank = 0;

	public UserRankInfo()
	{

	}

	/**
	 * Assigns each argument directly, with no range or null checks.
	 */
	public UserRankInfo(String user_openid, String nickname, int passed, double total_amount, int total_submission, int is_core, double number, int rank)
	{
		this.user_openid = user_openid;
		this.nickname = nickname;
		this.passed = passed;
		this.total_amount = total_amount;
		this.total_submission = total_submission;
		this.is_core = is_core;
		this.number = number;
		this.rank = rank;
	}

	public String getUser_openid()
	{
		return user_openid;
	}

	public void setUser_openid(String user_openid)
	{
		this.user_openid = user_openid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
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

	public int getTotal_submission()
	{
		return total_submission;
	}

	public void setTotal_submission(int total_submission)
	{
		this.total_submission = total_submission;
	}

	public int getIs_core()
	{
		return is_core;
	}

	public void setIs_core(int is_core)
	{
		this.is_core = is_core;
	}

	public double getNumber()
	{
		return number;
	}

	public void setNumber(double number)
	{
		this.number = number;
	}

	public int getRank()
	{
		return rank;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	/**
	 * Returns false for null and compares all eight fields through JceUtil.equals; the unchecked
	 * cast throws ClassCastException for any other type.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		UserRankInfo t = (UserRankInfo)o;
		return (JceUtil.equals(this.user_openid, t.user_openid)) && (JceUtil.equals(this.nickname, t.nickname)) && (JceUtil.equals(this.passed, t.passed)) && (JceUtil.equals(this.total_amount, t.total_amount)) && (JceUtil.equals(this.total_submission, t.total_submission)) && (JceUtil.equals(this.is_core, t.is_core)) && (JceUtil.equals(this.number, t.number)) && (JceUtil.equals(this.rank, t.rank));
	}

	/**
	 * Prints a stack trace from a self-thrown exception on each call and returns 0, so all
	 * instances share one hash.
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
	 * Shallow copy from Object.clone; because the fields are strings and primitives, later field
	 * assignments on the copy do not touch the original.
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.user_openid, 0);
		_os.write(this.nickname, 1);
		_os.write(this.passed, 2);
		_os.write(this.total_amount, 3);
		_os.write(this.total_submission, 4);
		_os.write(this.is_core, 5);
		_os.write(this.number, 6);
		_os.write(this.rank, 7);
	}

	/**
	 * Tags 0 to 3 are required, so a stream without one of them makes read throw.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.user_openid = _is.readString(0, true);
		this.nickname = _is.readString(1, true);
		this.passed = _is.read(this.passed, 2, true);
		this.total_amount = _is.read(this.total_amount, 3, true);
		// For these optional tags, a missing tag makes read return its first argument, the field's
		// current value; on a fresh instance total_submission, is_core, number and rank therefore
		// stay 0 or 0.0.
		this.total_submission = _is.read(this.total_submission, 4, false);
		this.is_core = _is.read(this.is_core, 5, false);
		this.number = _is.read(this.number, 6, false);
		this.rank = _is.read(this.rank, 7, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user_openid, "user_openid");
		_ds.display(this.nickname, "nickname");
		_ds.display(this.passed, "passed");
		_ds.display(this.total_amount, "total_amount");
		_ds.display(this.total_submission, "total_submission");
		_ds.display(this.is_core, "is_core");
		_ds.display(this.number, "number");
		_ds.display(this.rank, "rank");
	}

	/**
	 * Values only, separated because each call passes true; rank passes false as the final entry.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user_openid, true);
		_ds.displaySimple(this.nickname, true);
		_ds.displaySimple(this.passed, true);
		_ds.displaySimple(this.total_amount, true);
		_ds.displaySimple(this.total_submission, true);
		_ds.displaySimple(this.is_core, true);
		_ds.displaySimple(this.number, true);
		_ds.displaySimple(this.rank, false);
	}

	public String className()
	{
		return "ralsaRix.UserRankInfo";
	}

	public String fullClassName()
	{
		return "ralsaRix.UserRankInfo";
	}
}
