/*
 * Request message that asks for regions in one state, with paging, a main type filter and a sort
 * order. It carries the caller's common info and location as well. writeTo always writes all seven
 * fields under tags 0 to 6. readFrom requires tags 0 to 4 and treats main_type and order as
 * optional. display and displaySimple list the fields in the same order, and hashCode returns 0
 * for every instance.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class get_region_by_state_req extends JceStruct implements Cloneable{

	public CommonInfo common = null;
	public Point user_location = null;
	public int state = 0;//2未到达(未取件)，0无单
	public int page_num = 0;//要求的页码
	public boolean page_or_not = true;//true按页返回，false自动翻页
	public int main_type = 0;//客户-1，公交1，客车2，出租车3，摩的4，自行车5，步行6，货车7>=8
	/**
	 * Serialized under tag 6 and optional on read, so it stays 0 (near-to-far from the zero point)
	 * when a peer leaves it out.
	 */
	public int order = 0;//0距零点的距离正序，1距零点的距离反序，2距当前点距离正序，3距当前点距离反序

	public get_region_by_state_req(){
	}
	
	public get_region_by_state_req(CommonInfo common,Point user_location,int state,int page_num,boolean page_or_not,int main_type,int order){
		this.common = common;
		this.user_location = user_location;
		this.state = state;
		this.page_num = page_num;
		this.page_or_not = page_or_not;
		this.main_type = main_type;
		this.order = order;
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

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}


	@Override
	public boolean equals(Object other){
		if(other==null){
			return false;
		}
		// A non-null argument of another class makes the cast throw ClassCastException.
		get_region_by_state_req tmp = (get_region_by_state_req)other;
		return (
				JceUtil.equals(this.common, tmp.common) &&
				JceUtil.equals(this.user_location, tmp.user_location) &&
				JceUtil.equals(this.state, tmp.state) &&
				JceUtil.equals(this.page_num, tmp.page_num) &&
				JceUtil.equals(this.page_or_not, tmp.page_or_not) &&
				JceUtil.equals(this.main_type, tmp.main_type) &&
				JceUtil.equals(this.order, tmp.order));
	}
	
	@Override
	public int hashCode(){
		// Each call prints a stack trace and returns 0, so no field affects the hash.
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
			// A CloneNotSupportedException is swallowed, and the method then returns null.
			o = super.clone();
		}catch(CloneNotSupportedException e){
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream os){
		// The tag numbers here must equal those in readFrom. main_type and order are always
		// written, even though readers accept their absence.
		os.write(common,0);
		os.write(user_location,1);
		os.write(state,2);
		os.write(page_num,3);
		os.write(page_or_not,4);
		os.write(main_type,5);
		os.write(order,6);
	}

	/**
	 * Prototypes that tell is.read which struct types to build for tags 0 and 1. They are shared
	 * statics and are not filled in themselves.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();
	static int cache_state = 0;
	static int cache_main_type = 0;
	
	public void readFrom(JceInputStream is){
		this.common = (CommonInfo)is.read(cache_common,0,true);
		this.user_location = (Point)is.read(cache_user_location,1,true);
		// Tags 0 to 4 are read as required, so a stream without any of them fails to decode.
		this.state = (int)is.read(this.state,2,true);
		this.page_num = (int)is.read(this.page_num,3,true);
		this.page_or_not = (boolean)is.read(this.page_or_not,4,true);
		// Tags 5 and 6 are read as optional, with the current field as the default. On a fresh
		// object a stream without them leaves main_type and order at 0.
		this.main_type = (int)is.read(this.main_type,5,false);
		this.order = (int)is.read(this.order,6,false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common,"common");
		_ds.display(user_location,"user_location");
		_ds.display(state,"state");
		_ds.display(page_num,"page_num");
		_ds.display(page_or_not,"page_or_not");
		_ds.display(main_type,"main_type");
		_ds.display(order,"order");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.page_num, true);
		// Every field but the last gets true as its trailing flag.
		_ds.displaySimple(this.page_or_not, true);
		_ds.displaySimple(this.main_type, true);
		_ds.displaySimple(this.order, false);
	}

	public String className(){
		return "iShare.get_region_by_state_req";
	}

	public String fullClassName(){
		return "iShare.get_region_by_state_req";
	}

}
