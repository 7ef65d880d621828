/*
 * Carries nine fields (type, type_name, money, status, a poiPicture list, check_reason,
 * money_string, bonus and a poiTaskPicture list) and maps them to and from the JCE tagged format
 * under tags 0 to 8. readFrom requires tags 0 to 5 and treats 6 to 8 as optional, while writeTo
 * skips only money_string and ptPicture when null, so the two methods must change together. The
 * static caches are shared by all instances. Each holds one prototype element so the stream knows
 * what to build for each list entry. display and displaySimple write the same fields, in tag
 * order, into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiTaskType extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and only handed to the stream in readFrom as the list template for
	 * tag 4.
	 */
	static ArrayList<poiPicture>	cache_vpicture						= new ArrayList<poiPicture>();

	public int						type							= 0;
	public String					type_name						= "";
	public double					money							= 0.0;
	public int						status							= 0;
	/**
	 * This list sits at tag 4 here but at tag 0 in poiTaskOpt, so encoded data of the two types is
	 * not interchangeable.
	 */
	public ArrayList<poiPicture>	vpicture						= null;
	public String					check_reason					= "";
	public String					money_string					= "";
	public double					bonus							= 0.0;

	static ArrayList<poiTaskPicture>	cache_ptPicture						= new ArrayList<poiTaskPicture>();

	/**
	 * Tag 8 is optional both ways: writeTo skips it when null, and readFrom allows it to be
	 * absent.
	 */
	public ArrayList<poiTaskPicture>	ptPicture						= null;

	// prototype elements used when decoding the lists
	static {
		// Must stay below both cache declarations, because static initializers run in textual
		// order and a forward reference to cache_ptPicture here would not compile.
		poiPicture picture = new poiPicture();
		cache_vpicture.add(picture);
		poiTaskPicture taskPicture = new poiTaskPicture();
		cache_ptPicture.add(taskPicture);
	}

	public poiTaskType() {
	}

	/**
	 * Stores every argument as given, including both list references, so the caller's later
	 * changes to those lists show through this object.
	 */
	public poiTaskType(int type, String type_name, double money, int status,
			ArrayList<poiPicture> vpicture, String check_reason,
			String money_string, double bonus,
			ArrayList<poiTaskPicture> ptPicture) {
		super();
		this.type = type;
		this.type_name = type_name;
		this.money = money;
		this.status = status;
		this.vpicture = vpicture;
		this.check_reason = check_reason;
		this.money_string = money_string;
		this.bonus = bonus;
		this.ptPicture = ptPicture;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<poiPicture> getVpicture() {
		return vpicture;
	}

	public void setVpicture(ArrayList<poiPicture> vpicture) {
		this.vpicture = vpicture;
	}

	public String getCheck_reason() {
		return check_reason;
	}

	public void setCheck_reason(String check_reason) {
		this.check_reason = check_reason;
	}

	public String getMoney_string() {
		return money_string;
	}

	public void setMoney_string(String money_string) {
		this.money_string = money_string;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public ArrayList<poiTaskPicture> getPtPicture() {
		return ptPicture;
	}

	public void setPtPicture(ArrayList<poiTaskPicture> ptPicture) {
		this.ptPicture = ptPicture;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument is unequal; otherwise all nine fields are compared through
		// JceUtil.equals in tag order, and the first mismatch ends the check.
		if (o == null) {
			return false;
		}

		poiTaskType other = (poiTaskType) o;
		return (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.type_name, other.type_name))
				&& (JceUtil.equals(this.money, other.money))
				&& (JceUtil.equals(this.status, other.status))
				&& (JceUtil.equals(this.vpicture, other.vpicture))
				&& (JceUtil.equals(this.check_reason, other.check_reason))
				&& (JceUtil.equals(this.money_string, other.money_string))
				&& (JceUtil.equals(this.bonus, other.bonus))
				&& (JceUtil.equals(this.ptPicture, other.ptPicture));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (poiTaskType) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers are the wire contract and must match readFrom field by field.
		_os.write(type, 0);
		_os.write(type_name, 1);
		_os.write(money, 2);
		_os.write(status, 3);
		_os.write(vpicture, 4);
		_os.write(check_reason, 5);
		// Only money_string and ptPicture are guarded by null checks. bonus at tag 7 is always
		// written, even though readFrom treats it as optional.
		if (null != money_string) {
			_os.write(money_string, 6);
		}
		_os.write(bonus, 7);
		if (null != ptPicture) {
			_os.write(ptPicture, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 5 are required, so a stream missing any of them, including the vpicture list
		// at tag 4, makes decoding fail.
		this.type = _is.read(type, 0, true);
		this.type_name = _is.readString(1, true);
		this.money = _is.read(money, 2, true);
		this.status = _is.read(status, 3, true);
		this.vpicture = (ArrayList<poiPicture>) _is.read(cache_vpicture, 4,
				true);
		this.check_reason = _is.readString(5, true);
		this.money_string = _is.readString(6, false);
		// bonus falls back to its current value when tag 7 is absent: 0.0 on a fresh object, or
		// the previous value on a reused one.
		this.bonus = _is.read(bonus, 7, false);
		this.ptPicture = (ArrayList<poiTaskPicture>) _is.read(cache_ptPicture,
				8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Each field is written with its name as label, in the same order as the tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
		_ds.display(type_name, "type_name");
		_ds.display(money, "money");
		_ds.display(status, "status");
		_ds.display(vpicture, "vpicture");
		_ds.display(check_reason, "check_reason");
		_ds.display(money_string, "money_string");
		_ds.display(bonus, "bonus");
		_ds.display(ptPicture, "ptPicture");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but ptPicture, the last one written, which ends the
		// sequence.
		_ds.displaySimple(type, true);
		_ds.displaySimple(type_name, true);
		_ds.displaySimple(money, true);
		_ds.displaySimple(status, true);
		_ds.displaySimple(vpicture, true);
		_ds.displaySimple(check_reason, true);
		_ds.displaySimple(money_string, true);
		_ds.displaySimple(bonus, true);
		_ds.displaySimple(ptPicture, false);
	}

	/**
	 * Both return the hand-written qualified name, which must track any rename or move.
	 */
	public String className() {
		return "ralsaRix.poiTaskType";
	}

	public String fullClassName() {
		return "ralsaRix.poiTaskType";
	}

}
