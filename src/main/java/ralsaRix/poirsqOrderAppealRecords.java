/*
 * A JCE response struct made of a list of poiOrderAppealInfo under tag 0, four int counts under
 * tags 1 to 4 (all_num, appealing_num, valid_num, invalid_num) and a rspInfo under tag 5. writeTo
 * and readFrom walk the six tags in the same order, and every tag is required on read. readFrom
 * relies on static prototypes built once when the class loads: a one-element list gives the
 * element type, and an empty rspInfo gives the struct type. The four counts are stored
 * independently, and nothing here checks that they add up to all_num or that they match the size
 * of the list.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * POI二级_稽查_获取审核记录详情-响应
 * 
 */
public final class poirsqOrderAppealRecords extends JceStruct implements
		Cloneable {

	/**
	 * 列表
	 */
	public ArrayList<poiOrderAppealInfo> vappeallist = null;

	/**
	 * 审核总数
	 */
	public int all_num = 0;

	/**
	 * 申诉中数量
	 */
	public int appealing_num = 0;

	/**
	 * 已申诉有效数量
	 */
	public int valid_num = 0;

	/**
	 * 申诉无效数量
	 */
	public int invalid_num = 0;

	/**
	 * 返回信息
	 */
	public rspInfo rspMsg = null;

	public poirsqOrderAppealRecords() {
	}

	/**
	 * Parameters follow tag order 0 to 5, and the list is stored by reference, not copied.
	 */
	public poirsqOrderAppealRecords(
			ArrayList<poiOrderAppealInfo> vappeallist, int all_num,
			int appealing_num, int valid_num, int invalid_num, rspInfo rspMsg) {
		this.vappeallist = vappeallist;
		this.all_num = all_num;
		this.appealing_num = appealing_num;
		this.valid_num = valid_num;
		this.invalid_num = invalid_num;
		this.rspMsg = rspMsg;
	}

	/**
	 * 列表
	 */
	public ArrayList<poiOrderAppealInfo> getVappeallist() {
		return vappeallist;
	}

	/**
	 * 列表
	 */
	public void setVappeallist(ArrayList<poiOrderAppealInfo> vappeallist) {
		this.vappeallist = vappeallist;
	}

	/**
	 * 审核总数
	 */
	public int getAll_num() {
		return all_num;
	}

	/**
	 * 审核总数
	 */
	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}

	/**
	 * 申诉中数量
	 */
	public int getAppealing_num() {
		return appealing_num;
	}

	/**
	 * 申诉中数量
	 */
	public void setAppealing_num(int appealing_num) {
		this.appealing_num = appealing_num;
	}

	/**
	 * 已申诉有效数量
	 */
	public int getValid_num() {
		return valid_num;
	}

	/**
	 * 已申诉有效数量
	 */
	public void setValid_num(int valid_num) {
		this.valid_num = valid_num;
	}

	/**
	 * 申诉无效数量
	 */
	public int getInvalid_num() {
		return invalid_num;
	}

	/**
	 * 申诉无效数量
	 */
	public void setInvalid_num(int invalid_num) {
		this.invalid_num = invalid_num;
	}

	/**
	 * 返回信息
	 */
	public rspInfo getRspMsg() {
		return rspMsg;
	}

	/**
	 * 返回信息
	 */
	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poirsqOrderAppealRecords t = (poirsqOrderAppealRecords) o;
		// Compares the list first, then the four counts, then rspMsg, and returns false at the
		// first field that differs.
		return (JceUtil.equals(this.vappeallist, t.vappeallist)
				&& JceUtil.equals(this.all_num, t.all_num)
				&& JceUtil.equals(this.appealing_num, t.appealing_num)
				&& JceUtil.equals(this.valid_num, t.valid_num)
				&& JceUtil.equals(this.invalid_num, t.invalid_num) && JceUtil
					.equals(this.rspMsg, t.rspMsg));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The clone shares the same list and rspMsg objects with the original, so adding an
			// element to the clone's list also changes the original's list.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The order of the writes and the tag numbers 0 to 5 form the wire layout, and they must
		// match readFrom.
		_os.write(vappeallist, 0);
		_os.write(all_num, 1);
		_os.write(appealing_num, 2);
		_os.write(valid_num, 3);
		_os.write(invalid_num, 4);
		_os.write(rspMsg, 5);
	}

	/**
	 * Static templates shared by every instance and used only to tell the stream which types to
	 * decode.
	 */
	static ArrayList<poiOrderAppealInfo> cache_vappeallist;
	static rspInfo cache_rspMsg;

	static {
		cache_vappeallist = new ArrayList<poiOrderAppealInfo>();
		// The single dummy element gives the decoder an instance from which to learn the element
		// type, since an empty list carries no element type at run time because of generic
		// erasure.
		cache_vappeallist.add(new poiOrderAppealInfo());
		cache_rspMsg = new rspInfo();
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The cast is unchecked and relies on the stream building a list of the same element type
		// as the template.
		this.vappeallist = (ArrayList<poiOrderAppealInfo>) _is.read(
				cache_vappeallist, 0, true);
		this.all_num = (int) _is.read(all_num, 1, true);
		this.appealing_num = (int) _is.read(appealing_num, 2, true);
		this.valid_num = (int) _is.read(valid_num, 3, true);
		this.invalid_num = (int) _is.read(invalid_num, 4, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vappeallist, "vappeallist");
		_ds.display(all_num, "all_num");
		_ds.display(appealing_num, "appealing_num");
		_ds.display(valid_num, "valid_num");
		_ds.display(invalid_num, "invalid_num");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true follows every field except rspMsg, which is the last one.
		_ds.displaySimple(vappeallist, true);
		_ds.displaySimple(all_num, true);
		_ds.displaySimple(appealing_num, true);
		_ds.displaySimple(valid_num, true);
		_ds.displaySimple(invalid_num, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		// className and fullClassName both return the same package-qualified name.
		return "ralsaRix.poirsqOrderAppealRecords";
	}

	public String fullClassName() {
		return "ralsaRix.poirsqOrderAppealRecords";
	}
}
