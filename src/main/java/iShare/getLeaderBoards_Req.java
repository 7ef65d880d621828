/*
 * Describes a leaderboard request of one string identifier and three integer conditions, and
 * encodes it for JCE transport. writeTo writes openid, func_type, cycle_cond and type_cond under
 * tags 0 to 3. readFrom reads all four back by those tags as required fields, so both methods must
 * keep the same numbering. No template objects are needed, since every field is a string or an
 * int.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getLeaderBoards_Req extends JceStruct implements
		Cloneable {

	/**
	 * Starts as an empty string, so a default-constructed request has a string ready to write
	 * under tag 0.
	 */
	public String openid = "";
	public int func_type = 0;
	public int cycle_cond = 0;
	public int type_cond = 0;

	public getLeaderBoards_Req() {
	}

	public getLeaderBoards_Req(String openid, int func_type, int cycle_cond,
			int type_cond) {
		this.openid = openid;
		this.func_type = func_type;
		this.cycle_cond = cycle_cond;
		this.type_cond = type_cond;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getFunc_type() {
		return func_type;
	}

	public void setFunc_type(int func_type) {
		this.func_type = func_type;
	}

	public int getCycle_cond() {
		return cycle_cond;
	}

	public void setCycle_cond(int cycle_cond) {
		this.cycle_cond = cycle_cond;
	}

	public int getType_cond() {
		return type_cond;
	}

	public void setType_cond(int type_cond) {
		this.type_cond = type_cond;
	}

	/**
	 * Compares openid through JceUtil.equals together with the three int conditions, so all four
	 * must match.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		getLeaderBoards_Req jce = (getLeaderBoards_Req)obj;
		return 
				JceUtil.equals(this.openid, jce.openid)
				&& JceUtil.equals(this.func_type, jce.func_type)
				&& JceUtil.equals(this.cycle_cond, jce.cycle_cond)
				&& JceUtil.equals(this.type_cond, jce.type_cond);
	}

	public int hashCode() {


		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public Object clone() {

		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {

		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Fields are written strictly in tag order 0 to 3, matching the order readFrom reads them.
		_os.write(this.openid, 0);
		_os.write(this.func_type, 1);
		_os.write(this.cycle_cond, 2);
		_os.write(this.type_cond, 3);
	}

	
	public void readFrom(JceInputStream _is) {
		// Every tag here is read as required, unlike the optional trailing fields in the indoor
		// responses, so each of the four must be present in the incoming data.
		this.openid = _is.readString(0, true);
		this.func_type = _is.read(this.func_type, 1, true);
		this.cycle_cond = _is.read(this.cycle_cond, 2, true);
		this.type_cond = _is.read(this.type_cond, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.func_type, "func_type");
		_ds.display(this.cycle_cond, "cycle_cond");
		_ds.display(this.type_cond, "type_cond");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.func_type, true);
		_ds.displaySimple(this.cycle_cond, true);
		// Only the last field passes false to displaySimple, so a field added after type_cond
		// needs that false moved to its own call.
		_ds.displaySimple(this.type_cond, false);
	}

	public String className() {
		return "iShare.getLeaderBoards_Req";
	}

	public String fullClassName() {
		return "iShare.getLeaderBoards_Req";
	}

}
