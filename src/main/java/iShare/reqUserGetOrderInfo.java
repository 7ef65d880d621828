/*
 * Requests a page of a user's orders over JCE: the reqUser at tag 0, page and num at tags 1 and 2,
 * and get_task_types at tag 3. writeTo always sends all four, but readFrom requires only the first
 * three. Input from a sender without tag 3 therefore leaves get_task_types at its current value.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserGetOrderInfo extends JceStruct implements Cloneable {
	/**
	 * Shared prototype telling readFrom to decode tag 0 as a reqUser; one instance serves all
	 * objects.
	 */
	static reqUser cache_user = new reqUser();

	public reqUser user = null;

	public int page = 0;

	public int num = 0;

	public int get_task_types = 0;

	public reqUserGetOrderInfo() {
	}

	public reqUserGetOrderInfo(reqUser user, int page, int num, int get_task_types) {
		this.user = user;
		this.page = page;
		this.num = num;
		this.get_task_types = get_task_types;
	}

	public reqUser getUser() {
		return this.user;
	}

	public void setUser(reqUser user) {
		this.user = user;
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

	public int getGet_task_types() {
		return this.get_task_types;
	}

	public void setGet_task_types(int get_task_types) {
		this.get_task_types = get_task_types;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// A non-null argument of another class makes this cast throw ClassCastException.
		reqUserGetOrderInfo other = (reqUserGetOrderInfo) obj;
		return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.page, other.page)) && (JceUtil.equals(this.num, other.num)) && (JceUtil.equals(this.get_task_types, other.get_task_types));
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
		out.write(this.user, 0);
		out.write(this.page, 1);
		out.write(this.num, 2);
		out.write(this.get_task_types, 3);
	}

	public void readFrom(JceInputStream in) {
		// Tags 0 to 2 are required and rejected when absent. Tag 3 is optional and falls back to
		// the value passed in, here the field itself, which is 0 on a new object.
		this.user = ((reqUser) in.read(cache_user, 0, true));
		this.page = in.read(this.page, 1, true);
		this.num = in.read(this.num, 2, true);
		this.get_task_types = in.read(this.get_task_types, 3, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.user, "user");
		displayer.display(this.page, "page");
		displayer.display(this.num, "num");
		displayer.display(this.get_task_types, "get_task_types");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.user, true);
		displayer.displaySimple(this.page, true);
		displayer.displaySimple(this.num, true);
		displayer.displaySimple(this.get_task_types, false);
	}

	public String className() {
		return "iShare.reqUserGetOrderInfo";
	}

	public String fullClassName() {
		return "iShare.reqUserGetOrderInfo";
	}
}
