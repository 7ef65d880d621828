/*
 * Carries an order query over JCE: a CommonInfo at tag 0; page, num and get_pkg_types at tags 1 to
 * 3; and the date_from and date_to strings, an Integer list named types, and pay_type at tags 4 to
 * 7. Tags 0 to 3 are required on read and the rest are optional. writeTo omits the two strings and
 * the list when they are null. The static block seeds cache_types before any read, because
 * readFrom needs its sample element to decode the list.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class reqUserGetRegionOrderInfo extends JceStruct implements Cloneable {
	/**
	 * Shared prototype telling readFrom which struct type tag 0 holds; one instance serves every
	 * object.
	 */
	static CommonInfo cache_common = new CommonInfo();

	/**
	 * Stays null until the static block below runs at class initialization, which happens before
	 * any readFrom call can use it.
	 */
	static ArrayList<Integer> cache_types;

	public CommonInfo common = null;

	public int page = 0;

	public int num = 0;

	public int get_pkg_types = 0;

	public String date_from = "";

	public String date_to = "";

	public ArrayList<Integer> types = null;

	public int pay_type = 0;

	public reqUserGetRegionOrderInfo() {
	}

	/**
	 * The types list is stored by reference, so the caller and this object share it.
	 */
	public reqUserGetRegionOrderInfo(CommonInfo common, int page, int num, int get_pkg_types, String date_from,
			String date_to, ArrayList<Integer> types, int pay_type) {
		this.common = common;
		this.page = page;
		this.num = num;
		this.get_pkg_types = get_pkg_types;
		this.date_from = date_from;
		this.date_to = date_to;
		this.types = types;
		this.pay_type = pay_type;
	}

	public CommonInfo getCommon() {
		return this.common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNum() {
		return this.num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getGet_pkg_types() {
		return this.get_pkg_types;
	}

	public void setGet_pkg_types(int get_pkg_types) {
		this.get_pkg_types = get_pkg_types;
	}

	public String getDate_from() {
		return this.date_from;
	}

	public void setDate_from(String date_from) {
		this.date_from = date_from;
	}

	public String getDate_to() {
		return this.date_to;
	}

	public void setDate_to(String date_to) {
		this.date_to = date_to;
	}

	public ArrayList<Integer> getTypes() {
		return this.types;
	}

	public void setTypes(ArrayList<Integer> types) {
		this.types = types;
	}

	public int getPay_type() {
		return this.pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// A non-null argument of another class makes this cast throw ClassCastException.
		reqUserGetRegionOrderInfo other = (reqUserGetRegionOrderInfo) obj;
		return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.page, other.page)) && (JceUtil.equals(this.num, other.num)) && (JceUtil.equals(this.get_pkg_types, other.get_pkg_types)) && (JceUtil.equals(this.date_from, other.date_from)) && (JceUtil.equals(this.date_to, other.date_to)) && (JceUtil.equals(this.types, other.types)) && (JceUtil.equals(this.pay_type, other.pay_type));
	}

	// No key fields are defined, so hashing is not supported.
	public int hashCode() {
		// Prints a stack trace and returns 0 for every instance.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object copy = null;
		try {
			// A refused clone is swallowed and null is returned.
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	public void writeTo(JceOutputStream out) {
		out.write(this.common, 0);
		out.write(this.page, 1);
		out.write(this.num, 2);
		out.write(this.get_pkg_types, 3);
		// Null date strings and a null list are left out of the stream; readFrom reads tags 4 to 6
		// as optional, so their absence is accepted.
		if (this.date_from != null) {
			out.write(this.date_from, 4);
		}
		if (this.date_to != null) {
			out.write(this.date_to, 5);
		}
		if (this.types != null) {
			out.write(this.types, 6);
		}
		// pay_type is always written, yet it is read as optional, so input from senders without
		// tag 7 still decodes.
		out.write(this.pay_type, 7);
	}

	// The sample element tells the reader the list's element type.
	static {
		cache_types = new ArrayList<Integer>();

		Integer sample = Integer.valueOf(0);
		cache_types.add(sample);
	}

	public void readFrom(JceInputStream in) {
		// A stream missing any of tags 0 to 3 is rejected; page, num and get_pkg_types take the
		// decoded values.
		this.common = ((CommonInfo) in.read(cache_common, 0, true));
		this.page = in.read(this.page, 1, true);
		this.num = in.read(this.num, 2, true);
		this.get_pkg_types = in.read(this.get_pkg_types, 3, true);
		this.date_from = in.readString(4, false);
		this.date_to = in.readString(5, false);
		// The cast to a raw ArrayList is unchecked, so the compiler does not verify that the list
		// holds Integers.
		this.types = ((ArrayList) in.read(cache_types, 6, false));
		this.pay_type = in.read(this.pay_type, 7, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.common, "common");
		displayer.display(this.page, "page");
		displayer.display(this.num, "num");
		displayer.display(this.get_pkg_types, "get_pkg_types");
		displayer.display(this.date_from, "date_from");
		displayer.display(this.date_to, "date_to");
		displayer.display(this.types, "types");
		displayer.display(this.pay_type, "pay_type");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.common, true);
		displayer.displaySimple(this.page, true);
		displayer.displaySimple(this.num, true);
		displayer.displaySimple(this.get_pkg_types, true);
		displayer.displaySimple(this.date_from, true);
		displayer.displaySimple(this.date_to, true);
		// Only pay_type, the last value, passes false and gets no separator.
		displayer.displaySimple(this.types, true);
		displayer.displaySimple(this.pay_type, false);
	}

	public String className() {
		return "iShare.reqUserGetRegionOrderInfo";
	}

	public String fullClassName() {
		return "iShare.reqUserGetRegionOrderInfo";
	}
}
