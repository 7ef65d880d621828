/*
 * Carries a list of order appeal entries, four integer counts and a response block, and converts
 * them to and from the JCE tagged binary format. writeTo emits the six fields under tags 0 to 5,
 * and readFrom decodes the same tags into the same fields. For the list and the nested struct,
 * readFrom passes the static cache objects to the stream as type prototypes. display and
 * displaySimple render the fields into a StringBuilder in that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqOrderAppealRecords extends JceStruct implements Cloneable {
	/**
	 * Holds the decoded appeal entries and stays null until set or read; readFrom assigns whatever
	 * list the stream returns rather than filling an existing one.
	 */
	public ArrayList<poiOrderAppealInfo> vappeallist = null;
	/**
	 * The four counts are separate wire fields; nothing here derives them from vappeallist or
	 * checks that they add up to all_num.
	 */
	public int all_num = 0;
	public int appealing_num = 0;
	public int valid_num = 0;
	public int invalid_num = 0;
	public rspInfo rspMsg = null;

	public poirsqOrderAppealRecords() {
	}

	public poirsqOrderAppealRecords(ArrayList<poiOrderAppealInfo> vappeallist, int all_num, int appealing_num, int valid_num, int invalid_num, rspInfo rspMsg) {
		this.vappeallist = vappeallist;
		this.all_num = all_num;
		this.appealing_num = appealing_num;
		this.valid_num = valid_num;
		this.invalid_num = invalid_num;
		this.rspMsg = rspMsg;
	}

	public ArrayList<poiOrderAppealInfo> getVappeallist() {
		return vappeallist;
	}

	public void setVappeallist(ArrayList<poiOrderAppealInfo> vappeallist) {
		this.vappeallist = vappeallist;
	}

	public int getAll_num() {
		return all_num;
	}

	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}

	public int getAppealing_num() {
		return appealing_num;
	}

	public void setAppealing_num(int appealing_num) {
		this.appealing_num = appealing_num;
	}

	public int getValid_num() {
		return valid_num;
	}

	public void setValid_num(int valid_num) {
		this.valid_num = valid_num;
	}

	public int getInvalid_num() {
		return invalid_num;
	}

	public void setInvalid_num(int invalid_num) {
		this.invalid_num = invalid_num;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o) {
		if (o == null) return false;
		poirsqOrderAppealRecords tmp = (poirsqOrderAppealRecords) o;
		return
				JceUtil.equals(this.vappeallist, tmp.vappeallist)
						&&
						JceUtil.equals(this.all_num, tmp.all_num)
						&&
						JceUtil.equals(this.appealing_num, tmp.appealing_num)
						&&
						JceUtil.equals(this.valid_num, tmp.valid_num)
						&&
						JceUtil.equals(this.invalid_num, tmp.invalid_num)
						&&
						JceUtil.equals(this.rspMsg, tmp.rspMsg)
						;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Each field goes out under a fixed numeric tag, and readFrom matches on the tag, not the
	 * field name, so any tag change here must be mirrored there.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(vappeallist, 0);
		_os.write(all_num, 1);
		_os.write(appealing_num, 2);
		_os.write(valid_num, 3);
		_os.write(invalid_num, 4);
		_os.write(rspMsg, 5);

	}

	/**
	 * A one-element list that readFrom passes as a prototype, so the stream knows that tag 0 is a
	 * list and which element type to build.
	 */
	static ArrayList<poiOrderAppealInfo> cache_vappeallist;

	static {
		cache_vappeallist = new ArrayList<poiOrderAppealInfo>();
		poiOrderAppealInfo tmp = new poiOrderAppealInfo();
		cache_vappeallist.add(tmp);
	}
	static rspInfo cache_rspMsg;

	static {
		cache_rspMsg = new rspInfo();
	}

	/**
	 * Every tag is read with the required flag set, so input lacking any of tags 0 to 5 is
	 * rejected by the stream instead of leaving defaults; tags must match writeTo.
	 */
	public void readFrom(JceInputStream _is) {
		vappeallist = (ArrayList<poiOrderAppealInfo>) _is.read(cache_vappeallist, 0, true);
		all_num = (int) _is.read(all_num, 1, true);
		appealing_num = (int) _is.read(appealing_num, 2, true);
		valid_num = (int) _is.read(valid_num, 3, true);
		invalid_num = (int) _is.read(invalid_num, 4, true);
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vappeallist, "vappeallist");
		_ds.display(all_num, "all_num");
		_ds.display(appealing_num, "appealing_num");
		_ds.display(valid_num, "valid_num");
		_ds.display(invalid_num, "invalid_num");
		_ds.display(rspMsg, "rspMsg");

	}

	/**
	 * Writes values only, without field names; the separator flag is true for every field except
	 * the last, rspMsg.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vappeallist, true);
		_ds.displaySimple(all_num, true);
		_ds.displaySimple(appealing_num, true);
		_ds.displaySimple(valid_num, true);
		_ds.displaySimple(invalid_num, true);
		_ds.displaySimple(rspMsg, false);

	}

	public String className() {
			return "iShare.poirsqOrderAppealRecords";
	}

	public String fullClassName() {
			return "iShare.poirsqOrderAppealRecords";
	}

}
