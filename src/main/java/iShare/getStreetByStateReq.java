/*
 * Carries a request for streets filtered by state, together with the user's location and paging
 * control, and converts it to and from Jce tagged binary. writeTo emits the five fields under tags
 * 0 to 4 in order. readFrom reads the same tags and marks all five as required. page_or_not
 * defaults to true, which the field note gives as paged return, so the no-argument constructor
 * yields a paged request unless the field is changed.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getStreetByStateReq extends JceStruct implements Cloneable {
	public CommonInfo common = null; //公共输入参数
	public Point user_location = null; //用户当前位置
	public int state = 0; //状态信息
	public int page_num = 0; //页码（用于分页返回）
	public boolean page_or_not = true; //（true表示分页返回，false表示全部返回，默认为true） 
	public getStreetByStateReq() {
	}
	public getStreetByStateReq(CommonInfo common, Point user_location, int state, int page_num, boolean page_or_not) {
		this.common = common;
		this.user_location = user_location;
		this.state = state;
		this.page_num = page_num;
		this.page_or_not = page_or_not;
	}
	public CommonInfo getCommon() {
		return common;
	}
	public void setCommon(CommonInfo common) {
		this.common = common;
	}
	public Point getUser_location() {
		return user_location;
	}
	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getPage_num() {
		return page_num;
	}
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
	public boolean getPage_or_not() {
		return page_or_not;
	}
	public void setPage_or_not(boolean page_or_not) {
		this.page_or_not = page_or_not;
	}
	/**
	 * Compares all five fields pairwise with JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		iShare.getStreetByStateReq other = (iShare.getStreetByStateReq) o;
		return (JceUtil.equals(this.common, other.common) 
			&& JceUtil.equals(this.user_location, other.user_location) 
			&& JceUtil.equals(this.state, other.state) 
			&& JceUtil.equals(this.page_num, other.page_num) 
			&& JceUtil.equals(this.page_or_not, other.page_or_not));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Shallow copy: the copy shares the same common and user_location objects with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {

		}
		return o;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.common, 0);
		_os.write(this.user_location, 1);
		_os.write(this.state, 2);
		_os.write(this.page_num, 3);
		_os.write(this.page_or_not, 4);
	}
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();
	static int cache_state = 0;
	
	/**
	 * Reads tags 0 to 4 in the same pairing writeTo uses; common and user_location are built from
	 * the static prototypes so the stream knows their struct types.
	 */
	public void readFrom(JceInputStream _is) {
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.user_location = (Point) _is.read(cache_user_location, 1, true);
		this.state = _is.read(this.state, 2, true);
		this.page_num = _is.read(this.page_num, 3, true);
		this.page_or_not = _is.read(this.page_or_not, 4, true);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.user_location, "user_location");
		_ds.display(this.state, "state");
		_ds.display(this.page_num, "page_num");
		_ds.display(this.page_or_not, "page_or_not");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.page_num, true);
		// The final false suppresses the separator after page_or_not, the last field.
		_ds.displaySimple(this.page_or_not, false);
	}
	public String className() {
		return "iShare.getStreetByStateReq";
	}
	public String fullClassName() {
		return "iShare.getStreetByStateReq";
	}
}
