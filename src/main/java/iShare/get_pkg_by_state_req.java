/*
 * Request message that asks for the packages in one state, written to and read from a JCE stream.
 * It carries the caller's common info and location, a state filter, a page number and a paging
 * flag. writeTo and readFrom use matching tags 0 to 4, and all five tags are required when
 * reading. display and displaySimple render the fields for logs. equals compares field by field,
 * while hashCode returns 0 for every instance.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class get_pkg_by_state_req extends JceStruct implements Cloneable{

	public CommonInfo common = null;
	public Point user_location = null;
	/**
	 * Written and read under tag 2. The server gives the numeric meaning, so any new value has to
	 * be agreed with it.
	 */
	public int pkg_state = 0;//包裹状态 0-已取件，1-已接单，2-已到达(未取件)，3-提交 4全部
	public int page_num = 0;//要求的页码
	public boolean page_or_not = true;//true表示按页返回，false自动翻页

	public get_pkg_by_state_req(){
	}
	
	public get_pkg_by_state_req(CommonInfo common,Point user_location,int pkg_state,int page_num,boolean page_or_not){
		this.common = common;
		this.user_location = user_location;
		this.pkg_state = pkg_state;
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

	public int getPkg_state() {
		return pkg_state;
	}

	public void setPkg_state(int pkg_state) {
		this.pkg_state = pkg_state;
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


	@Override
	public boolean equals(Object other){
		if(other==null){
			return false;
		}
		// A non-null argument of another type makes this cast throw ClassCastException rather than
		// return false.
		get_pkg_by_state_req tmp = (get_pkg_by_state_req)other;
		return (
				JceUtil.equals(this.common, tmp.common) &&
				JceUtil.equals(this.user_location, tmp.user_location) &&
				JceUtil.equals(this.pkg_state, tmp.pkg_state) &&
				JceUtil.equals(this.page_num, tmp.page_num) &&
				JceUtil.equals(this.page_or_not, tmp.page_or_not));
	}
	
	@Override
	public int hashCode(){
		// An exception is created and caught only to print its stack trace, so every call logs a
		// trace and returns 0. No field takes part in the hash.
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone(){
		Object o = null;
		try{
			// If super.clone() throws CloneNotSupportedException, the exception is swallowed and
			// the method returns null.
			o = super.clone();
		}catch(CloneNotSupportedException e){
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream os){
		// The order and tag numbers here must stay equal to those in readFrom. A peer decodes each
		// field by its tag, so renumbering one breaks the exchange with older peers.
		os.write(common,0);
		os.write(user_location,1);
		os.write(pkg_state,2);
		os.write(page_num,3);
		os.write(page_or_not,4);
	}

	/**
	 * Prototype objects given to is.read so the stream knows which struct type to build for tags 0
	 * and 1. They are static and shared by every instance.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();
	static int cache_pkg_state = 0;
	
	public void readFrom(JceInputStream is){
		// Each read passes true as the required flag, so a stream missing any of tags 0 to 4 fails
		// to decode instead of leaving defaults in place.
		this.common = (CommonInfo)is.read(cache_common,0,true);
		this.user_location = (Point)is.read(cache_user_location,1,true);
		// For primitive fields the current value is passed as the default the read falls back to.
		this.pkg_state = (int)is.read(this.pkg_state,2,true);
		this.page_num = (int)is.read(this.page_num,3,true);
		this.page_or_not = (boolean)is.read(this.page_or_not,4,true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common,"common");
		_ds.display(user_location,"user_location");
		_ds.display(pkg_state,"pkg_state");
		_ds.display(page_num,"page_num");
		_ds.display(page_or_not,"page_or_not");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The trailing boolean is true for every field except the last one.
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.pkg_state, true);
		_ds.displaySimple(this.page_num, true);
		_ds.displaySimple(this.page_or_not, false);
	}

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className(){
		return "iShare.get_pkg_by_state_req";
	}

	public String fullClassName(){
		return "iShare.get_pkg_by_state_req";
	}

}
